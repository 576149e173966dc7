/*
 * Signs a registered device in: the login button passes a four-digit PIN to
 * BaseActivity.authenticate and shows a toast for anything shorter.
 */
package com.al.schoolbus.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.al.schoolbus.R;
import com.al.schoolbus.widjet.PinEntryView;

/**
 * Login screen of a registered device: the PIN signs the user in.
 */
public class NewLoginActivity extends BaseActivity implements View.OnClickListener {

    private PinEntryView mPvPin;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_login:
                // The PIN field caps input at four digits, so only shorter entries reach the
                // toast; no PinEntryView listener is set, so typing alone never signs in.
                if (mPvPin.getText().length() == 4) {
                    authenticate(mPvPin);
                } else {
                    Toast.makeText(this, "Please enter your 4 digit PIN", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_new_login);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mPvPin = findViewById(R.id.login_pin);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }
}
