/*
 * Finishes registration: the user sets a PIN twice, and the OTP and mobile number passed from
 * OTPActivity are verified together with that PIN and the device IMEI. On "S" the returned user id
 * is stored, and BaseActivity.authenticate signs in with the same PIN field. On "E" the server's
 * message is shown, the OTP-attempt flag is set and the screen closes.
 */
package com.al.schoolbus.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.al.schoolbus.R;
import com.al.schoolbus.model.beans.OTPResult;
import com.al.schoolbus.model.beans.OTPVerifyInput;
import com.al.schoolbus.network.RetroClient;
import com.al.schoolbus.preference.AccessMySharedPref;
import com.al.schoolbus.widjet.PinEntryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last registration step. It verifies the OTP from OTPActivity together with the new PIN, then
 * signs in with that PIN.
 */
public class MPinActivity extends BaseActivity implements View.OnClickListener {

    private PinEntryView mPvPin, mPvConfirm;
    /**
     * Taken from the otp_key and mobile_key extras in onCreate; null if those extras are missing.
     */
    private String otpValue, mobileValue;

    /**
     * A wrong or expired OTP sets the OTP-attempt flag and closes this screen, so OTPActivity
     * offers resend at once.
     */
    private void callVerifyService() {

        OTPVerifyInput input = new OTPVerifyInput();
        input.setMobile(mobileValue);
        input.setOtp(otpValue);
        input.setImeiNo(AccessMySharedPref.getImeiNo(this));
        // Only the first PIN field is sent; onClick has already checked that the confirm field
        // matches it.
        input.setPin(mPvPin.getText().toString());

        showProgress();
        RetroClient.getApiService().verifyOTP(input).enqueue(new Callback<OTPResult>() {
            @Override
            public void onResponse(Call<OTPResult> call, Response<OTPResult> response) {
                hideProgress();
                if (!response.isSuccessful()) {
                    Toast.makeText(MPinActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                OTPResult result = response.body();
                // A status other than S or E only hides the progress.
                if (result.getStatus().equalsIgnoreCase("S")) {
                    // Stored before signing in; a successful authenticate then stores the user id
                    // from its own reply over it.
                    AccessMySharedPref.setUserId(MPinActivity.this, result.getUserID());
                    // Passing mPvPin lets a failed sign-in clear that field.
                    authenticate(mPvPin);
                } else if (result.getStatus().equalsIgnoreCase("E")) {
                    Toast.makeText(MPinActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    AccessMySharedPref.setOtpAttemptValue(MPinActivity.this, true);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<OTPResult> call, Throwable t) {
                hideProgress();
                Toast.makeText(MPinActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_mpin_submit:
                String pin = mPvPin.getText().toString();
                // The field caps input at four characters, so this check only rejects shorter
                // PINs, e.g. "123".
                if (pin.length() != 4) {
                    Toast.makeText(this, "Please enter a 4 digit PIN", Toast.LENGTH_SHORT).show();
                } else if (!pin.equals(mPvConfirm.getText().toString())) {
                    Toast.makeText(this, "PIN and Confirm PIN are not matching", Toast.LENGTH_SHORT).show();
                } else {
                    callVerifyService();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_mpin);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        otpValue = getIntent().getStringExtra("otp_key");
        mobileValue = getIntent().getStringExtra("mobile_key");

        mPvPin = findViewById(R.id.mpin_pin);
        mPvConfirm = findViewById(R.id.mpin_confirm);
        findViewById(R.id.btn_mpin_submit).setOnClickListener(this);
    }
}
