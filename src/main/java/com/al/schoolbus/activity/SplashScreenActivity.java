/*
 * First screen of the app. It clears the stored OTP-attempt flag, then either stops on a rooted
 * device with a dialog or goes on to the phone-state permission. With the permission granted, it
 * reads a device id, stores it and asks the server for access. The access reply supplies two keys
 * and a registered flag, which are stored before routing to NewLoginActivity or RegisterActivity
 * and finishing. readDeviceId must run before getAccessToken because it fills phoneIMEI, the value
 * that gets encrypted. Both paths, permission already granted or granted from the prompt, call
 * them in that order.
 */
package com.al.schoolbus.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.al.commonlib.aes.CryptLib;
import com.al.schoolbus.R;
import com.al.schoolbus.model.AccessResult;
import com.al.schoolbus.model.beans.GetAccess;
import com.al.schoolbus.network.RetroClient;
import com.al.schoolbus.preference.AccessMySharedPref;
import com.al.schoolbus.utils.AppUtils;
import com.scottyab.rootbeer.RootBeer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends Activity {

    private static int SPLASH_TIME_OUT = 3000;
    private TelephonyManager telephonyManager;
    /**
     * Filled by readDeviceId and read by getAccessToken.
     */
    private String phoneIMEI;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 123;


    /**
     * Passed with the id to CryptLib.encryptSHA in encryptIMEI.
     */
    private static final String ENCRYPTION_KEY = "YOUR_ENCRYPTION_KEY";
    private static final String KEY_SALT = "YOUR_KEY_SALT";

    /**
     * Needs API 23 because it calls the framework's requestPermissions directly. onCreate carries
     * the same annotation for the same reason.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermission() {
        int phoneState = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);


        if (phoneState != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
            // Returns right after asking. The flow resumes in onRequestPermissionsResult once the
            // user answers.
            return;
        }
        readDeviceId();
        getAccessToken();
    }


    private boolean checkAndRequestPermissions() {
        int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int biometric = ContextCompat.checkSelfPermission(this, Manifest.permission.USE_BIOMETRIC);
        int location = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);


        List<String> listPermissionsNeeded = new ArrayList<>();
        if (read != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (biometric != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.USE_BIOMETRIC);
        }

        if (location != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which is READ_PHONE_STATE for the request made in
        // checkPermission.
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // an interrupted request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                readDeviceId();
                getAccessToken();
            }
        }

    }


    private void readDeviceId() {

        // getDeviceId requires READ_PHONE_STATE. Without it, nothing is read or stored.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // A SecurityException is caught, leaving phoneIMEI null so the fallback below runs.
            phoneIMEI = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Newer Android versions give ordinary apps no device id; the Android id stands in for it.
        if (phoneIMEI == null) {
            phoneIMEI = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // The plain id is stored. Only the access request below sends it encrypted.
        AccessMySharedPref.setImeiNo(SplashScreenActivity.this, phoneIMEI);
    }


    /**
     * Shown instead of the permission flow on a rooted device. OK finishes this activity, and no
     * server call is made.
     */
    private void logoutDialog() {

        android.app.AlertDialog.Builder rootAlert = new android.app.AlertDialog.Builder(this);

        rootAlert.setTitle("Alert !!");
        rootAlert.setMessage(getString(R.string.root_error_msg));
        rootAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        rootAlert.show();

    }

    public void getAccessToken() {

        try {
            // Without a network, only a toast is shown and the user stays on this screen with no
            // retry.
            if (AppUtils.isNetworkAvailable(this)) {

                GetAccess getAccess = new GetAccess();

                System.out.println("checking imei no ::: " + phoneIMEI);
                // The IMEI is sent encrypted. If encryption fails, the null returned by
                // encryptIMEI is sent as is.
                getAccess.setImeiNo(encryptIMEI(phoneIMEI));
                RetroClient.getApiService().getAccess(getAccess).enqueue(new Callback<AccessResult>() {
                    @Override
                    public void onResponse(Call<AccessResult> call, Response<AccessResult> response) {
                        if (response.isSuccessful()) {

                            AccessResult accessResult = response.body();

                            // Both keys are stored before any navigation happens.
                            AccessMySharedPref.setAccessKey(SplashScreenActivity.this, accessResult.getAccess_key());
                            AccessMySharedPref.setRequestKey(SplashScreenActivity.this, accessResult.getRequest_key());


                            // For example, getIsRegistered true stores registered=true and opens
                            // NewLoginActivity. SuccessActivity later reads this stored flag to
                            // choose its content.
                            if (accessResult.getIsRegistered()) {
                                AccessMySharedPref.setUserRegistered(SplashScreenActivity.this, true);
                                // if user is registered, then go to Login page
                                startActivity(new Intent(SplashScreenActivity.this, NewLoginActivity.class));
                            } else {
                                AccessMySharedPref.setUserRegistered(SplashScreenActivity.this, false);
                                // if user is not registered, then go to Register page
                                startActivity(new Intent(SplashScreenActivity.this, RegisterActivity.class));
                            }
                            // Finishing removes the splash screen from the back stack, so Back
                            // does not return to it.
                            finish();
                        } else {
                            // On an HTTP error the screen stays open, showing only a toast.
                            Toast.makeText(SplashScreenActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AccessResult> call, Throwable t) {
                        System.out.println("getAccessToken  onFailure " + t.getMessage());
                        Toast.makeText(SplashScreenActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(this, R.string.network_error_msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // This catch covers errors raised while building or enqueuing the request. The
            // callbacks run later and are outside it.
            e.printStackTrace();
        }
    }

    /**
     * Returns null when CryptLib throws, with the failure recorded only in the printed stack
     * trace.
     */
    public String encryptIMEI(String imeiNo) {

        String encryptIMEINo = null;
        try {
            encryptIMEINo = new CryptLib().encryptSHA(imeiNo, ENCRYPTION_KEY, KEY_SALT);//encrypt

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptIMEINo;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Runs before the root check, so the flag is cleared even on a rooted device.
        AccessMySharedPref.setOtpAttemptValue(this, false);

        if (new RootBeer(this).isRooted()) {
            logoutDialog();
        } else {
            checkPermission();
        }
    }

}
