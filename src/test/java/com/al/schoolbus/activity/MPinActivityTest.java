/*
 * Drives the last part of registration. Setup builds the OTP screen with a mobile extra and stores
 * a profile that marks the phone as unregistered. pinScreen types an OTP and taps Next, then opens
 * a real PIN screen from the intent that Next started, where it types and submits a PIN and its
 * confirmation. The tests check the JSON bodies posted to login/verify and login/authenticate, the
 * screens started afterwards and the session values saved to preferences. The OTP controller is
 * shared across pinScreen calls within one test, so each call handles the next intent the OTP
 * screen started.
 */
package com.al.schoolbus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.al.schoolbus.R;
import com.al.schoolbus.ServerTestBase;
import com.al.schoolbus.preference.AccessMySharedPref;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MPinActivityTest extends ServerTestBase {

    private Application app;
    private ActivityController<OTPActivity> otpScreen;

    @Before
    public void registeringPhone() {
        app = RuntimeEnvironment.getApplication();
        // These stored values must reappear verbatim in the request bodies: imeiNo in verify,
        // requestKey and accessToken in authenticate.
        AccessMySharedPref.setImeiNo(app, "356938035643809");
        AccessMySharedPref.setRequestKey(app, "req-1");
        AccessMySharedPref.setAccessKey(app, "acc-1");
        // With the registered flag false, the success screen checked below shows the layout view
        // and hides the gif.
        AccessMySharedPref.setUserRegistered(app, false);
        // setup() takes the activity through create, start and resume, so its views exist before
        // pinScreen looks them up.
        otpScreen = Robolectric.buildActivity(OTPActivity.class,
                new Intent(app, OTPActivity.class).putExtra("mobile_key", "9876543210")).setup();
    }

    /** Types the OTP, taps Next, and opens the PIN screen that Next asks for. */
    private MPinActivity pinScreen(String otp, String pin, String confirm) {
        OTPActivity otpActivity = otpScreen.get();
        ((EditText) otpActivity.findViewById(R.id.ed_otp)).setText(otp);
        otpActivity.findViewById(R.id.btn_next).performClick();
        // getNextStartedActivity removes the intent it returns, so a second pinScreen call in the
        // same test picks up the intent from the second Next tap.
        MPinActivity activity = Robolectric.buildActivity(MPinActivity.class, shadowOf(otpActivity).getNextStartedActivity()).setup().get();
        type(activity.findViewById(R.id.mpin_pin), pin);
        type(activity.findViewById(R.id.mpin_confirm), confirm);
        activity.findViewById(R.id.btn_mpin_submit).performClick();
        return activity;
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void registrationVerifiesSignsInAndOpensTheDashboard() throws Exception {
        // Two replies for the two calls the test expects in order: verify answers with user
        // details, then authenticate answers with the session and durations.
        reply("{\"Status\":\"S\",\"UserID\":\"P1\",\"UserName\":\"Asha\"}");
        reply("{\"Status\":\"S\",\"jsessionid\":\"sess-1\",\"user_id\":\"P1\",\"update_duration\":\"20000\",\"moving_duration\":\"3000\"}");
        MPinActivity activity = pinScreen("482913", "2468", "2468");

        JsonObject verify = body(request("login/verify"));
        assertEquals("9876543210", verify.get("mobile").getAsString());
        assertEquals("482913", verify.get("otp").getAsString());
        assertEquals("356938035643809", verify.get("imeiNo").getAsString());
        assertEquals("2468", verify.get("pin").getAsString());
        JsonObject login = body(request("login/authenticate"));
        assertEquals("2468", login.get("pin").getAsString());
        assertEquals("req-1", login.get("requestKey").getAsString());
        assertEquals("acc-1", login.get("accessToken").getAsString());

        // The start follows the network reply, so the test polls until an intent is queued instead
        // of reading it at once.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SuccessActivity.class.getName(), next(activity));
        assertEquals("P1", AccessMySharedPref.getUserId(app));
        assertEquals("sess-1", AccessMySharedPref.getSessionId(app));

        SuccessActivity success = Robolectric.setupActivity(SuccessActivity.class);
        assertEquals(View.VISIBLE, success.findViewById(R.id.layout_success_constraint).getVisibility());
        assertEquals(View.GONE, success.findViewById(R.id.img_success_gif).getVisibility());
        // Three seconds of main-looper time are enough for the success screen to move on to the
        // dashboard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(DashboardActivity.class.getName(), next(success));
    }

    @Test
    public void wrongOtpGoesBackToOfferResend() throws Exception {
        reply("{\"Status\":\"E\",\"Message\":\"Invalid OTP\"}");
        MPinActivity activity = pinScreen("111111", "2468", "2468");

        request("login/verify");
        // The PIN screen closes itself when the OTP is rejected.
        until(activity::isFinishing);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        // Only one request is made: after a failed verify, authenticate is never sent.
        assertEquals(1, server.getRequestCount());

        // Pausing and resuming stands for returning to the OTP screen, which must then offer
        // resend and have the OTP field emptied.
        OTPActivity otpActivity = otpScreen.pause().resume().get();
        assertEquals(View.VISIBLE, otpActivity.findViewById(R.id.txt_resend).getVisibility());
        assertEquals("", ((EditText) otpActivity.findViewById(R.id.ed_otp)).getText().toString());
    }

    @Test
    public void shortOrMismatchingPinsSendNothing() {
        // A two-digit PIN is refused locally, and so are the mismatched PIN and confirmation
        // "2468" and "2469".
        pinScreen("482913", "24", "24");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("4 digit"));
        pinScreen("482913", "2468", "2469");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not matching"));
        // Neither refused attempt reaches the server.
        assertEquals(0, server.getRequestCount());
    }
}
