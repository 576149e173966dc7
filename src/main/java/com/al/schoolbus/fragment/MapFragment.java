/*
 * Shows one child's school bus live on a Google map. The child list from the fragment arguments
 * fills a horizontal card list, and the selected child's pickup or drop window decides whether
 * tracking runs. Tracking is a Handler runnable that, while a window is open, sends one Retrofit
 * live-location request at a time and reposts itself every UPDATE_DURATION milliseconds. Each
 * reply's last vehicle fix goes to setBusMarkerValue, which either jumps to the first fix or
 * slides the bus marker toward a new one, drawing a green trail behind it. When a slide ends,
 * animateBusMarker continues toward the newest recorded fix. Clicking another child cancels
 * requests, clears lines and restarts from setHomeMarkerValue, and any code that touches the
 * markers needs onMapReady to have run first.
 */
package com.al.schoolbus.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.al.schoolbus.R;
import com.al.schoolbus.activity.SplashScreenActivity;
import com.al.schoolbus.adapter.DashBoardChildAdapter;
import com.al.schoolbus.listener.ChildClickListener;
import com.al.schoolbus.model.LiveLocationDetails;
import com.al.schoolbus.model.beans.ChildDetails;
import com.al.schoolbus.model.beans.PeriodicDataInput;
import com.al.schoolbus.model.beans.Vehicle;
import com.al.schoolbus.network.ApiInterface;
import com.al.schoolbus.network.RetroClient;
import com.al.schoolbus.preference.AccessMySharedPref;
import com.al.schoolbus.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.eyalbira.loadingdots.LoadingDots;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.SquareCap;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.google.android.gms.maps.model.JointType.ROUND;

public class MapFragment extends Fragment implements ChildClickListener, OnMapReadyCallback {

    private Context mContext;
    /**
     * Retrofit service built in setupView and rebuilt by getPeriodicData before its request.
     */
    private ApiInterface mApiInterface;
    //UI Related Var
    private TextView mTvEtaMin;
    private TextView mTvStudentName;
    private LoadingDots mProgressBar;
    private CardView mCvMapCardView;
    private RecyclerView mRvChildInfo;
    private DashBoardChildAdapter mDashBoardChildAdapter;
    /**
     * Starts empty in setupView and is replaced by the argument list in onViewCreated. Adapter
     * item positions and selectChildPosition index into it.
     */
    private List<ChildDetails> childDetailsList;
    private ConstraintLayout mClMapChildName;
    private ImageView mIvMapGif;
    //Navigation Related Var
    private Runnable mapRunnable;
    /**
     * Created only by setChildDetails and only for a non-empty child list, so it stays null
     * otherwise; stopHandler and updateNetWorkStatus check for that.
     */
    private Handler liveHandler;
    //Live Service Related Variables
    private Call<LiveLocationDetails> liveCall, periodicDataCall;
    /**
     * Both are added in onMapReady and are null before it; they start hidden and are shown only
     * inside a trip window.
     */
    private Marker busMarker, stopMarker;
    /**
     * startPosition is the fix the bus marker last moved to or started sliding toward; it is the
     * reference for "has the bus moved" and for the bearing of the next slide.
     */
    private LatLng startPosition, endPosition, defaultMarker, busDefaultMarker;
    private int[] childAllColors;
    private GoogleMap mMap;
    /**
     * -1 means no child selected; setChildDetails sets it to 0 when the list has entries.
     */
    private int selectChildPosition = -1;
    /**
     * polyLineList holds the periodic route vertices; currentLocationList holds every distinct
     * live fix in arrival order for animateBusMarker.
     */
    private List<LatLng> polyLineList, currentLocationList;
    private List<Vehicle> vehicleList, periodicDataVehicleList;
    /**
     * Address of the active pickup or drop stop, used as the stop marker title.
     */
    private String markerKey;
    // Navigation
    private SupportMapFragment mapFragment;
    /**
     * Poll delay in milliseconds, read from preferences in onViewCreated and read again by every
     * postDelayed call, so it is static and shared by all instances.
     */
    private static int UPDATE_DURATION;
    /**
     * True until the first fix after a child is selected; that fix places the marker without a
     * slide and zooms the camera.
     */
    private boolean isZoomRequire = true;
    private AlertDialog journeyAlert;
    private PolylineOptions currentPolyLineOption, routePolylineOptions;
    private Polyline routePolyLine, currentRoutePolyLine;
    private List<LatLng> currentRoutePolyLineList;
    /**
     * isNowCallFinished lets only one live request run at a time; isBusAnimation is true when no
     * slide is running and a new one may start.
     */
    private boolean isNowCallFinished = true, isBusAnimation = true;
    /**
     * Set by childClick and cleared by the next fix in setBusMarkerValue or when no trip window is
     * open. While it is true, running slides stop and hideProgressBar keeps the spinner up.
     */
    private boolean isNewChildClicked = false;
    /**
     * Length of one marker slide in milliseconds, used as the divisor for the animation fraction
     * in animateMarker.
     */
    private static int MOVING_DURATION;
    private int childAllColorsPosition;

