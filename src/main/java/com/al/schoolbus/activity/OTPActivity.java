/*
 * Shows the screen where the user enters the one-time code sent to the mobile number passed in
 * from the previous screen, then forwards that code and number to MPinActivity. A three-minute
 * countdown controls the resend link. When the countdown finishes, resendAllowed becomes true and
 * the link appears. Tapping the link restarts the countdown, hides the link and asks the server
 * for a new code. onResume can skip the wait by reading a stored flag, and onDestroy cancels the
 * timer.
 */
package com.al.schoolbus.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.al.schoolbus.R;
import com.al.schoolbus.model.beans.RegisterInput;
import com.al.schoolbus.model.beans.RegisterResult;
import com.al.schoolbus.network.RetroClient;
import com.al.schoolbus.preference.AccessMySharedPref;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBtnResend;
    private TextView mTvTimer;
    private EditText mETOTP;
    private Button mBNext;
    private CountDownTimer mCountDownTimer;
    /**
     * Set once in onCreate from the "mobile_key" extra. It stays null if the extras are missing,
     * and that null is then sent on resend and forwarded to the next screen.
     */
    private String mobileValue;
    /**
     * Checked by onClick before a resend. It is set true by the countdown's onFinish and
     * recomputed in onResume.
     */
    boolean resendAllowed;
    /**
     * Text length as last seen by onTextChanged, read by afterTextChanged for the same edit.
     */
    int otpLength = 0;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * Sends the same body as registration (mobile plus stored IMEI) to getOTP so the server issues
     * a fresh code. The reply only ever produces a toast, never navigation.
     */
    private void callResendOTP() {

        RegisterInput registerInput = new RegisterInput();
        registerInput.setMobile(mobileValue);
        registerInput.setImeiNo(AccessMySharedPref.getImeiNo(this));

        showProgress();
        RetroClient.getApiService().getOTP(registerInput).enqueue(new Callback<RegisterResult>() {
            @Override
            public void onResponse(Call<RegisterResult> call, Response<RegisterResult> response) {

                // Progress is hidden first so it disappears on every HTTP reply, whether
                // successful or not.
                hideProgress();
                Toast toast;
                if (response.isSuccessful()) {
                    RegisterResult result = response.body();

                    // Both "S" and "E" show the server's message, matched regardless of case. Any
                    // other status shows nothing.
                    if (result.getStatus().equalsIgnoreCase("S") || result.getStatus().equalsIgnoreCase("E")) {
                        toast = Toast.makeText(OTPActivity.this, result.getMessage(), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    toast = Toast.makeText(OTPActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }

            @Override
            public void onFailure(Call<RegisterResult> call, Throwable t) {
                Toast.makeText(OTPActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });
    }

    private boolean checkAndRequestPermissions() {
        int receiveSMS = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        int readSms = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (receiveSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);
        }

        if (readSms != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txt_resend:
                if (resendAllowed) {
                    // start on a CountDownTimer begins again from the full 180 s. resendAllowed is
                    // not reset here; the link is hidden below instead, so it cannot be tapped
                    // until onFinish shows it again.
                    mCountDownTimer.start();
                    mTvTimer.setVisibility(View.VISIBLE);
                    callResendOTP();
                    mBtnResend.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_next:
                // The code is passed exactly as typed, with no length check.
                Intent mainIntent = new Intent(OTPActivity.this, MPinActivity.class);
                mainIntent.putExtra("otp_key", mETOTP.getText().toString());
                mainIntent.putExtra("mobile_key", mobileValue);
                startActivity(mainIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_otp);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Starts false so the link does nothing until the countdown ends or onResume allows it.
        resendAllowed = false;

        try {
            // getExtras returns null when the activity is launched without extras. The catch keeps
            // the screen open with mobileValue left null.
            mobileValue = getIntent().getExtras().getString("mobile_key");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mBtnResend = findViewById(R.id.txt_resend);
        mTvTimer = findViewById(R.id.txt_timer);
        mETOTP = findViewById(R.id.ed_otp);
        mBNext = findViewById(R.id.btn_next);

        mBtnResend.setOnClickListener(this);
        mBNext.setOnClickListener(this);

        mETOTP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs before afterTextChanged for the same edit, so otpLength
                // already holds the new length when it is checked below.
                otpLength = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing the sixth digit gives length 6 and closes the keyboard,
                // while pasting seven characters gives 7 and leaves it open.
                if (otpLength == 6) {
                    hideKeyboard();
                }
            }
        });


        // 180000 ms in total with a tick every 1000 ms, which is three minutes.
        mCountDownTimer = new CountDownTimer(180000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Shows whole minutes and the leftover seconds. For example, 125000 ms gives 2
                // minutes and 125 − 120 = 5 seconds, displayed as "02 : 05 ".
                mTvTimer.setText(String.format("%02d : %02d ",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                // INVISIBLE keeps the timer's layout space, unlike the GONE used in onResume.
                mTvTimer.setVisibility(View.INVISIBLE);
                resendAllowed = true;
                mBtnResend.setVisibility(View.VISIBLE);
            }
        };

        mCountDownTimer.start();
    }


    @Override
    protected void onResume() {
        super.onResume();

        System.out.println("OTP onResume called ::: ");

        // Re-read on every resume. SplashScreenActivity sets this flag to false at each launch.
        // When it is true, the countdown is cancelled and resend is offered at once. A resend link
        // already shown by the finished countdown stays usable.
        resendAllowed = AccessMySharedPref.getOtpAttemptValue(this) || mBtnResend.getVisibility() == View.VISIBLE;

        // Clears any code typed before the screen was left, so each return starts with an empty
        // field.
        mETOTP.getText().clear();


        if (resendAllowed) {
            mBtnResend.setVisibility(View.VISIBLE);
            mTvTimer.setVisibility(View.GONE);
            // cancel stops the ticks without calling onFinish, which is why the link and timer
            // visibility are set directly above.
            mCountDownTimer.cancel();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks that would otherwise keep updating views of a destroyed activity.
        mCountDownTimer.cancel();
    }
}
