/*
 * Covers PIN login on a phone whose preferences mark it as registered. Setup stores the request
 * and access keys, opens the login screen and finds its PIN entry view. The tests type a PIN and
 * tap login, then check the authenticate body, the saved session and the hand-off from the success
 * screen to the dashboard. They also check how server rejections, HTTP errors and short PINs are
 * reported.
 */
package com.al.schoolbus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.al.schoolbus.R;
import com.al.schoolbus.ServerTestBase;
import com.al.schoolbus.preference.AccessMySharedPref;
import com.al.schoolbus.widjet.PinEntryView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest extends ServerTestBase {

    private Application app;
    private NewLoginActivity activity;
    private PinEntryView pin;

    @Before
    public void registeredPhone() {
        app = RuntimeEnvironment.getApplication();
        AccessMySharedPref.setRequestKey(app, "req-1");
        AccessMySharedPref.setAccessKey(app, "acc-1");
        // With the registered flag true, the success screen below shows the gif and hides the
        // layout, the reverse of the registration flow in MPinActivityTest.
        AccessMySharedPref.setUserRegistered(app, true);
        activity = Robolectric.setupActivity(NewLoginActivity.class);
        pin = activity.findViewById(R.id.login_pin);
    }

    @Test
    public void rightPinStartsTheSessionAndOpensTheDashboard() throws Exception {
        // The durations arrive as strings and are expected back from preferences as ints; for
        // example "15000" is read back as 15000.
        reply("{\"Status\":\"S\",\"jsessionid\":\"sess-9\",\"user_id\":\"P2\",\"update_duration\":\"15000\",\"moving_duration\":\"4000\"}");
        type(pin, "1357");
        activity.findViewById(R.id.btn_login).performClick();

        JsonObject sent = body(request("login/authenticate"));
        assertEquals("1357", sent.get("pin").getAsString());
        assertEquals("req-1", sent.get("requestKey").getAsString());
        assertEquals("acc-1", sent.get("accessToken").getAsString());
        // authToken is sent as an empty string, and the device fields are taken from Build.
        assertEquals("", sent.get("authToken").getAsString());
        assertEquals(Build.MODEL, sent.get("deviceName").getAsString());
        assertEquals("Android", sent.get("devicePlatform").getAsString());
        assertEquals(Build.VERSION.RELEASE, sent.get("osVersion").getAsString());

        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("sess-9", AccessMySharedPref.getSessionId(app));
        assertEquals("P2", AccessMySharedPref.getUserId(app));
        assertEquals(15000, AccessMySharedPref.getUpdateDuration(app));
        assertEquals(4000, AccessMySharedPref.getMovingDuration(app));

        SuccessActivity success = Robolectric.setupActivity(SuccessActivity.class);
        assertEquals(View.VISIBLE, success.findViewById(R.id.img_success_gif).getVisibility());
        assertEquals(View.GONE, success.findViewById(R.id.layout_success_constraint).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(DashboardActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectedLoginsSayWhy() throws Exception {
        // A reply with Status "E" toasts the server's Message and clears the PIN so the user can
        // type it again.
        reply("{\"Status\":\"E\",\"Message\":\"Wrong PIN\"}");
        type(pin, "1358");
        activity.findViewById(R.id.btn_login).performClick();
        until(() -> "Wrong PIN".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", pin.getText().toString());

        // A 500 response shows the generic network error instead; here the typed PIN is kept and
        // the progress view is hidden again.
        server.enqueue(new MockResponse().setResponseCode(500));
        type(pin, "1357");
        activity.findViewById(R.id.btn_login).performClick();
        until(() -> app.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1357", pin.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.base_progress).getVisibility());
    }

    @Test
    public void shortPinSendsNothing() {
        // Three digits fail the four-digit check before any request is made.
        type(pin, "135");
        activity.findViewById(R.id.btn_login).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("4 digit"));
        assertEquals(0, server.getRequestCount());
    }
}
