package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public abstract class ConfigFlag<T> {
    public final T defaultValue;
    public final String key;
    public final int flagId;

    // The last parameter only marks the constructor and is not used.
    public ConfigFlag(int i, String str, Object defaultValue, BooleanFlag marker) {
        this.flagId = i;
        this.key = str;
        this.defaultValue = (T) defaultValue;
        ServiceRegistry.instance.flagRegistry.allFlags.add(this);
    }

    public abstract T readFromBundle(Bundle bundle);

    public abstract T readFromJson(JSONObject jSONObject);

    public abstract T readFromPrefs(SharedPreferences sharedPreferences);

    public abstract void writeToEditor(SharedPreferences.Editor editor, T t);

    public static ConfigFlag<Boolean> ofBoolean(int i, String str, Boolean bool) {
        return new BooleanFlag(i, str, bool);
    }

    /**
     * Every string flag made here gets flag id 1.
     */
    public static ConfigFlag ofString(String str, String str2) {
        return new StringFlag(1, str, str2);
    }

    /**
     * The id argument is not used. The default is null, and the flag is also added to
     * trackedFlags.
     */
    public static ConfigFlag<String> ofTrackedString(int i, String str) {
        ConfigFlag ofString = ofString(str, null);
        ServiceRegistry.instance.flagRegistry.trackedFlags.add(ofString);
        return ofString;
    }

    public static ConfigFlag ofLong(String str, long j) {
        return new LongFlag(str, j);
    }

    public static ConfigFlag ofInt(String str, int i) {
        return new IntFlag(str, i);
    }
}
