package com.al.schoolbus;

import android.app.Application;

/**
 * The application. getInstance() hands out the running instance to code that has no context of
 * its own.
 */
public class AppApplication extends Application {

    private static AppApplication mInstance;

    public static AppApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }
}