    /**
     * Stop Handler Call
     */
    private void stopHandler() {
        // Drops messages with what code 0 queued on liveHandler. The null check matters because
        // the handler exists only when the child list was non-empty.
        if (liveHandler != null) {
            liveHandler.removeMessages(0);
        }
    }

    /**
     * Draw current polyline
     *
     * @param currentLatLong current lat long value
     */
    private void drawCurrentPolyline(LatLng currentLatLong) {

        // Extends the existing trail by one vertex; setPoints replaces the whole vertex list, so
        // the list read back plus the new point is passed in.
        if (currentRoutePolyLine != null && currentRoutePolyLine.getPoints().size() > 0) {

            currentRoutePolyLineList = currentRoutePolyLine.getPoints();
            currentRoutePolyLineList.add(currentLatLong);
            currentRoutePolyLine.setPoints(currentRoutePolyLineList);
            currentRoutePolyLineList.clear();

        } else {

            // Starts a new trail from a single vertex as a 12 px green geodesic line with square
            // caps and round joints. clearPolyLine nulls currentRoutePolyLine, so the next point
            // after a clear lands here again.
            currentPolyLineOption = new PolylineOptions();
            currentRoutePolyLineList = new ArrayList<>();
            currentRoutePolyLineList.add(currentLatLong);

            currentPolyLineOption.color(Color.GREEN);
            currentPolyLineOption.width(12);
            currentPolyLineOption.startCap(new SquareCap());
            currentPolyLineOption.geodesic(true);
            currentPolyLineOption.endCap(new SquareCap());
            currentPolyLineOption.jointType(ROUND);
            currentPolyLineOption.addAll(currentRoutePolyLineList);
            currentRoutePolyLine = mMap.addPolyline(currentPolyLineOption);

        }

    }

    /**
     * periodicBusPosition
     */
    private void periodicBusPosition(List<LatLng> list) {

        // Needs at least two points. With five points, positionOffset is 4 and the bus faces along
        // the bearing from point 3 to point 4, the last route segment.
        if (list != null && list.size() > 1) {
            int positionOffset = list.size() - 1;
            busMarker.setRotation(bearingBetweenLatLngs(list.get(positionOffset - 1), list.get(positionOffset)));
        }
    }

