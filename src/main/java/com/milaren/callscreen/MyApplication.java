/*
 * Holds process-wide state set up once at start: static handles to the Application and its
 * context, the app-open ad helper, billing and paywall setup, and the foreground activity tracked
 * by lifecycle callbacks. Other code reaches these through static getters, so they are valid only
 * after onCreate has run.
 */
package com.milaren.callscreen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.milaren.callscreen.helpers.AppOpenHelper;
import com.milaren.callscreen.helpers.BillingHelper;
import com.milaren.callscreen.helpers.PaywallHelper;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static Context context;
    private static MyApplication instance;
    /**
     * Set on each resume and cleared only by the destroy of that same activity, so an older
     * activity finishing cannot clear a newer one.
     */
    private static Activity activeActivity;
    public AppOpenHelper appOpenHelper;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The activity most recently resumed, until it is destroyed; null when none is.
     */
    public static Activity getActiveActivity() {
        return activeActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        // AppOpenHelper reads its preferences through context while it is constructed.
        appOpenHelper = new AppOpenHelper(this);
        BillingHelper.Companion.init(this);
        PaywallHelper.Companion.init();
        // Registered last, so activeActivity stays null until an activity resumes after this
        // point.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activeActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activeActivity == activity) activeActivity = null;
    }

    /**
     * The other lifecycle callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
