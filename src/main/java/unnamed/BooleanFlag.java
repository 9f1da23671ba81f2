package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * A boolean ConfigFlag: each source falls back to the default when it lacks the key. The default
 * may be null, so it is never unboxed.
 */
public final class BooleanFlag extends ConfigFlag<Boolean> {

    public BooleanFlag(int flagId, String key, Boolean defaultValue) {
        super(flagId, key, defaultValue, null);
    }

    @Override
    public Boolean readFromBundle(Bundle bundle) {
        return bundle.containsKey(key) ? Boolean.valueOf(bundle.getBoolean(key)) : defaultValue;
    }

    @Override
    public Boolean readFromJson(JSONObject json) {
        return json.has(key) ? Boolean.valueOf(json.optBoolean(key)) : defaultValue;
    }

    @Override
    public Boolean readFromPrefs(SharedPreferences sharedPreferences) {
        return sharedPreferences.contains(key) ? Boolean.valueOf(sharedPreferences.getBoolean(key, false)) : defaultValue;
    }

    @Override
    public void writeToEditor(SharedPreferences.Editor editor, Boolean value) {
        editor.putBoolean(key, value);
    }
}
