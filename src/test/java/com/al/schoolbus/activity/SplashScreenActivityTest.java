/*
 * Covers the start-up screen, which reads a device identifier, asks login/get_access for keys and
 * routes to registration or login. Setup grants the phone-state permission and gives the telephony
 * service a device ID. The tests then swap in a missing ID, root tags or network failures. Each
 * run checks what was posted, which screen followed and what the preferences hold; the plain
 * identifier is stored while only its encrypted form is sent.
 */
package com.al.schoolbus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.al.schoolbus.R;
import com.al.schoolbus.ServerTestBase;
import com.al.schoolbus.preference.AccessMySharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest extends ServerTestBase {

    private static final String IMEI = "356938035643809";
    private Application app;

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        // The permission and device ID are set in setup because every test creates the splash and
        // expects the identifier to be available for its first request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
    }

    @Test
    public void newPhoneSendsEncryptedImeiAndOpensRegister() throws Exception {
        reply("{\"request_key\":\"req-1\",\"access_key\":\"acc-1\",\"isRegistered\":false}");
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);

        RecordedRequest request = request("login/get_access");
        String sent = body(request).get("imeiNo").getAsString();
        // The posted value must differ from the plain IMEI and match the activity's own
        // encryptIMEI result, so encrypting the same input must give the same output.
        assertNotEquals(IMEI, sent);
        assertEquals(splash.encryptIMEI(IMEI), sent);

        until(splash::isFinishing);
        assertEquals(RegisterActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Preferences keep the plain IMEI, not the encrypted form.
        assertEquals(IMEI, AccessMySharedPref.getImeiNo(app));
        assertEquals("req-1", AccessMySharedPref.getRequestKey(app));
        assertEquals("acc-1", AccessMySharedPref.getAccessKey(app));
        assertFalse(AccessMySharedPref.getUserRegistered(app));
    }

    @Test
    public void phoneWithoutDeviceIdGoesOnWithItsAndroidId() throws Exception {
        // With no device ID the screen falls back to the Settings.Secure ANDROID_ID value, sending
        // it encrypted and storing it plain just as it does with an IMEI.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        reply("{\"request_key\":\"req-1\",\"access_key\":\"acc-1\",\"isRegistered\":false}");
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);

        assertEquals(splash.encryptIMEI("9774d56d682e549c"), body(request("login/get_access")).get("imeiNo").getAsString());
        assertEquals("9774d56d682e549c", AccessMySharedPref.getImeiNo(app));
    }

    @Test
    public void registeredPhoneOpensLogin() throws Exception {
        reply("{\"request_key\":\"req-1\",\"access_key\":\"acc-1\",\"isRegistered\":true}");
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);

        until(splash::isFinishing);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AccessMySharedPref.getUserRegistered(app));
    }

    @Test
    public void rootedPhoneStopsAtTheAlert() throws Exception {
        // The test-keys build tag makes the device look rooted; the splash must show the root
        // alert, and the alert's positive button must close the screen without sending any
        // request.
        ShadowBuild.setTags("test-keys");
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.root_error_msg), shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(splash::isFinishing);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void networkProblemsKeepTheSplash() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored; otherwise the later splashes would
        // also stop at the offline check.
        NetworkInfo up = connectivity.getActiveNetworkInfo();
        // With no active network the splash only toasts and never calls the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreenActivity offline = Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals(app.getString(R.string.network_error_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
        shadowOf(connectivity).setActiveNetworkInfo(up);

        // A 500 reply shows the generic network error and leaves the splash open.
        server.enqueue(new MockResponse().setResponseCode(500));
        SplashScreenActivity httpError = Robolectric.setupActivity(SplashScreenActivity.class);
        request("login/get_access");
        until(() -> app.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(httpError.isFinishing());

        // The latest toast already reads net_error, so without this reset the wait below would
        // pass at once without showing that the new failure was reported.
        ShadowToast.reset();
        // Shutting the server down makes the request fail at the connection level, which must end
        // in the same toast and keep the splash open.
        server.shutdown();
        SplashScreenActivity failure = Robolectric.setupActivity(SplashScreenActivity.class);
        until(() -> app.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(failure.isFinishing());
    }
}
