/*
 * Collects a mobile number and, once it passes the check, sends it with the stored IMEI to the
 * server's getOTP call. A text watcher re-validates on every edit and enables the Go button only
 * for valid input, so callLoginService runs only from a click on an enabled button. A reply with
 * status "S" opens OTPActivity with the number under "mobile_key". "E" shows the server message,
 * and HTTP errors or failures show a network error.
 */
package com.al.schoolbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.al.schoolbus.R;
import com.al.schoolbus.model.beans.RegisterInput;
import com.al.schoolbus.model.beans.RegisterResult;
import com.al.schoolbus.network.RetroClient;
import com.al.schoolbus.preference.AccessMySharedPref;
import com.google.gson.Gson;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtPhoneNumber;
    private Button mBtnGo;


    private void callLoginService() {

        RegisterInput registerInput = new RegisterInput();
        registerInput.setMobile(mEtPhoneNumber.getText().toString());
        registerInput.setImeiNo(AccessMySharedPref.getImeiNo(this));

        showProgress();
        RetroClient.getApiService().getOTP(registerInput).enqueue(new Callback<RegisterResult>() {
            @Override
            public void onResponse(Call<RegisterResult> call, Response<RegisterResult> response) {

                // Any exception while handling the reply, such as from a null body or null status,
                // is caught and shows invalid_msg instead of crashing.
                try {
                    hideProgress();
                    Toast toast;
                    if (response.isSuccessful()) {
                        RegisterResult result = response.body();
                        Gson gson = new Gson();
                        // Logs the whole reply as JSON to standard output.
                        System.out.println("Checking response ::: " + gson.toJson(result));
                        if (result.getStatus().equalsIgnoreCase("S")) {
                            Intent otpIntent = new Intent(RegisterActivity.this, OTPActivity.class);
                            // Reads the field again rather than reusing the value sent, so an edit
                            // made while waiting for the reply is what gets forwarded.
                            otpIntent.putExtra("mobile_key", mEtPhoneNumber.getText().toString());
                            startActivity(otpIntent);
                        } else if (result.getStatus().equalsIgnoreCase("E")) {
                            toast = Toast.makeText(RegisterActivity.this, result.getMessage(), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        toast = Toast.makeText(RegisterActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } catch (Exception e) {
                    Toast.makeText(RegisterActivity.this, R.string.invalid_msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterResult> call, Throwable t) {
                // Progress is hidden after the toast here, covering the case where no HTTP reply
                // arrived at all.
                Toast.makeText(RegisterActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_go:
                callLoginService();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_register);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupView();
        mEtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires for every edit, so the button state always follows the
                // current text.
                setLoginButton(s.toString());
            }
        });

        mBtnGo.setOnClickListener(this);
    }

    private void setupView() {
        mBtnGo = findViewById(R.id.btn_go);
        mEtPhoneNumber = findViewById(R.id.ed_mobile);
        // Disabled at start because the field starts empty and fails the length check.
        mBtnGo.setEnabled(false);
        hideProgress();
    }

    private void setLoginButton(String number) {
        if (validateMobileNumber(number)) {
            mBtnGo.setAlpha(1.0f);
            mBtnGo.setEnabled(true);
            // The keyboard closes as soon as the number becomes valid.
            hideKeyboard();
        } else {
            // Half alpha marks the disabled state.
            mBtnGo.setAlpha(0.5f);
            mBtnGo.setEnabled(false);
        }
    }

    private boolean validateMobileNumber(String phoneNumber) {

        // Only a string made wholly of letters fails here, because Pattern.matches needs the whole
        // string to match. For example, "abcdefghij" returns false.
        if (Pattern.matches("[a-zA-Z]+", phoneNumber)) {
            return false;
        } else if (phoneNumber.length() != 10) {
            return false;
        } else {
            return true;
        }
    }


}
