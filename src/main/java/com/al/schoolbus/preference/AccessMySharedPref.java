/*
 * Gives named, typed access to the app's stored settings by pairing each setting with a fixed key
 * and delegating to MySharedPreference's static helpers. Strings go through writeString and
 * readString, so both key and value are stored Base64-encoded, while booleans are stored under the
 * plain key names. The two durations are kept as strings and parsed to int on read. Each accessor
 * takes a Context, and reads return a default when nothing has been written: an empty string,
 * false, or a fixed duration.
 */
package com.al.schoolbus.preference;

import android.content.Context;

@SuppressWarnings("ALL")
public class AccessMySharedPref {

    /**
     * These are key names. The boolean helpers store under these exact strings, while the string
     * helpers store under their Base64 encoding.
     */
    public static final String IS_REGISTERED = "is_registered";
    public static final String IS_USER_LOGGED_IN = "is_logged_in";
    public static final String LOGGED_IN = "login";
    public static final String LOGGED_TYPE = "login_type";
    public static final String OTP_ATTEMPT = "otp_attempt";
    public static final String USER_PIN = "user_pin";
    public static final String USER_NAME = "user_name";
    public static final String AUTHORIZATION = "authorization";
    public static final String REQUEST_KEY = "request_key";
    public static final String SESSION_ID = "session_id";
    public static final String IMEI_NO = "imei_no";
    public static final String ACCESS_KEY = "access_key";
    public static final String USER_ID = "user_id";
    public static final String MOVING_DURATION = "moving_duration";
    public static final String UPDATE_DURATION = "update_duration";
    private static AccessMySharedPref mInstance;
    private MySharedPreference mPreferenceHandle;

    /**
     * Returns the empty default when no access key has been stored.
     */
    public static String getAccessKey(Context context) {
        return MySharedPreference.readString(context, ACCESS_KEY, "");
    }

    public static String getAuthorization(Context context) {
        return MySharedPreference.readString(context, AUTHORIZATION, "");
    }

    /**
     * Stays false until setUserRegistered(context, true) has been called, because false is the
     * default passed in.
     */
    public static boolean getUserRegistered(Context context) {
        return MySharedPreference.readBoolean(context, IS_REGISTERED, false);
    }

    /**
     * LOGGED_IN and LOGGED_TYPE are separate flags, each changed only by its own setter.
     */
    public static boolean getLoggedValue(Context context) {
        return MySharedPreference.readBoolean(context, LOGGED_IN, false);
    }

    public static boolean getLoggedTypeValue(Context context) {
        return MySharedPreference.readBoolean(context, LOGGED_TYPE, false);
    }

    public static String getRequestKey(Context context) {
        return MySharedPreference.readString(context, REQUEST_KEY, "");
    }

    public static String getSessionId(Context context) {
        return MySharedPreference.readString(context, SESSION_ID, "");
    }

    public static boolean getOtpAttemptValue(Context context) {
        return MySharedPreference.readBoolean(context, OTP_ATTEMPT, false);
    }

    public static String getImeiNo(Context context) {
        return MySharedPreference.readString(context, IMEI_NO, "");
    }

    public static String getUserId(Context context) {
        return MySharedPreference.readString(context, USER_ID, "");
    }

    /**
     * Overwrites any earlier value; writeString commits the change synchronously.
     */
    public static void setAccessKey(Context context, String accessKey) {
        MySharedPreference.writeString(context, ACCESS_KEY, accessKey);
    }

    public static void setUserRegistered(Context context, boolean loginStatus) {
        MySharedPreference.writeBoolean(context, IS_REGISTERED, loginStatus);
    }

    public static void setLoginValue(Context context, boolean loginStatus) {
        MySharedPreference.writeBoolean(context, LOGGED_IN, loginStatus);
    }

    public static void setLoginTypeValue(Context context, boolean loginStatus) {
        MySharedPreference.writeBoolean(context, LOGGED_TYPE, loginStatus);
    }

    public static void setSessionId(Context context, String sessionId) {
        MySharedPreference.writeString(context, SESSION_ID, sessionId);
    }

    public static void setRequestKey(Context context, String requestKey) {
        MySharedPreference.writeString(context, REQUEST_KEY, requestKey);
    }

    public static void setImeiNo(Context context, String imeiNo) {
        MySharedPreference.writeString(context, IMEI_NO, imeiNo);
    }

    public static void setOtpAttemptValue(Context context, boolean loginStatus) {
        MySharedPreference.writeBoolean(context, OTP_ATTEMPT, loginStatus);
    }

    public static void setUserId(Context context, String userId) {
        MySharedPreference.writeString(context, USER_ID, userId);
    }

    /**
     * Durations are stored as decimal strings. With nothing stored, the default "15000" is read
     * back and parsed to 15000. A stored value that is not an integer makes Integer.parseInt throw
     * NumberFormatException to the caller, and so does the empty string that readString returns
     * when reading fails.
     */
    public static int getMovingDuration(Context context) {
        return Integer.parseInt(MySharedPreference.readString(context, MOVING_DURATION, "15000"));
    }

    /**
     * Stores the int through String.valueOf, so 30000 becomes "30000" and getMovingDuration parses
     * it back to 30000.
     */
    public static void setMovingDuration(Context context, int status) {
        MySharedPreference.writeString(context, MOVING_DURATION, String.valueOf(status));
    }

    /**
     * Uses the same scheme as the moving duration, with 20000 returned when nothing is stored.
     */
    public static int getUpdateDuration(Context context) {
        return Integer.parseInt(MySharedPreference.readString(context, UPDATE_DURATION, "20000"));
    }

    public static void setUpdateDuration(Context context, int status) {
        MySharedPreference.writeString(context, UPDATE_DURATION, String.valueOf(status));
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the static
     * accessors above do not go through it.
     */
    public static AccessMySharedPref getInstance() {
        if (mInstance == null)
            mInstance = new AccessMySharedPref();
        return mInstance;
    }
}
