/*
 * Exercises the OTP screen, opened with a mobile-number extra and a stored IMEI. The tests cover
 * the countdown that gates the resend link, the resend request and the hand-off to the PIN screen.
 * Time is advanced by idling the main looper, so timer callbacks run without real waiting.
 */
package com.al.schoolbus.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OTPActivityTest extends ServerTestBase {

    private ActivityController<OTPActivity> controller;
    private OTPActivity activity;
    private TextView timer, resend;

    @Before
    public void open() {
        AccessMySharedPref.setImeiNo(RuntimeEnvironment.getApplication(), "356938035643809");
        controller = Robolectric.buildActivity(OTPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OTPActivity.class).putExtra("mobile_key", "9876543210")).setup();
        activity = controller.get();
        timer = activity.findViewById(R.id.txt_timer);
        resend = activity.findViewById(R.id.txt_resend);
    }

    @Test
    public void resendOpensAfterThreeMinutesAndRestartsTheCountdown() throws Exception {
        // 55 s into the countdown the label reads "02 : 04 ", including the trailing space, and
        // the resend link stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertEquals("02 : 04 ", timer.getText().toString());
        assertEquals(View.GONE, resend.getVisibility());

        // 55 + 125 = 180 s, the full three minutes, after which the resend link appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertEquals(View.VISIBLE, resend.getVisibility());
        // A screen lock and back keeps the shown link usable.
        controller.pause().resume();

        reply("{\"Status\":\"S\",\"Message\":\"OTP sent\"}");
        resend.performClick();
        JsonObject sent = body(request("login/otp"));
        assertEquals("9876543210", sent.get("mobile").getAsString());
        assertEquals("356938035643809", sent.get("imeiNo").getAsString());
        // Resending hides the link and shows the timer again.
        assertEquals(View.GONE, resend.getVisibility());
        assertEquals(View.VISIBLE, timer.getVisibility());
        // 179 s is one second short of a fresh three minutes, so the link must still be hidden if
        // the countdown restarted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
        assertEquals(View.GONE, resend.getVisibility());
    }

    @Test
    public void nextHandsTheOtpAndNumberToThePinScreen() {
        ((EditText) activity.findViewById(R.id.ed_otp)).setText("123456");
        activity.findViewById(R.id.btn_next).performClick();

        // The intent must carry the typed OTP under otp_key and the number under mobile_key; the
        // PIN screen's verify request later sends both values.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MPinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("123456", next.getStringExtra("otp_key"));
        assertEquals("9876543210", next.getStringExtra("mobile_key"));
    }
}
