/*
 * Reads a string flag by its key from a Bundle, a JSONObject or SharedPreferences, each giving
 * defaultValue when the key is absent, and writes a value back through a preferences editor.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * A string ConfigFlag: each source falls back to the default when it lacks the key.
 */
public final class StringFlag extends ConfigFlag<String> {

    public StringFlag(int flagId, String key, String defaultValue) {
        super(flagId, key, defaultValue, null);
    }

    @Override
    public String readFromBundle(Bundle bundle) {
        // Bundle.getString also returns defaultValue when the key is mapped to null.
        return bundle.getString(key, defaultValue);
    }

    @Override
    public String readFromJson(JSONObject json) {
        return json.optString(key, defaultValue);
    }

    @Override
    public String readFromPrefs(SharedPreferences sharedPreferences) {
        return sharedPreferences.getString(key, defaultValue);
    }

    @Override
    public void writeToEditor(SharedPreferences.Editor editor, String value) {
        // Only fills the editor; committing or applying it is left to the caller.
        editor.putString(key, value);
    }
}