    /**
     * Set Bus Marker Position And Other Objects
     *
     * @param vehicleList vehicle positions, the last one is the current position
     */
    private void setBusMarkerValue(List<Vehicle> vehicleList) {

        // The last entry is the current position. Coordinates arrive as strings, and parseDouble
        // throws NumberFormatException on text that is not a number; callers pass only non-empty
        // lists.
        double latitude = Double.parseDouble(vehicleList.get(vehicleList.size() - 1).getLatitude());
        double longitude = Double.parseDouble(vehicleList.get(vehicleList.size() - 1).getLongitude());

        if (busMarker.isInfoWindowShown()) {
            busMarker.hideInfoWindow();
        }

        LatLng currentLatLong = new LatLng(latitude, longitude);
        // Latest fix, recorded on every reply whether or not the marker moves.
        endPosition = currentLatLong;
        busMarker.setTitle(vehicleList.get(vehicleList.size() - 1).getLocation());
        busMarker.setVisible(true);
        stopMarker.setVisible(true);

        if (!busMarker.isVisible()) {
            busMarker.setVisible(true);
            stopMarker.setVisible(true);
        }

        /**
         * NewChildClicked
         */
        if (isNewChildClicked) {
            // Clear Polyline
            clearPolyLine();
            isNewChildClicked = false;
        }

        // The first fix after selection is not animated: the trail starts at this point, the
        // marker jumps there and the camera zooms to 15.5.
        if (isZoomRequire) {

            startPosition = currentLatLong;
            isZoomRequire = false;

            // Bus Move current Code
            drawCurrentPolyline(currentLatLong);
            busMarker.setPosition(currentLatLong);

            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(currentLatLong) // sets the new camera position
                    .zoom(15.5f) // sets the zoom
                    .build()));

        } else {

            // Later fixes slide only if the bus moved and no slide is running. Example: the marker
            // is at A and fix B arrives, so it turns toward B and slides A to B; fix C arrives
            // mid-slide and is only recorded below; when that slide ends, animateBusMarker slides
            // B to C.
            if (!currentLatLong.equals(startPosition)) {
                if (isBusAnimation) {
                    isBusAnimation = false;
                    busMarker.setRotation(bearingBetweenLatLngs(startPosition, currentLatLong));
                    startPosition = currentLatLong;
                    animateMarker(currentLatLong);
                }
            }
        }
        // Every fix is recorded, including first ones and those skipped above, so animateBusMarker
        // can continue from it.
        addCurrentLocationValue(currentLatLong);

    }

    /**
     * addCurrentLocationValue
     *
     * @param currentLatLong position to add if not already recorded
     */

    private void addCurrentLocationValue(LatLng currentLatLong) {

        // contains compares LatLng values exactly, so a fix equal to any earlier fix, not only the
        // last one, is skipped.
        if (currentLocationList != null) {
            if (currentLocationList.size() > 0 && currentLocationList.contains(currentLatLong)) {
                return;
            }
        } else {
            currentLocationList = new ArrayList<>();
        }
        currentLocationList.add(currentLatLong);

    }

    /***
     * Animate Bus Marker
     */

    private void animateBusMarker() {

        // Runs when a slide completes. It slides on to the newest recorded fix, or sets
        // isBusAnimation so setBusMarkerValue may start the next slide: this happens when no fix
        // is recorded, the bus is already at the newest one, or that fix lies on the periodic
        // route.
        if (currentLocationList != null && currentLocationList.size() > 0) {

            LatLng currentLatLong = currentLocationList.get(currentLocationList.size() - 1);
            if (!startPosition.equals(currentLatLong)) {
                // Points that are already vertices of the periodic route are not animated to.
                if (!checkLatLong(currentLatLong)) {
                    busMarker.setRotation(bearingBetweenLatLngs(startPosition, currentLatLong));
                    animateMarker(currentLatLong);
                    startPosition = currentLatLong;
                } else {
                    isBusAnimation = true;
                }
            } else {
                isBusAnimation = true;
            }
        } else {
            isBusAnimation = true;
        }
    }

    /**
     * check given latitude value are already contains in polyline
     *
     * @param currentLatLong Current Postion
     * @return true/false
     */
    private boolean checkLatLong(LatLng currentLatLong) {

        // Exact coordinate equality against the route built by drawPolyLine; with no route drawn,
        // nothing matches.
        if (polyLineList != null && polyLineList.size() > 0) {
            return polyLineList.contains(currentLatLong);
        }
        return false;
    }

    /**
     * animateMarker
     *
     * @param toPosition target position of the bus marker
     */

    private synchronized void animateMarker(final LatLng toPosition) {

        // The Handler binds to the calling thread's looper, and each frame changes the map through
        // it.
        Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = mMap.getProjection();
        // The start point is the marker's current position, passed through the map projection to
        // screen pixels and back.
        Point startPoint = proj.toScreenLocation(busMarker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {

                if (!isNewChildClicked) {
                    long elapsed = SystemClock.uptimeMillis() - start;
                    // Linear progress capped at 1. With MOVING_DURATION 2000 and 500 ms elapsed, t
                    // is 0.25, so the marker sits a quarter of the way from start to target.
                    float t = Math.min(1f, interpolator.getInterpolation((float) elapsed
                            / MOVING_DURATION));

                    // Plain linear interpolation of latitude and longitude: t = 0 gives the start
                    // and t = 1 gives the target.
                    double lng = t * toPosition.longitude + (1 - t)
                            * startLatLng.longitude;
                    double lat = t * toPosition.latitude + (1 - t)
                            * startLatLng.latitude;

                    busMarker.setPosition(new LatLng(lat, lng));
                    // Each frame also adds a trail vertex, so the green trail follows the marker.
                    drawCurrentPolyline(new LatLng(lat, lng));

                    // Frames run every 16 ms until t reaches 1; a 2000 ms slide takes about 125
                    // frames before it chains to animateBusMarker.
                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    } else {
                        busMarker.setVisible(true);
                        animateBusMarker();
                    }
                } else {
                    // A child change mid-slide ends the frame chain here, and the old trail is
                    // cleared.
                    handler.removeMessages(0);
                    clearPolyLine();
                }
            }
        });

        // The camera pans to the target once, at the start, while the frames run.
        mMap.animateCamera(CameraUpdateFactory.newLatLng(toPosition));
    }

    /**
     * Bearing between latlongs
     */
    private float bearingBetweenLatLngs(LatLng startPosition, LatLng currentLatLong) {

        // bearingTo gives degrees east of true north in the range -180 to 180, used directly as
        // the flat bus marker's rotation.
        Location startPlace = convertLatLngToLocation(startPosition);
        Location currentPlace = convertLatLngToLocation(currentLatLong);
        return startPlace.bearingTo(currentPlace);
    }

    /**
     * Convert latlong value to android location
     *
     * @param latLong lat long value
     * @return Location
     */
    private Location convertLatLngToLocation(LatLng latLong) {

        // The provider string is only a label; the Location serves just for the bearing math.
        Location myLocation = new Location("someLoc");
        myLocation.setLatitude(latLong.latitude);
        myLocation.setLongitude(latLong.longitude);
        return myLocation;
    }

    /**
     * Bus Current Location
     */
    private synchronized void callBusLocationService(final int pos, final boolean isAlertNeed) {

        // Only one live request runs at a time. Both callbacks reset the flag, and
        // cancelNowService resets it at once for a cancelled call.
        if (isNowCallFinished) {

            // Set before enqueue so that mapRunnable ticks arriving while this request is in
            // flight skip sending another.
            isNowCallFinished = false;
            // The request body carries the trimmed student id of the child at pos and the parent
            // id from preferences.
            ChildDetails selectedChildDetail = new ChildDetails();
            selectedChildDetail.setStudentId(childDetailsList.get(pos).getStudentId().trim());
            selectedChildDetail.setParentId(AccessMySharedPref.getUserId(getActivity()));

            Gson gson = new Gson();
            System.out.println("Checking input value :: " + gson.toJson(selectedChildDetail));

            // The session id from preferences goes with every live request.
            liveCall = mApiInterface.getLiveLocation(AccessMySharedPref.getSessionId(getActivity()), selectedChildDetail);

            liveCall.enqueue(new Callback<LiveLocationDetails>() {
                @Override
                public void onResponse(@NonNull Call<LiveLocationDetails> call, @NonNull Response<LiveLocationDetails> response) {

                    // Reset before any status check, so the next tick can request again whatever
                    // the reply says.
                    isNowCallFinished = true;
                    if (response.isSuccessful()) {

                        LiveLocationDetails liveResponse = response.body();
                        // Status is matched ignoring case. With "S", a non-empty vehicle list
                        // moves the marker; "E" or "MU" shows the message only when isAlertNeed is
                        // true (from setHomeMarkerValue and onResume, not from ticks or network
                        // recovery); "SE" returns to the splash screen; other statuses are
                        // ignored.
                        if (liveResponse.getStatus().equalsIgnoreCase("S")) {
                            vehicleList = liveResponse.getVehicle();
                            if (vehicleList != null && vehicleList.size() > 0) {
                                // Set Bus Marker
                                setBusMarkerValue(vehicleList);
                            }
                        } else if (liveResponse.getStatus().equalsIgnoreCase("E") || liveResponse.getStatus().equalsIgnoreCase("MU")) {
                            if (isAlertNeed) {
                                alertDialogDisplay(liveResponse.getMessage());
                            }
                        } else if (liveResponse.getStatus().equalsIgnoreCase("SE")) {
                            quitApplication();
                        }
                    }
                    // Runs after any HTTP reply, successful or not; hideProgressBar still keeps
                    // the spinner while a new child's first fix is pending.
                    hideProgressBar();
                }

                @Override
                public void onFailure(@NonNull Call<LiveLocationDetails> call, @NonNull Throwable t) {
                    // Failures, including cancelled calls, only free the slot and hide the
                    // spinner; no alert is shown.
                    isNowCallFinished = true;
                    hideProgressBar();
                }
            });
        }
    }

    /**
     * Get Periodic Data
     */
    private void getPeriodicData(String currentTime, int position, final boolean isNeedError) {

        // Fetches a student's route history for currentTime, with the request body built by
        // AppUtils. Both callbacks repost mapRunnable, so liveHandler must exist before this is
        // called.
        showProgressBar();
        PeriodicDataInput pdInputFormat = AppUtils.getPeriodicTimeFormat(childDetailsList.get(position).getStudentId(), currentTime);

        mApiInterface = RetroClient.getApiService();
        periodicDataCall = mApiInterface.getPeriodicData(AccessMySharedPref.getSessionId(getActivity()), pdInputFormat);

        periodicDataCall.enqueue(new Callback<LiveLocationDetails>() {
            @Override
            public void onResponse(@NonNull Call<LiveLocationDetails> call, @NonNull Response<LiveLocationDetails> response) {
                // Everything runs inside try, so an exception while handling the reply is printed
                // instead of being thrown.
                try {
                    isNowCallFinished = true;
                    liveHandler.postDelayed(mapRunnable, UPDATE_DURATION);
                    if (response.isSuccessful()) {
                        LiveLocationDetails periodicDataResponse = response.body();

                        if (periodicDataResponse.getStatus().equalsIgnoreCase("S")) {

                            periodicDataVehicleList = periodicDataResponse.getVehicle();
                            if (periodicDataVehicleList != null && periodicDataVehicleList.size() > 0) {

                                // The route is drawn and the spinner hidden before the marker
                                // update, which reads the same list that drawPolyLine has just
                                // shortened.
                                drawPolyLine(periodicDataVehicleList);
                                hideProgressBar();
                                setBusMarkerValue(periodicDataVehicleList);

                            }

                        } else if (periodicDataResponse.getStatus().equalsIgnoreCase("E")) {
                            hideProgressBar();
                            if (isNeedError) {
                                // Shown only when the caller asked for errors, with a prefix
                                // naming the request.
                                alertDialogDisplay("Periodic Data :: " + periodicDataResponse.getMessage());
                            }
                        } else if (periodicDataResponse.getStatus().equalsIgnoreCase("SE")) {
                            hideProgressBar();
                            quitApplication();
                        }
                    } else {
                        hideProgressBar();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LiveLocationDetails> call, @NonNull Throwable t) {
                hideProgressBar();
                isNowCallFinished = true;
                liveHandler.postDelayed(mapRunnable, UPDATE_DURATION);
            }
        });
    }


    /**
     * Draw Poly line
     *
     * @param vehicleList vehicleList Data
     */
    private void drawPolyLine(List<Vehicle> vehicleList) {

        // A fresh list on each call, so checkLatLong only matches against the latest route.
        polyLineList = new ArrayList<>();
        // Its only caller passes periodicDataVehicleList itself, so removing the last entry drops
        // the current position before the route is built. The marker update that follows then uses
        // the new last entry.
        if (vehicleList != null && vehicleList.size() > 0) {
            // Remove The Current Location Data
            periodicDataVehicleList.remove(periodicDataVehicleList.size() - 1);

            // Each remaining entry becomes one route vertex, in list order.
            for (int posi = 0; posi < vehicleList.size(); posi++) {
                double latitude = Double.parseDouble(vehicleList.get(posi).getLatitude());
                double longitude = Double.parseDouble(vehicleList.get(posi).getLongitude());
                LatLng latLng = new LatLng(latitude, longitude);
                polyLineList.add(latLng);
            }
            // Draws the route, then turns the bus along its last segment.
            drawPolyLineRoute();
            periodicBusPosition(polyLineList);
        }
    }

    /**
     * Draw Poly line Route
     */
    private void drawPolyLineRoute() {

        // A 15 px green route, wider than the 12 px live trail, so the trail shows on top of it as
        // a thinner line.
        routePolylineOptions = new PolylineOptions();
        routePolylineOptions.color(Color.GREEN);
        routePolylineOptions.width(15);
        routePolylineOptions.startCap(new SquareCap());
        routePolylineOptions.geodesic(true);
        routePolylineOptions.endCap(new SquareCap());
        routePolylineOptions.jointType(ROUND);
        routePolylineOptions.addAll(polyLineList);

        routePolyLine = mMap.addPolyline(routePolylineOptions);
        // CustomCap draws the arrow bitmap at its native size when the stroke is 16 px wide and
        // scales it for other widths.
        Cap customEndCap = new CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.arrow_up), 16);
        routePolyLine.setEndCap(customEndCap);
        // Starts an empty trail vertex list; the trail itself is created on its first point.
        currentRoutePolyLineList = new ArrayList<>();
    }

    /**
     * clear Poly Line
     */
    private void clearPolyLine() {

        // Removes the route and the trail from the map and resets their vertex lists. Nulling
        // currentRoutePolyLine makes drawCurrentPolyline start a new trail.
        if (routePolyLine != null) {
            routePolyLine.remove();
        }
        if (polyLineList != null && polyLineList.size() > 0) {
            polyLineList.clear();
            polyLineList = new ArrayList<>();
        }
        /*---- Current Location PoliLine----*/
        if (currentRoutePolyLine != null) {
            currentRoutePolyLine.remove();
            currentRoutePolyLine = null;
        }
        if (currentRoutePolyLineList != null && currentRoutePolyLineList.size() > 0) {
            currentRoutePolyLineList.clear();
            currentRoutePolyLineList = new ArrayList<>();
        }
    }

    /**
     * Quit Application
     */
    private void quitApplication() {

        // Clears the back stack down to the splash screen in a new task and finishes the hosting
        // activity.
        Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * set Home Btn Clicked To Marker
     *
     * @param childPosition child position
     */
    private void setHomeMarkerValue(int childPosition) {

        // A value of -1 means no child is selected, and nothing happens.
        if (childPosition > -1) {
            // A chain already posted, for example by onResume, gives way to the one started below.
            stopHandler();
            // AppUtils.calculatePickDrop decides from each window's start and end times whether it
            // applies. The pickup window is checked first and the drop window second; if neither
            // applies, the code shows an alert, hides the markers and stops polling.
            boolean isPickUpTime = AppUtils.calculatePickDrop(childDetailsList.get(childPosition).getPickupStartTime(), childDetailsList.get(childPosition).getPickupEndTime());
            String stopMarkerName;
            // With no window open, the coordinates stay 0,0 and the hidden stop marker moves
            // there.
            double dLatitude = 0, dLongitude = 0;

            if (isPickUpTime) {
                stopMarkerName = "Pickup";
                // Pick Home Latitude and Longitude value
                dLatitude = childDetailsList.get(childPosition).getPickupLatitude();
                dLongitude = childDetailsList.get(childPosition).getPickupLongitude();
                markerKey = childDetailsList.get(childPosition).getPickupAddress();

                // Show
                busMarker.setVisible(true);
                stopMarker.setVisible(true);

                // Get Current Live Lat and Long Value
                callBusLocationService(childPosition, true);
                // Start HandleR
                liveHandler.postDelayed(mapRunnable, UPDATE_DURATION);
            } else {

                boolean isDropTime = AppUtils.calculatePickDrop(childDetailsList.get(childPosition).getDropStartTime(), childDetailsList.get(childPosition).getDropEndTime());
                if (isDropTime) {
                    busMarker.setVisible(true);
                    stopMarker.setVisible(true);

                    stopMarkerName = "Drop";
                    // Drop Home Latitude and Longitude Value
                    dLatitude = childDetailsList.get(childPosition).getDropLatitude();
                    dLongitude = childDetailsList.get(childPosition).getDropLongitude();
                    markerKey = childDetailsList.get(childPosition).getDropAddress();
                    callBusLocationService(childPosition, true);
                    // Start Handler
                    liveHandler.postDelayed(mapRunnable, UPDATE_DURATION);
                } else {
                    alertDialogDisplay(getActivity().getResources().getString(R.string.map_error_msg));
                    busMarker.setVisible(false);
                    stopMarker.setVisible(false);
                    isNewChildClicked = false;
                    stopMarkerName = "NA";
                    stopHandler();
                    hideProgressBar();
                }
            }
            // The trip label is "Pickup", "Drop" or "NA", matching the branch taken.
            setExpectedTime(stopMarkerName);
            LatLng setMarkerPosition = new LatLng(dLatitude, dLongitude);
            stopMarker.setPosition(setMarkerPosition);
            stopMarker.setTitle(markerKey);
            // The first move centres on the stop; the second keeps that target and sets zoom 17,
            // bearing 30 and tilt 45.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(setMarkerPosition));

            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(mMap.getCameraPosition().target) // sets the new camera position
                    .zoom(17) // sets the zoom
                    .bearing(30) // rotate the camera angle
                    .tilt(45) // Sets the tilt of the camera to 45 degrees
                    .build()));

        }
    }


    /**
     * Show the trip type
     *
     * @param markerName trip type shown in bold
     */

    private void setExpectedTime(String markerName) {

        // Produces "Trip : " on one line and the trip name in bold on the next.
        final SpannableStringBuilder sbValue = new SpannableStringBuilder();
        sbValue.append("Trip : ").append("\n");
        Spanned marker = Html.fromHtml("<b>" + markerName + "</b>");
        sbValue.append(marker);
        mTvEtaMin.setText(sbValue);

    }

    /**
     * set child information details
     */
    private void setChildDetails() {

        // With an empty list, nothing is set: liveHandler stays null and selectChildPosition stays
        // -1.
        if (childDetailsList != null && childDetailsList.size() > 0) {
            // today's Event Details
            mDashBoardChildAdapter.updateChildList(childDetailsList);
            // The first child is selected by default and gets colour index 0.
            setStudentName(childDetailsList.get(0).getStudentName(), 0);
            selectChildPosition = 0;
            liveHandler = new Handler();
            // Each tick re-checks the selected child's trip windows. Inside one, it sends a live
            // request without alerts and reposts itself; outside, it alerts, hides the markers and
            // ends the chain.
            mapRunnable = new Runnable() {
                @Override
                public void run() {
                    if (checkTripTime()) {
                        callBusLocationService(selectChildPosition, false);
                        liveHandler.postDelayed(mapRunnable, UPDATE_DURATION);
                    } else {
                        alertDialogDisplay(getActivity().getResources().getString(R.string.map_error_msg));
                        busMarker.setVisible(false);
                        stopMarker.setVisible(false);
                        stopHandler();
                    }
                }
            };
        }
    }

    /**
     * check trip time ?
     */
    private boolean checkTripTime() {
        // True when either the pickup or the drop window applies; selectChildPosition must be a
        // valid index.
        return (AppUtils.calculatePickDrop(childDetailsList.get(selectChildPosition).getPickupStartTime(), childDetailsList.get(selectChildPosition).getPickupEndTime())
                || AppUtils.calculatePickDrop(childDetailsList.get(selectChildPosition).getDropStartTime(), childDetailsList.get(selectChildPosition).getDropEndTime()));
    }

    /**
     * IF alert needed
     *
     * @param errorMsg error message
     */
    private void alertDialogDisplay(String errorMsg) {

        AlertDialog.Builder alertDialogBuilder;
        // Only one dialog is visible at a time: while the previous one is showing, the new message
        // is dropped. Once a dialog has existed, OK on later dialogs also clears the lines.
        if (journeyAlert != null) {
            if (journeyAlert.isShowing()) {
                return;
            }
            alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle("Alert");
            alertDialogBuilder.setMessage(errorMsg);
            alertDialogBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            clearPolyLine();
                        }
                    });
        } else {
            // set title
            alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle("Alert");
            // set dialog message
            alertDialogBuilder
                    .setMessage(errorMsg);
            alertDialogBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
        }

        // create alert dialog
        journeyAlert = alertDialogBuilder.create();
        // show it
        journeyAlert.show();
    }

    /**
     * set Student Name
     *
     * @param childName child Name
     */
    private void setStudentName(String childName, int currentCount) {

        // Colours cycle through the first ten entries: the child at position 12 gets colour 2. The
        // colour array needs at least ten entries.
        childAllColorsPosition = currentCount % 10;

        final SpannableStringBuilder sbValue = new SpannableStringBuilder();
        Spanned trn = Html.fromHtml("<span style='color:#FFBD21'> <b>TRACKING </b></span>");
        sbValue.append(trn);

        // The upper-cased name is bold and tinted with the child's colour, set between the fixed
        // "TRACKING" and "'S BUS" parts.
        SpannableString coloredName = new SpannableString(Html.fromHtml("<b>" + childName.toUpperCase() + "</b>"));
        coloredName.setSpan(new ForegroundColorSpan(childAllColors[childAllColorsPosition]), 0, coloredName.length(), 0);
        sbValue.append(coloredName);
        trn = Html.fromHtml("<span style='color:#FFBD21'> <b>&nbsp'S BUS</b></span>");
        sbValue.append(trn);

        mTvStudentName.setText(sbValue, TextView.BufferType.SPANNABLE);
    }


    /**
     * Set Map Zoom Icon To Right
     */
    private void setMapZoomIconPosition() {

        // Adjusts the view found with id 1 inside the map view only when it exists and uses
        // RelativeLayout params, pinning it to the top right.
        final View zoomControls = mapFragment.getView().findViewById(1);
        if (zoomControls != null && zoomControls.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) zoomControls.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Converts 10 dp to pixels with the display density: at density 2.0, that gives 20 px
            // margins on every side.
            int convertDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            params.setMargins(convertDp, convertDp, convertDp, convertDp);
        }
    }

    /**
     * Initial Setup And Get Initial Data
     */
    private void setupView(View view) {

        // Calls getMapAsync before the child list is filled; onMapReady later reads
        // childDetailsList and selectChildPosition as they are at that time.
        polyLineList = new ArrayList<>();
        // Text-View
        mTvEtaMin = view.findViewById(R.id.txt_eta_min);
        mTvStudentName = view.findViewById(R.id.txt_map_stu_name);

        // Progress Bar
        mProgressBar = view.findViewById(R.id.map_progressBar);
        //Card View
        mCvMapCardView = view.findViewById(R.id.map_card_view);
        //Child-Name Layout
        mClMapChildName = view.findViewById(R.id.map_child_name_layout);

        mIvMapGif = view.findViewById(R.id.map_bus_gif);

        // Child Colors
        childAllColors = getActivity().getResources().getIntArray(R.array.child_color_arr);

        // Get Google Map Fragment
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        mApiInterface = RetroClient.getApiService();
        childDetailsList = new ArrayList<>();
        mRvChildInfo = view.findViewById(R.id.rv_child);
        // The adapter starts with this empty list and clicks come back through childClick;
        // setChildDetails later hands it the real list.
        mDashBoardChildAdapter = new DashBoardChildAdapter(this, childDetailsList, getActivity(), childAllColors);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRvChildInfo.setLayoutManager(llm);
        mRvChildInfo.setAdapter(mDashBoardChildAdapter);
        // Initial marker positions, used until a child's stop or bus fix is known.
        defaultMarker = new LatLng(13.0102, 80.2157);
        busDefaultMarker = new LatLng(13.0822, 80.2755);
        currentLocationList = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the attached context.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates fragment_map, which holds the map fragment, the child list and the status
        // views.
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views, the map request, the adapter and the colours must exist before the child data is
        // applied below.
        setupView(view);
        /***
         * Activate Bus Progress Bar
         */
        Glide.with(getActivity()).load(R.drawable.bus_map_gif).into(mIvMapGif);
        // Set Zoom Control Icon Right side
        setMapZoomIconPosition();
        /**
         *  Get Intent Data From Child Page
         */
        childDetailsList = (ArrayList<ChildDetails>) getArguments().getSerializable("child_data");

        // Set child Data To List
        setChildDetails();
        // Show Progress Bar
        showProgressBar();
        // Set Update DELAY Time Duration
        UPDATE_DURATION = AccessMySharedPref.getUpdateDuration(getActivity());
        // Moving Duration
        MOVING_DURATION = AccessMySharedPref.getMovingDuration(getActivity());

        mCvMapCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intentionally empty: consumes clicks on the card
            }
        });

        mClMapChildName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intentionally empty: consumes clicks on the child name layout
            }
        });
    }

    /**
     * Show Progress Bar
     */
    protected void showProgressBar() {
        // Only a GONE spinner is shown; an INVISIBLE one is left as is.
        if (mProgressBar.getVisibility() == View.GONE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide Progress Bar
     */
    protected void hideProgressBar() {
        // Stays visible while a new child's first fix is pending, so the spinner covers the
        // switch.
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            if (!isNewChildClicked)
                mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Update Application if Network not connected
     *
     * @param isConnected Connectivity
     */

    public void updateNetWorkStatus(boolean isConnected) {
        // On reconnect, sends an immediate request without alerts, then drops queued ticks and
        // starts one fresh chain.
        if (isConnected) {
            if (selectChildPosition > -1) {
                if (liveHandler != null) {
                    callBusLocationService(selectChildPosition, false);
                    stopHandler();
                    liveHandler.postDelayed(mapRunnable, UPDATE_DURATION);
                }
            }
        } else {
            // On disconnect, hides the spinner and shows the network message, subject to the
            // one-dialog rule in alertDialogDisplay.
            hideProgressBar();
            alertDialogDisplay(getActivity().getResources().getString(R.string.network_error_msg));
        }
    }

    /**
     * Call DashBoard Adapter From Child Card View
     *
     * @param itemPosition clicked Item Position
     */
    @Override
    public void childClick(int itemPosition) {

        // Old fixes are dropped so animateBusMarker cannot slide toward the previous child's bus.
        currentLocationList.clear();
        currentLocationList = new ArrayList<>();

        // Set first so any running slide stops on its next frame, and the first fix for the new
        // child clears the lines.
        isNewChildClicked = true;
        cancelNowService();
        // Stop-Handler
        stopHandler();
        // Show Progress bar
        showProgressBar();
        clearPolyLine();
        // No slide is running after the reset, so the next fix may start one.
        isBusAnimation = true;
        selectChildPosition = itemPosition;

        /**
         *  Re-Init
         */
        busMarker.hideInfoWindow();
        stopMarker.hideInfoWindow();
        // The new child's first fix jumps the marker and zooms instead of sliding.
        isZoomRequire = true;

        // The selected position also picks the name colour, matching that child's card colour
        // index.
        setStudentName(childDetailsList.get(itemPosition).getStudentName(), selectChildPosition);
        setHomeMarkerValue(selectChildPosition);
    }

    /**
     * Cancel now service
     */

    private void cancelNowService() {
        // Retrofit calls onFailure for a cancelled call only later, so isNowCallFinished is reset
        // here and the new child's request is not blocked.
        if (liveCall != null)
            liveCall.cancel();

        if (periodicDataCall != null)
            periodicDataCall.cancel();
        isNowCallFinished = true;
    }

    /**
     * Stop location updates
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reply arriving after this would need the activity, so the requests are cancelled.
        cancelNowService();
        // Stops any posted polling tick as well as the requests.
        stopHandler();
        if (liveHandler != null)
            liveHandler.removeMessages(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while paused; onResume starts it again.
        stopHandler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts with an immediate request that may show alerts, then the periodic runnable.
        // Before the map is ready there are no markers; onMapReady starts polling then.
        if (selectChildPosition > -1 && mMap != null) {
            callBusLocationService(selectChildPosition, true);
            liveHandler.postDelayed(mapRunnable, UPDATE_DURATION);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Configures the map and its UI, adds both markers hidden, then starts tracking for the
        // selected child.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.setTrafficEnabled(false);
        mMap.setIndoorEnabled(false);
        mMap.setBuildingsEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        // Enable / Disable all gestures
        mMap.getUiSettings().setAllGesturesEnabled(true);
        // Enable / Disable Zoom
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        // Enable / Disable Compass icon
        mMap.getUiSettings().setCompassEnabled(true);
        // Add marker
        busMarker = mMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(busDefaultMarker)
                .title("")
                .flat(true)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.new_bus_marker)));
        //Stop Marker
        stopMarker = mMap.addMarker(new MarkerOptions().
                anchor(0.5f, 0.5f).
                position(defaultMarker).
                title(markerKey).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_home)));
        // Visibility false
        busMarker.setVisible(false);
        stopMarker.setVisible(false);

        // Starts the trip-window check and polling for the selected child, which is 0 after
        // setChildDetails.
        if (childDetailsList != null && childDetailsList.size() > 0) {
            // Set Default Marker Home location
            setHomeMarkerValue(selectChildPosition);
        } else {
            hideProgressBar();
        }
        // The bounds cover both markers' current positions, whatever setHomeMarkerValue has set
        // them to.
        LatLngBounds.Builder latLongbuilder = new LatLngBounds.Builder();
        latLongbuilder.include(stopMarker.getPosition());
        latLongbuilder.include(busMarker.getPosition());

        LatLngBounds bounds = latLongbuilder.build();
        int padding = 1; // offset from edges of the map in pixels
        CameraUpdateFactory.zoomOut();
        // A padding of 1 px fits the bounds almost edge to edge.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        mMap.animateCamera(cu);

        // Keeps the current target and sets zoom 9 and tilt 45 at once.
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(mMap.getCameraPosition().target) // sets the new camera position
                .zoom(9) // sets the zoom
                .tilt(45) // Sets the tilt of the camera to 45 degrees
                .build()));
    }
}
