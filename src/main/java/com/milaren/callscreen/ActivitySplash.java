/*
 * Runs the splash screen that gathers ad consent, then routes the user onward. onCreate asks the
 * consent manager to gather consent and also checks right away whether ads may be requested.
 * Either path calls initializeMobileAdsSdk, and the atomic flag lets only the first call through.
 * That call fetches remote config, then sets up the app-open ad helper and shows an ad if one is
 * available. When the ad flow ends, two permission checks decide between the home screen and the
 * permission description screen.
 */
package com.milaren.callscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milaren.callscreen.custom.TextW;
import com.milaren.callscreen.custom.ViewProgress;
import com.milaren.callscreen.helpers.AppOpenHelper;
import com.milaren.callscreen.helpers.GoogleMobileAdsConsentManager;
import com.milaren.callscreen.helpers.RemoteConfigHelper;
import com.milaren.callscreen.utils.OtherUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class ActivitySplash extends BaseActivity {
    /**
     * Set once by the first initializeMobileAdsSdk call, so the remote-config fetch and navigation
     * start at most once per activity instance.
     */
    private AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    private void navigateToNextScreen() {
        // The callbacks are Kotlin functions returning Unit, so these Java lambdas must return
        // null.
        AppOpenHelper.Companion.init(() -> {
            ((MyApplication) getApplication()).appOpenHelper.showAdIfAvailable(this, true, () -> {
                // Goes home only when checkPer is false and checkPermission is true. Any other
                // combination opens the permission description screen, and this activity finishes
                // in both branches.
                if (!OtherUtils.checkPer(this) && OtherUtils.checkPermission(this)) onEnd();
                else {
                    startActivity(new Intent(this, ActivityPermissionDescription.class));
                    finish();
                }
                return null;
            });
            return null;
        });
    }

    private void initializeMobileAdsSdk() {
        // Both the consent callback and the direct check in onCreate can reach here. For example,
        // if consent was granted on an earlier run, the direct check enters first and the
        // callback's later call returns at this line.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Navigation waits until fetchAndActivate calls back.
        RemoteConfigHelper.INSTANCE.fetchAndActivate(() -> {
            navigateToNextScreen();
            return null;
        });
    }

    /**
     * Builds the splash layout in code, with every size scaled from the screen width.
     */
    class ViewSplash extends LinearLayout {
        public ViewSplash(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);

            int sw = OtherUtils.getWidthScreen(context);

            ImageView logo = new ImageView(context);
            logo.setId(0x7EA0);
            logo.setImageResource(R.drawable.logo);
            // A square logo at 30% of screen width, for example 324 px on a 1080 px screen.
            addView(logo, (sw * 3 / 10), (sw * 3 / 10));

            TextW tv1 = new TextW(context);
            tv1.setId(0x1551);
            tv1.setupText(700, 7.5f);
            tv1.setText(getString(R.string.call_screen));
            LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp2.setMargins(sw / 20, 0, sw / 20, 0);
            addView(tv1, lp2);

            TextW tv2 = new TextW(context);
            tv2.setId(0x1984);
            tv2.setupText(400, 3.6f);
            tv2.setTextColor(Color.parseColor("#B8B8B8"));
            tv2.setText(getString(R.string.splash_content));
            lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp2.setMargins(sw / 20, 0, sw / 20, sw / 20);
            addView(tv2, lp2);

            ViewProgress v = new ViewProgress(context);
            // The progress bar is 1/50 of screen width tall (21 px at 1080), with side margins of
            // 1/20 (54 px).
            lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, sw / 50);
            lp2.setMargins(sw / 20, 0, sw / 20, sw / 20);
            addView(v, lp2);

            TextW tv3 = new TextW(context);
            tv3.setupText(400, 3.1f);
            tv3.setText(R.string.this_action_may_contain_ads);
            tv3.setTextColor(Color.parseColor("#B8B8B8"));
            lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // A top margin of a fifth of screen width (216 px at 1080) pushes the ads notice below
            // the other views.
            lp2.setMargins(sw / 20, sw / 5, sw / 20, 0);
            addView(tv3, lp2);
        }
    }

    /**
     * Leaves the splash for the home screen and finishes it, so Back does not return here.
     */
    public void onEnd() {
        startActivity(new Intent(this, ActivityHome.class));
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.Companion.getInstance(getApplicationContext());
        // The callback may run after onCreate returns; a consent error is only logged, and ads are
        // still requested if the manager allows it.
        googleMobileAdsConsentManager.gatherConsent(this, consentError -> {
            if (consentError != null) {
                Log.e("googleMobileAdsConsentManager", "consentError" + consentError);
            }

            // If the consent has obtained, start requesting ads
            if (googleMobileAdsConsentManager.getCanRequestAds()) {
                initializeMobileAdsSdk();
            }
        });

        // If the consent has obtained, start requesting ads
        if (googleMobileAdsConsentManager.getCanRequestAds()) {
            initializeMobileAdsSdk();
        }

        // The layout is set last, after consent gathering has started.
        setContentView(new ViewSplash(this));
    }
}
