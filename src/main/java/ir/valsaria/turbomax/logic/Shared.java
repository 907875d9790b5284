/*
 * Wraps one static SharedPreferences file, named after the app's package, with typed read and
 * write helpers. init must run before any read or write; otherwise mSharedPref is null.
 */
package ir.valsaria.turbomax.logic;

import android.content.Context;
import android.content.SharedPreferences;

public class Shared {
    private static SharedPreferences mSharedPref;

    public static void init(Context context) {
        // Only the first init takes effect; later calls keep the existing instance.
        if (mSharedPref == null) {
            mSharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
    }

    /**
     * The second argument is the default, and its type picks the overload. read("k", false) reads
     * a boolean.
     */
    public static String read(String key, String value) {
        return mSharedPref.getString(key, value);
    }

    public static void write(String key, String value) {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.putString(key, value);
        // apply changes the in-memory values at once and saves to disk in the background.
        prefsEditor.apply();
    }

    public static boolean read(String key, boolean value) {
        return mSharedPref.getBoolean(key, value);
    }

    public static void write(String key, boolean value) {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.putBoolean(key, value);
        prefsEditor.apply();
    }

    /**
     * The stored int is returned boxed as an Integer.
     */
    public static Integer read(String key, int value) {
        return mSharedPref.getInt(key, value);
    }

    public static void write(String key, Integer value) {
        mSharedPref.edit().putInt(key, value).apply();
    }

}
