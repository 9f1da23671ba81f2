/*
 * Defines typed configuration flags, each holding a key, an id and a default value. Subclasses
 * read a flag from a Bundle, a JSON object or shared preferences, and write it back through a
 * preferences editor. Every flag adds itself to the shared flag registry when it is built. Static
 * factories choose the concrete subclass from the value type.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public abstract class ConfigFlag<T> {
    public final T defaultValue;
    public final String key;
    public final int flagId;

    // The last parameter only marks the constructor and is not used.
    public ConfigFlag(int flagId, String key, Object defaultValue, BooleanFlag marker) {
        this.flagId = flagId;
        this.key = key;
        this.defaultValue = (T) defaultValue;
        // Registration happens in the constructor, so ServiceRegistry.instance and its
        // flagRegistry must already exist before any flag is created.
        ServiceRegistry.instance.flagRegistry.allFlags.add(this);
    }

    public abstract T readFromBundle(Bundle bundle);

    public abstract T readFromJson(JSONObject json);

    public abstract T readFromPrefs(SharedPreferences sharedPreferences);

    public abstract void writeToEditor(SharedPreferences.Editor editor, T value);

    public static ConfigFlag<Boolean> ofBoolean(int flagId, String key, Boolean defaultValue) {
        return new BooleanFlag(flagId, key, defaultValue);
    }

    public static ConfigFlag ofString(String key, String defaultValue) {
        return new StringFlag(1, key, defaultValue);
    }

    public static ConfigFlag<String> ofTrackedString(int flagId, String key) {
        // A tracked string flag has a null default and is listed in trackedFlags as well as in
        // allFlags.
        ConfigFlag flag = ofString(key, null);
        ServiceRegistry.instance.flagRegistry.trackedFlags.add(flag);
        return flag;
    }

    public static ConfigFlag ofLong(String key, long defaultValue) {
        return new LongFlag(key, defaultValue);
    }

    public static ConfigFlag ofInt(String key, int defaultValue) {
        return new IntFlag(key, defaultValue);
    }
}
