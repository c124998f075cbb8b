/*
 * Wraps reads and writes of one private SharedPreferences file, named by the static prefsName, for
 * boolean and int values. Each call fetches the preferences afresh from the given context. Writes
 * use apply, so the new value is visible in memory at once and reaches disk asynchronously.
 */
package app.counter.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Abstraction over SharedPreferences access.
 */
public class PrefsStore {
    /**
     * Public and mutable: changing it sends every later call in this class to a different
     * preferences file.
     */
    public static String prefsName = "CounterApp";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getCount(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    public static boolean hasKey(Context context, String key) {
        return getPrefs(context).contains(key);
    }

    /**
     * A missing key reads as false, so only hasKey can tell an absent flag from one stored as
     * false.
     */
    public static boolean getFlag(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static boolean getFlagOr(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void setInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static int getIntOr(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static void setFlag(Context context, String key, Boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }
}
