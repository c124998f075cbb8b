/*
 * Reads and writes boolean flags and int counts in a private SharedPreferences file named
 * "JNP_pref". Each static helper builds a fresh NamedPrefs around the caller's application
 * context, stores it in the shared static field, and forwards to the matching read or write, which
 * opens the file anew on every call. Missing keys read as false, 0, or the given fallback.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static flag/count helpers over NamedPrefs storage.
 */
public class PrefsHelper {
    /**
     * This is replaced on every call below, so it only holds the wrapper from the most recent
     * call. The wrapper keeps the application context, never an activity.
     */
    public static NamedPrefs store;

    public static void putFlag(Context ctx, String key, boolean value) {
        store = new NamedPrefs(ctx);
        NamedPrefs.putFlagTo(store, key, value);
    }

    public static void putCount(Context ctx, String key, int value) {
        store = new NamedPrefs(ctx);
        NamedPrefs.putCountTo(store, key, value);
    }

    public static boolean readFlag(Context ctx, String key) {
        store = new NamedPrefs(ctx);
        return NamedPrefs.getFlagFrom(store, key, false);
    }

    public static int readCount(Context ctx, String key) {
        store = new NamedPrefs(ctx);
        return NamedPrefs.getCountFrom(store, key, 0);
    }

    public static int readCountOr(Context ctx, String key, int fallback) {
        store = new NamedPrefs(ctx);
        return NamedPrefs.getCountFrom(store, key, fallback);
    }

    /** Preference repository backed by the "JNP_pref" file. */
    public static class NamedPrefs {
        /**
         * An instance field, so a wrapper could be pointed at another file; the static helpers
         * always use this default.
         */
        public String prefsName = "JNP_pref";
        public Context context;

        public NamedPrefs(Context ctx) {
            this.context = ctx.getApplicationContext();
        }

        public static void putFlagTo(NamedPrefs r, String key, boolean value) {
            r.writeBoolean(key, value);
        }

        public static boolean getFlagFrom(NamedPrefs r, String key, boolean defVal) {
            return r.readBoolean(key, defVal);
        }

        public static void putCountTo(NamedPrefs r, String key, int value) {
            r.writeInt(key, value);
        }

        public static int getCountFrom(NamedPrefs r, String key, int defVal) {
            return r.readInt(key, defVal);
        }

        /**
         * Returns defVal when the key is absent; a value stored under the key with a non-int type
         * makes getInt throw ClassCastException.
         */
        public final int readInt(String key, int defVal) {
            SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return preferences.getInt(key, defVal);
        }

        public final void writeInt(String key, int value) {
            SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            // apply updates the in-memory map at once and writes to disk in the background, so an
            // immediate read sees the new value but no write error is reported.
            editor.apply();
        }

        public final boolean readBoolean(String key, boolean defValue) {
            SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return preferences.getBoolean(key, defValue);
        }

        public final void writeBoolean(String key, boolean value) {
            SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }
}
