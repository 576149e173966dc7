/*
 * Gives each screen a shared base layout with a progress indicator, helpers to show and hide it
 * and the keyboard, and the PIN sign-in that NewLoginActivity and MPinActivity both call. A
 * subclass must call addContentLayout before any progress call, since that is where mProgress is
 * found. authenticate builds its request from the PIN field and stored keys and shows progress.
 * Its callbacks, which RetroClient runs on the main thread, hide the progress before acting on the
 * reply.
 */
package com.al.schoolbus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.al.schoolbus.R;
import com.al.schoolbus.model.UserAuthenticateResult;
import com.al.schoolbus.model.beans.AuthenticateInput;
import com.al.schoolbus.network.RetroClient;
import com.al.schoolbus.preference.AccessMySharedPref;
import com.al.schoolbus.widjet.PinEntryView;
import com.eyalbira.loadingdots.LoadingDots;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screens put their layout into a base layout that also holds the progress indicator.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Null until addContentLayout runs; showProgress and hideProgress rely on it.
     */
    private LoadingDots mProgress;

    protected void addContentLayout(int layoutId) {
        setContentView(R.layout.activity_base);
        mProgress = findViewById(R.id.base_progress);
        // The screen layout is inflated into base_container and attached at once, so its views can
        // be found with findViewById right after this call.
        getLayoutInflater().inflate(layoutId, (ViewGroup) findViewById(R.id.base_container), true);
    }

    protected void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    protected void hideKeyboard() {
        // Nothing to do when no view has focus.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Signs in with the PIN typed in pinView and the keys stored at the splash screen. "S" stores
     * the session and opens SuccessActivity; "E" shows the server's message and clears the PIN.
     */
    protected void authenticate(final PinEntryView pinView) {

        AuthenticateInput input = new AuthenticateInput();
        input.setPin(pinView.getText().toString());
        input.setRequestKey(AccessMySharedPref.getRequestKey(this));
        input.setAccessToken(AccessMySharedPref.getAccessKey(this));
        input.setAuthToken(AccessMySharedPref.getAuthorization(this));
        input.setDeviceName(Build.MODEL);
        input.setDevicePlatform("Android");
        input.setOsVersion(Build.VERSION.RELEASE);

        // Shown here and hidden first thing in both callbacks, so every outcome clears it.
        showProgress();
        RetroClient.getApiService().userAuthenticate(input).enqueue(new Callback<UserAuthenticateResult>() {
            @Override
            public void onResponse(Call<UserAuthenticateResult> call, Response<UserAuthenticateResult> response) {
                hideProgress();
                // A non-2xx reply is treated like a network failure.
                if (!response.isSuccessful()) {
                    Toast.makeText(BaseActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                UserAuthenticateResult result = response.body();
                // Only "S", in any letter case, signs in; every other status, "E" included, takes
                // the error branch.
                if (result.getStatus().equalsIgnoreCase("S")) {
                    AccessMySharedPref.setSessionId(BaseActivity.this, result.getJsessionid());
                    AccessMySharedPref.setUserId(BaseActivity.this, result.getUser_id());
                    // The durations arrive as strings and are stored as ints, e.g. "20000" becomes
                    // 20000.
                    AccessMySharedPref.setUpdateDuration(BaseActivity.this, Integer.parseInt(result.getUpdate_duration()));
                    AccessMySharedPref.setMovingDuration(BaseActivity.this, Integer.parseInt(result.getMoving_duration()));
                    // This screen is not finished, so back returns to it.
                    startActivity(new Intent(BaseActivity.this, SuccessActivity.class));
                } else {
                    Toast.makeText(BaseActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    // Cleared so the user retypes the whole PIN.
                    pinView.clearText();
                }
            }

            @Override
            public void onFailure(Call<UserAuthenticateResult> call, Throwable t) {
                hideProgress();
                Toast.makeText(BaseActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
