/*
 * Checks the registration screen where the user enters a mobile number. The tests cover the rule
 * that enables the Go button, the OTP request that Go sends, and the two outcomes of the server's
 * reply: opening the OTP screen or toasting the server's message.
 */
package com.al.schoolbus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends ServerTestBase {

    private RegisterActivity activity;
    private EditText mobile;
    private Button go;

    @Before
    public void open() {
        activity = Robolectric.setupActivity(RegisterActivity.class);
        // The IMEI is stored after the screen is set up, yet the request below must carry it, so
        // the screen has to read it no earlier than the tap.
        AccessMySharedPref.setImeiNo(activity, "356938035643809");
        mobile = activity.findViewById(R.id.ed_mobile);
        go = activity.findViewById(R.id.btn_go);
    }

    @Test
    public void goWaitsForTenCharactersNotAllLetters() {
        assertFalse(go.isEnabled());
        // Nine digits keep Go disabled, and so do ten letters; only ten digits such as
        // "9876543210" enable it.
        type(mobile, "987654321");
        assertFalse(go.isEnabled());
        type(mobile, "abcdefghij");
        assertFalse(go.isEnabled());
        type(mobile, "9876543210");
        assertTrue(go.isEnabled());
    }

    @Test
    public void goRequestsAnOtpAndOpensOtpScreen() throws Exception {
        reply("{\"Status\":\"S\",\"Message\":\"OTP sent\"}");
        type(mobile, "9876543210");
        go.performClick();

        JsonObject sent = body(request("login/otp"));
        assertEquals("9876543210", sent.get("mobile").getAsString());
        assertEquals("356938035643809", sent.get("imeiNo").getAsString());
        // The OTP screen opens only after the reply arrives, so the test polls for the queued
        // start.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OTPActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9876543210", next.getStringExtra("mobile_key"));
    }

    @Test
    public void unknownNumberShowsTheServersMessage() throws Exception {
        reply("{\"Status\":\"E\",\"Message\":\"Mobile number not found\"}");
        type(mobile, "9876543211");
        go.performClick();

        until(() -> "Mobile number not found".equals(ShadowToast.getTextOfLatestToast()));
        // With Status "E" nothing is started; the screen stays open and only toasts the Message.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
