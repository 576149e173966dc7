/*
 * Reads and writes values in one private SharedPreferences file named by PREF_NAME, with each
 * helper static and taking a Context. The string and integer helpers store under the Base64
 * encoding of the key, and the string helpers also encode the value, while the boolean helpers use
 * the key unchanged. Each helper catches any exception and prints its stack trace; reads then
 * return a fixed result and writes are dropped.
 */
package com.al.schoolbus.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

@SuppressWarnings("ALL")
public class MySharedPreference {

    public static final String PREF_NAME = "school_pref";
    public static final int MODE = Context.MODE_PRIVATE;
    private static final String TAG = MySharedPreference.class.getCanonicalName();

    /**
     * Base64-encodes the string's bytes with Base64.DEFAULT. The same key always gives the same
     * encoded name, which is how the readers find entries written by their matching writers.
     */
    public static String encrypt(String input) {
        return Base64.encodeToString(input.getBytes(), Base64.DEFAULT);
    }

    public static String decrypt(String input) {
        return new String(Base64.decode(input, Base64.DEFAULT));
    }

    /**
     * Returns null if opening the file throws; callers then fail when they use it, and their own
     * catch blocks handle that.
     */
    private static SharedPreferences getPreferences(Context context) {
        SharedPreferences pref = null;
        try {
            pref = context.getSharedPreferences(PREF_NAME, MODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pref;
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences.Editor editor = null;
        try {
            editor = getPreferences(context).edit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return editor;
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        try {
            getEditor(context).putBoolean(key, value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If reading throws, the stack trace is printed and false is returned whatever defValue was.
     */
    public static boolean readBoolean(Context context, String key, boolean defValue) {
        try {
            return getPreferences(context).getBoolean(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void writeInteger(Context context, String key, int value) {
        try {
            getEditor(context).putInt(encrypt(key), value).commit();
            Log.d(TAG, String.valueOf(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key is encoded as in writeInteger; on an exception 0 is returned.
     */
    public static int readInteger(Context context, String key, int defValue) {
        try {
            return getPreferences(context).getInt(encrypt(key), defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void writeString(Context context, String key, String value) {
        try {
            getEditor(context).putString(encrypt(key), encrypt(value)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readString(Context context, String key, String defValue) {
        try {
            // The default is encoded before the lookup so that the single decrypt call turns
            // either the stored value or the default back into plain text. For example, with
            // nothing stored under the key, a default of "15000" comes back as "15000".
            return decrypt(getPreferences(context).getString(encrypt(key), encrypt(defValue)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
