/*
 * A long flag whose three readers hand the default to each source's own getter, so a missing key
 * yields the default; writeToEditor stores the value with putLong.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * A long ConfigFlag: each source falls back to the default when it lacks the key.
 */
public final class LongFlag extends ConfigFlag<Long> {

    /**
     * This class always passes flag id 1 to the superclass.
     */
    public LongFlag(String key, long defaultValue) {
        super(1, key, defaultValue, null);
    }

    @Override
    public Long readFromBundle(Bundle bundle) {
        return bundle.getLong(key, defaultValue);
    }

    @Override
    public Long readFromJson(JSONObject json) {
        // optLong also returns the default when the value can't be read as a number, such as
        // "abc".
        return json.optLong(key, defaultValue);
    }

    @Override
    public Long readFromPrefs(SharedPreferences sharedPreferences) {
        // getLong throws ClassCastException if the key holds a value of another type.
        return sharedPreferences.getLong(key, defaultValue);
    }

    @Override
    public void writeToEditor(SharedPreferences.Editor editor, Long value) {
        editor.putLong(key, value);
    }
}
