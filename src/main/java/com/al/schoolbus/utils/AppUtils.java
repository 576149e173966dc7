package com.al.schoolbus.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.al.schoolbus.model.beans.PeriodicDataInput;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    /** Times as the backend sends them. */
    private static final String TIME_FORMAT = "HH:mm";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Whether the time of day now lies inside the window from start to end, both ends included.
     * A time that does not parse gives false.
     */
    public static boolean calculatePickDrop(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        try {
            Date now = format.parse(format.format(new Date()));
            return !now.before(format.parse(start)) && !now.after(format.parse(end));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * The periodic data request for a student from currentTime until now.
     */
    public static PeriodicDataInput getPeriodicTimeFormat(String studentId, String currentTime) {
        PeriodicDataInput input = new PeriodicDataInput();
        input.setStudentId(studentId);
        input.setStartTime(currentTime);
        input.setEndTime(new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date()));
        return input;
    }
}
