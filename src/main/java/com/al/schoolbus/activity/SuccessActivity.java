/*
 * Shows a success screen for three seconds, then opens DashboardActivity and finishes. The stored
 * registered flag chooses the content: the Glide-loaded login animation for a registered user,
 * otherwise the success layout. The launch flags clear any activities above an existing dashboard
 * in the task and reuse that dashboard if it is on top.
 */
package com.al.schoolbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.al.schoolbus.R;
import com.al.schoolbus.preference.AccessMySharedPref;
import com.bumptech.glide.Glide;

public class SuccessActivity extends BaseActivity {

    private static int SPLASH_TIME_OUT = 3000;
    private ImageView mIvLoginGif;
    private ConstraintLayout mCLSuccess;
    /**
     * Created along with the activity on the main thread, so the delayed task also runs there and
     * may start activities.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_success);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mIvLoginGif = findViewById(R.id.img_success_gif);
        mCLSuccess = findViewById(R.id.layout_success_constraint);

        if (AccessMySharedPref.getUserRegistered(this)) {
            mIvLoginGif.setVisibility(View.VISIBLE);
            mCLSuccess.setVisibility(View.GONE);
        } else {
            mIvLoginGif.setVisibility(View.GONE);
            mCLSuccess.setVisibility(View.VISIBLE);
        }

        // The animation is loaded even when its view is GONE.
        Glide.with(this).load(R.drawable.login_gif).into(mIvLoginGif);

        // The delayed Runnable is dropped in onDestroy if the user leaves within the 3 s.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SuccessActivity.this, DashboardActivity.class);
                // CLEAR_TOP with NEW_TASK drops the screens above an existing dashboard instead of
                // stacking a new one.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message of this handler.
        mHandler.removeCallbacksAndMessages(null);
    }
}
