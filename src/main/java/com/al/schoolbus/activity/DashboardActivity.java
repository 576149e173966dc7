/*
 * Fetches the parent's children with the stored session and shows them on a MapFragment, with a
 * drawer menu whose second row opens Change PIN. getChildInfo runs once from onCreate, and its
 * reply decides the screen: "S" puts the child list into a new MapFragment, "E" shows a toast, and
 * "SE" returns to the splash screen and ends this one. The connectivity receiver is registered
 * between onResume and onPause. It forwards each change to the map only while the map fills the
 * container.
 */
package com.al.schoolbus.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.al.schoolbus.R;
import com.al.schoolbus.adapter.NavigationAdapter;
import com.al.schoolbus.fragment.ChangePinFragment;
import com.al.schoolbus.fragment.MapFragment;
import com.al.schoolbus.listener.ConnectivityReceiverListener;
import com.al.schoolbus.listener.NavigationListener;
import com.al.schoolbus.model.BaseResponse;
import com.al.schoolbus.model.ChildDetailsList;
import com.al.schoolbus.network.RetroClient;
import com.al.schoolbus.preference.AccessMySharedPref;
import com.al.schoolbus.utils.AppUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen after login: it loads the children, shows them on the map and offers the menu.
 */
public class DashboardActivity extends BaseActivity implements NavigationListener, ConnectivityReceiverListener {

    private DrawerLayout mDrawerLayout;
    /**
     * Null until the first "S" reply; kept so that network changes can reach the map.
     */
    private MapFragment mMapFragment;

    /** Tells the listener whether the network is up on each connectivity change. */
    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registering hands over the last change at once; only later changes count.
            if (!isInitialStickyBroadcast()) {
                onNetworkConnectionChanged(AppUtils.isNetworkAvailable(context));
            }
        }
    };

    private void getChildInfo() {

        // The parent and device ids go in the body; the session id goes separately, as the
        // jsessionid header that DashboardActivityTest checks.
        BaseResponse input = new BaseResponse();
        input.setParentId(AccessMySharedPref.getUserId(this));
        input.setImeiNo(AccessMySharedPref.getImeiNo(this));

        showProgress();
        RetroClient.getApiService().getChildInfo(AccessMySharedPref.getSessionId(this), input).enqueue(new Callback<ChildDetailsList>() {
            @Override
            public void onResponse(Call<ChildDetailsList> call, Response<ChildDetailsList> response) {
                hideProgress();
                if (!response.isSuccessful()) {
                    Toast.makeText(DashboardActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                ChildDetailsList result = response.body();
                if (result.getStatus().equalsIgnoreCase("S")) {
                    Bundle bundle = new Bundle();
                    // Copied into an ArrayList so the bundle holds a Serializable list under
                    // child_data.
                    bundle.putSerializable("child_data", new ArrayList<>(result.getChildList()));
                    mMapFragment = new MapFragment();
                    mMapFragment.setArguments(bundle);
                    // replace leaves exactly one fragment in the container.
                    getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_container, mMapFragment).commit();
                } else if (result.getStatus().equalsIgnoreCase("E")) {
                    Toast.makeText(DashboardActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (result.getStatus().equalsIgnoreCase("SE")) {
                    Intent intent = new Intent(DashboardActivity.this, SplashScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ChildDetailsList> call, Throwable t) {
                hideProgress();
                Toast.makeText(DashboardActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Row 0 returns to the map; row 1 opens Change PIN above it, so its back arrow returns there.
     */
    @Override
    public void navigationMenuClick(int iPosition) {
        // Popping first removes Change PIN if it is open, which is all row 0 needs; with an empty
        // back stack it does nothing. Rows other than 0 and 1 only close the drawer.
        getSupportFragmentManager().popBackStack();
        if (iPosition == 1) {
            getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_container, new ChangePinFragment())
                    .addToBackStack(null).commit();
        }
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.dashboard_container);
        // The identity check drops changes while Change PIN covers the map; the null check stops a
        // call when nothing has been shown yet and both sides are null.
        if (shown == mMapFragment && mMapFragment != null) {
            mMapFragment.updateNetWorkStatus(isConnected);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which search the base layout.
        addContentLayout(R.layout.activity_dashboard);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        RecyclerView navigation = findViewById(R.id.rv_navigation);
        navigation.setLayoutManager(new LinearLayoutManager(this));
        // This activity, a NavigationListener, is handed to the adapter together with the menu
        // labels.
        navigation.setAdapter(new NavigationAdapter(this, getResources().getStringArray(R.array.navigation_menu)));
        findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });

        getChildInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause, so a paused dashboard gets no changes; each
        // resume delivers the sticky broadcast again, which onReceive skips.
        registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mConnectivityReceiver);
    }
}
