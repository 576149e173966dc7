package com.al.schoolbus.network;

import android.os.Handler;
import android.os.Looper;

import com.al.schoolbus.AppApplication;
import com.al.schoolbus.R;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service on the base URL of the base_url setting. Callbacks run on the main
 * thread, as the screens that enqueue calls expect.
 */
public class RetroClient {

    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static ApiInterface getApiService() {
        return new Retrofit.Builder()
                .baseUrl(AppApplication.getInstance().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .build()
                .create(ApiInterface.class);
    }
}
