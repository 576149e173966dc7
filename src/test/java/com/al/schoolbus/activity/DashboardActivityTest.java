/*
 * Drives DashboardActivity against MockWebServer replies and reads MapFragment's private fields by
 * reflection. Each test logs in through preferences and opens the dashboard with a child list and
 * an optional first bus reply. It then reads requests one by one, checking the path, the
 * jsessionid header and the body. Replies must be queued before the action that sends the matching
 * request, because the server answers them in order. The main looper is stepped with until and
 * idleFor to run the callbacks and the map's timed work.
 */
package com.al.schoolbus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.al.schoolbus.R;
import com.al.schoolbus.ServerTestBase;
import com.al.schoolbus.fragment.ChangePinFragment;
import com.al.schoolbus.fragment.MapFragment;
import com.al.schoolbus.preference.AccessMySharedPref;
import com.al.schoolbus.widjet.PinEntryView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest extends ServerTestBase {

    // Windows that always, or never, hold the time now.
    private static final String ALL_DAY = "\"00:00\",\"23:59\"", NEVER = "\"23:59\",\"00:00\"";
    /**
     * The windows go through calculatePickDrop. For ALL_DAY, any time of day, even 23:59, is
     * neither before 00:00 nor after 23:59. For NEVER, a time would have to be at least 23:59 and
     * at most 00:00 at once. So Asha's pickup window is open, and so is Ravi's drop window.
     */
    private static final String ASHA = child("S1", "asha", ALL_DAY, NEVER, "13.0500,80.2500", "13.0600,80.2600");
    private static final String RAVI = child("S2", "ravi", NEVER, ALL_DAY, "13.0700,80.2700", "13.0800,80.2800");

    private Application app;
    private ActivityController<DashboardActivity> controller;
    private DashboardActivity activity;

    /**
     * Times keep their quotes from ALL_DAY or NEVER, so p[0] is already a JSON string, while
     * coordinates are written as bare JSON numbers.
     */
    private static String child(String id, String name, String pickup, String drop, String pickupPoint, String dropPoint) {
        String[] p = pickup.split(","), d = drop.split(","), pp = pickupPoint.split(","), dp = dropPoint.split(",");
        return "{\"studentId\":\"" + id + "\",\"studentName\":\"" + name + "\",\"pickupStartTime\":" + p[0] + ",\"pickupEndTime\":" + p[1]
                + ",\"dropStartTime\":" + d[0] + ",\"dropEndTime\":" + d[1] + ",\"pickupLatitude\":" + pp[0] + ",\"pickupLongitude\":" + pp[1]
                + ",\"dropLatitude\":" + dp[0] + ",\"dropLongitude\":" + dp[1] + ",\"pickupAddress\":\"Home\",\"dropAddress\":\"School\"}";
    }

    /**
     * Each point becomes a vehicle with string coordinates, in the order given; the reply always
     * has status S.
     */
    private static String bus(String... points) {
        StringBuilder vehicles = new StringBuilder();
        for (String point : points) {
            String[] latLng = point.split(",");
            vehicles.append(vehicles.length() > 0 ? "," : "").append("{\"latitude\":\"").append(latLng[0])
                    .append("\",\"longitude\":\"").append(latLng[1]).append("\",\"location\":\"Road\"}");
        }
        return "{\"Status\":\"S\",\"vehicle\":[" + vehicles + "]}";
    }

    private <T> T field(String name) {
        return field(shown(), name);
    }

    /**
     * Throws AssertionError if MapFragment has no field of that name, so a renamed field fails the
     * test at once.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Fragment map, String name) {
        try {
            Field field = MapFragment.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(map);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.dashboard_container);
    }

    private LatLng busPosition() {
        return this.<Marker>field("busMarker").getPosition();
    }

    /**
     * Advances the main looper's clock and runs any posted work that falls due in that time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null while the latest dialog is not showing, so until keeps waiting.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    @Before
    public void loggedIn() {
        app = RuntimeEnvironment.getApplication();
        AccessMySharedPref.setSessionId(app, "sess-1");
        AccessMySharedPref.setUserId(app, "P1");
        AccessMySharedPref.setImeiNo(app, "356938035643809");
        // 20000 and 3000 are the durations the tests step through: followsTheBusOfTheFirstChild
        // expects the next position request after 20000 ms and the marker to finish moving within
        // about 3000 ms.
        AccessMySharedPref.setUpdateDuration(app, 20000);
        AccessMySharedPref.setMovingDuration(app, 3000);
    }

    /** Opens the dashboard on these children and answers the first position of the first one, if given. */
    private void open(String children, String firstReply) throws Exception {
        // Queued first, this reply answers getChildInfo; firstReply, if given, answers the first
        // location/now call.
        reply("{\"Status\":\"S\",\"childList\":[" + children + "]}");
        if (firstReply != null) {
            reply(firstReply);
        }
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        activity = controller.get();
        RecordedRequest info = request("location/getChildInfo");
        assertEquals("sess-1", info.getHeader("jsessionid"));
        JsonObject sent = body(info);
        assertEquals("P1", sent.get("parentId").getAsString());
        assertEquals("356938035643809", sent.get("imeiNo").getAsString());
        // The map appears only after the reply has been handled on the main looper.
        until(() -> shown() instanceof MapFragment);
    }

    private void openChangePin() throws Exception {
        activity.findViewById(R.id.btn_menu).performClick();
        // Lets the drawer settle before its row 1, Change PIN, is clicked.
        idleFor(100);
        ((RecyclerView) activity.findViewById(R.id.rv_navigation)).findViewHolderForAdapterPosition(1).itemView.performClick();
        until(() -> shown() instanceof ChangePinFragment);
    }

    private void tracking(String studentId) throws Exception {
        // Each call consumes the next recorded request, so calls must follow the order in which
        // the app sends them.
        RecordedRequest now = request("location/now");
        assertEquals("sess-1", now.getHeader("jsessionid"));
        JsonObject sent = body(now);
        assertEquals(studentId, sent.get("studentId").getAsString());
        assertEquals("P1", sent.get("parentId").getAsString());
    }

    @Test
    public void followsTheBusOfTheFirstChild() throws Exception {
        // Asha comes first, so tracking starts with S1 and her pickup stop, since her pickup
        // window is the open one.
        open(ASHA + "," + RAVI, bus("13.0100,80.2100", "13.0200,80.2200"));
        tracking("S1");
        until(() -> new LatLng(13.02, 80.22).equals(busPosition()));
        assertEquals(new LatLng(13.05, 80.25), this.<Marker>field("stopMarker").getPosition());
        assertTrue(((TextView) activity.findViewById(R.id.txt_eta_min)).getText().toString().contains("Pickup"));
        assertTrue(((TextView) activity.findViewById(R.id.txt_map_stu_name)).getText().toString().contains("ASHA"));

        reply(bus("13.0100,80.2100", "13.0200,80.2200", "13.0400,80.2400"));
        // Advancing 20000 ms sets off the next position request, which the reply queued just above
        // answers.
        idleFor(20000);
        tracking("S1");
        until(() -> new LatLng(13.04, 80.24).equals(this.<GoogleMap>field("mMap").getCameraPosition().target));
        // Halfway through the move from 13.02 to 13.04, the latitude should be near 13.03; 1500 ms
        // of a 3000 ms move gives that, and 1600 ms more goes past its end.
        idleFor(1500);
        double halfway = busPosition().latitude;
        assertTrue(halfway > 13.025 && halfway < 13.035);
        idleFor(1600);
        assertEquals(13.04, busPosition().latitude, 1e-4);
        assertEquals(80.24, busPosition().longitude, 1e-4);
    }

    @Test
    public void tappingAnotherChildTracksThatChild() throws Exception {
        open(ASHA + "," + RAVI, bus("13.0100,80.2100", "13.0200,80.2200"));
        tracking("S1");
        until(() -> new LatLng(13.02, 80.22).equals(busPosition()));

        // Queued before the tap so that the request for Ravi gets this position.
        reply(bus("13.0300,80.2300"));
        idleFor(100);
        RecyclerView children = activity.findViewById(R.id.rv_child);
        children.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_child_name).performClick();
        // Checked right after the tap, before any reply, so the old route must be cleared at once.
        assertNull(field("currentRoutePolyLine"));
        tracking("S2");
        until(() -> new LatLng(13.03, 80.23).equals(busPosition()));
        assertEquals(new LatLng(13.08, 80.28), this.<Marker>field("stopMarker").getPosition());
        assertTrue(((TextView) activity.findViewById(R.id.txt_eta_min)).getText().toString().contains("Drop"));
        assertTrue(((TextView) activity.findViewById(R.id.txt_map_stu_name)).getText().toString().contains("RAVI"));
    }

    @Test
    public void outsideTheTripWindowsTheMapSaysSo() throws Exception {
        // No position reply is queued; with both windows closed, the map should show its error and
        // hide both markers.
        open(child("S3", "mira", NEVER, NEVER, "13.05,80.25", "13.06,80.26"), null);
        until(() -> app.getString(R.string.map_error_msg).equals(dialogMessage()));
        assertFalse(this.<Marker>field("busMarker").isVisible());
        assertFalse(this.<Marker>field("stopMarker").isVisible());
    }

    @Test
    public void expiredSessionGoesBackToTheSplash() throws Exception {
        // An SE reply to the position call must end the dashboard and start the splash screen.
        open(ASHA, "{\"Status\":\"SE\",\"Message\":\"Session expired\"}");
        tracking("S1");
        until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void changePinFromTheMenu() throws Exception {
        open(ASHA, bus("13.0100,80.2100"));
        tracking("S1");
        openChangePin();

        PinEntryView current = activity.findViewById(R.id.current_pin), fresh = activity.findViewById(R.id.new_pin),
                confirm = activity.findViewById(R.id.confirm_pin);
        type(current, "1234");
        type(fresh, "5678");
        type(confirm, "5679");
        activity.findViewById(R.id.btn_pin_confirm).performClick();
        // The mismatch is caught on the device, and only the new PIN field is cleared.
        assertEquals("New PIN and Confirm New PIN are not matching", ShadowToast.getTextOfLatestToast());
        assertEquals("", fresh.getText().toString());
        type(fresh, "0000");
        type(confirm, "0000");
        activity.findViewById(R.id.btn_pin_confirm).performClick();
        // 0000 is refused with no request sent; if one were sent, the request check below would
        // read a newPIN of 0000.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Invalid pin"));

        reply("{\"Status\":\"E\",\"Message\":\"Current PIN is wrong\"}");
        type(fresh, "5678");
        type(confirm, "5678");
        activity.findViewById(R.id.btn_pin_confirm).performClick();
        RecordedRequest change = request("login/changepin");
        assertEquals("sess-1", change.getHeader("jsessionid"));
        JsonObject sent = body(change);
        assertEquals("356938035643809", sent.get("imeiNo").getAsString());
        assertEquals("1234", sent.get("oldPIN").getAsString());
        assertEquals("5678", sent.get("newPIN").getAsString());
        until(() -> "Current PIN is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // A server error clears all three fields.
        assertEquals("", current.getText().toString() + fresh.getText() + confirm.getText());

        reply("{\"Status\":\"S\",\"Message\":\"PIN changed\"}");
        type(current, "1111");
        type(fresh, "5678");
        type(confirm, "5678");
        activity.findViewById(R.id.btn_pin_confirm).performClick();
        request("login/changepin");
        // Success pops Change PIN off the back stack, which brings the map back.
        until(() -> shown() instanceof MapFragment);
        assertEquals("PIN changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWhileTheBusAndPinRequestsRunShowsNothing() throws Exception {
        // No reply is queued for the position call, so MockWebServer holds it open until after the
        // dashboard is destroyed.
        open(ASHA, null);
        tracking("S1");
        Fragment map = shown();
        openChangePin();
        type(activity.findViewById(R.id.current_pin), "1234");
        type(activity.findViewById(R.id.new_pin), "5678");
        type(activity.findViewById(R.id.confirm_pin), "5678");
        View progress = activity.findViewById(R.id.pin_progressBar);
        activity.findViewById(R.id.btn_pin_confirm).performClick();
        request("login/changepin");

        // Both replies come after the dashboard is gone.
        controller.pause().stop().destroy();
        // The two replies are identical, so it does not matter which waiting request takes which.
        reply("{\"Status\":\"E\",\"Message\":\"Try later\"}");
        reply("{\"Status\":\"E\",\"Message\":\"Try later\"}");
        // The late replies must still hide the PIN progress and mark the map's position call as
        // finished.
        until(() -> progress.getVisibility() == View.GONE && DashboardActivityTest.<Boolean>field(map, "isNowCallFinished"));
    }

    @Test
    public void lostNetworkAlertsAndItsReturnResumesTracking() throws Exception {
        open(ASHA, bus("13.0100,80.2100"));
        tracking("S1");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the connected state can be restored later.
        NetworkInfo up = connectivity.getActiveNetworkInfo();

        // A null active network makes AppUtils.isNetworkAvailable return false; sendBroadcast is
        // not sticky, so the receiver passes the change on.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> app.getString(R.string.network_error_msg).equals(dialogMessage()));

        // Queued before the network returns, to answer the position call that resumes tracking.
        reply(bus("13.0200,80.2200"));
        shadowOf(connectivity).setActiveNetworkInfo(up);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        tracking("S1");
    }
}
