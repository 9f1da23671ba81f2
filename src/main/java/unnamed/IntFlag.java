/*
 * An int flag whose three readers hand the default to each source's own getter, so a missing key
 * yields the default; writeToEditor stores the value with putInt.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * An int ConfigFlag: each source falls back to the default when it lacks the key.
 */
public final class IntFlag extends ConfigFlag<Integer> {

    /**
     * This class always passes flag id 1 to the superclass.
     */
    public IntFlag(String key, int defaultValue) {
        super(1, key, defaultValue, null);
    }

    @Override
    public Integer readFromBundle(Bundle bundle) {
        return bundle.getInt(key, defaultValue);
    }

    @Override
    public Integer readFromJson(JSONObject json) {
        // optInt also returns the default when the value can't be read as a number, such as "abc".
        return json.optInt(key, defaultValue);
    }

    @Override
    public Integer readFromPrefs(SharedPreferences sharedPreferences) {
        // getInt throws ClassCastException if the key holds a value of another type.
        return sharedPreferences.getInt(key, defaultValue);
    }

    @Override
    public void writeToEditor(SharedPreferences.Editor editor, Integer value) {
        editor.putInt(key, value);
    }
}
