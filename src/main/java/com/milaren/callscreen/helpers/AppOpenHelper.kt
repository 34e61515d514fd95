/*
 * Loads and shows app open ads, through AdMob or AppLovin MAX, behind one shared singleton.
 * Constructing the helper stores it as instance, and the companion init starts MobileAds once,
 * when remote config enables AdMob, then preloads an ad. showAdIfAvailable checks purchase state,
 * the forced-disable flag, remote flags, any load or show in flight and initialization. It counts
 * opens in SharedPreferences and shows an AdMob ad only when the count is 1. The caller's callback
 * is kept as listener and run by onCompletion when the attempt ends. isLoadingAd is shared by both
 * networks.
 */
package com.milaren.callscreen.helpers

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.milaren.callscreen.MyApplication
import com.milaren.callscreen.extensions.long_
import java.util.Date

class AppOpenHelper(private var app: MyApplication) : MaxAdListener {
    private lateinit var loadCallback: AppOpenAd.AppOpenAdLoadCallback
    /**
     * Callback of the current show attempt; onCompletion runs it and clears it, so later
     * completions do nothing.
     */
    private var listener: (() -> Unit)? = null
    /**
     * The count delegate below reads this during construction, so MyApplication.context must be
     * non-null before an AppOpenHelper is created, or the !! throws.
     */
    val sharedPreferences: SharedPreferences by lazy {
        MyApplication.context!!.getSharedPreferences("APP_OPEN_HELPER", Context.MODE_PRIVATE)
    }

    companion object {
        private const val TAG = "AppOpenHelper"
        /**
         * Set by the init block; reading it before any AppOpenHelper exists throws.
         */
        lateinit var instance: AppOpenHelper
            private set
        /**
         * Becomes true only when MobileAds finishes initializing; while false, showAdIfAvailable
         * returns at once, so no ad shows if AdMob was disabled at init.
         */
        private var isInitialized = false


        /**
         * The callback runs on every branch: after MobileAds completes (before the preload
         * starts), when initialization throws, or at once when AdMob is disabled or already
         * initialized.
         */
        fun init(callback: (() -> Unit)? = null) {
            if (RemoteConfigHelper.getAppOpenIsEnabledAdmob() && !isInitialized) {
                try {
                    MobileAds.initialize(instance.app) {
                        isInitialized = true
                        callback?.invoke()
                        instance.loadAdmob(false, null, null)
                    }
                } catch (e: Exception) {
                    callback?.invoke()
                }
            } else {
                callback?.invoke()
            }
        }

        fun disable() {
            instance.disable()
        }

        fun enable() {
            instance.enable()
        }
    }

    init {
        instance = this
    }

    private var appOpenAdmob: AppOpenAd? = null
    private var appOpenApplovin: MaxAppOpenAd? = null
    private var isLoadingAd = false
    private var isShowingAd = false
    private var isForcedDisabled = false

    /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
    private var loadTime = 0L
    private val KEY_APP_OPEN_COUNT = "count_long"
    /**
     * Number of counted app opens, persisted under KEY_APP_OPEN_COUNT.
     */
    private var count by sharedPreferences.long_(KEY_APP_OPEN_COUNT, 0)


    private fun increaseTimeAppOpen() {
        sharedPreferences.edit {
            putLong(KEY_APP_OPEN_COUNT, count + 1)
        }
    }

    private fun onCompletion() {
        listener?.invoke()
        listener = null
    }


    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // Four hours is 14,400,000 ms; an ad loaded at 10:00 counts as fresh until just before
        // 14:00.
        val dateDifference: Long = Date().time - loadTime
        val numMillisecondsPerHour: Long = 1000 * 60 * 60
        return dateDifference < numMillisecondsPerHour * numHours
    }

    /** Check if ad exists and can be shown. */
    fun isAdAvailable(): Boolean {
        return appOpenAdmob != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    fun checkAndResetCountNumber() {
        // The remote threshold sets the cycle: with threshold 3 the count runs 1, 2, 3 and is
        // reset to 0 at 3.
        if (count >= RemoteConfigHelper.getAppOpenCount()) {
            count = 0
            sharedPreferences.edit {
                putLong(KEY_APP_OPEN_COUNT, count)
            }
        }
    }

    fun disable() {
        isForcedDisabled = true
    }

    fun enable() {
        isForcedDisabled = false
    }


    fun loadAdmob(
        doShow: Boolean,
        activity: Activity?,
        callback: (() -> Unit)? = null
    ) {
        // Returns without running callback when a fresh ad is held or a load of either network is
        // in flight.
        if (isAdAvailable() || isLoadingAd) {
            return
        }
        isLoadingAd = true

        dlog(TAG, "loading ads")
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                dlog(TAG, "onAdFailedToLoad: ${loadAdError.message}")

                // On failure the waiting caller's callback is released, so it proceeds without an
                // ad.
                isLoadingAd = false
                onCompletion()
            }

            override fun onAdLoaded(ad: AppOpenAd) {
                dlog(TAG, "Ad is ready.")
                isLoadingAd = false
                appOpenAdmob = ad
                loadTime = Date().time

                // Showing after load passes isCount false, so the open that triggered the load is
                // not counted twice.
                if (doShow) {
                    activity?.let {
                        showAdIfAvailable(it, false, callback)
                    }
                }
            }
        }
        AppOpenAd.load(
            app, RemoteConfigHelper.getAppOpenIdAdmob(),
            adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
        )

    }

    /**
     * Creates and returns ad request.
     */
    private val adRequest: AdRequest
        get() = AdRequest.Builder().build()

    fun loadApplovin() {
        // Each call builds a new MaxAppOpenAd; while it loads, isLoadingAd also blocks loadAdmob
        // and showAdIfAvailable.
        if (isLoadingAd) return
        isLoadingAd = true
        appOpenApplovin = MaxAppOpenAd(RemoteConfigHelper.getAppOpenIdApplovin(), app).apply {
            setListener(this@AppOpenHelper)
        }
        appOpenApplovin?.loadAd()
    }

    override fun onAdLoaded(ad: MaxAd) {
        isLoadingAd = false
    }

    override fun onAdDisplayed(ad: MaxAd) {

    }

    /**
     * Releases the waiting caller and preloads the next AppLovin ad.
     */
    override fun onAdHidden(ad: MaxAd) {
        onCompletion()
        appOpenApplovin?.loadAd()
    }

    override fun onAdClicked(ad: MaxAd) {

    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        isLoadingAd = false
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        appOpenApplovin?.loadAd()
        onCompletion()
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    fun showAdIfAvailable(
        context: Activity, isCount: Boolean,
        callback: (() -> Unit)? = null
    ) {
        dlog(TAG, "HERE")

        // Any blocking condition runs the callback immediately and shows nothing.
        if (PaywallHelper.isPurchased() || isForcedDisabled || !RemoteConfigHelper.getAppOpenIsEnabled() || isShowingAd || isLoadingAd || !isInitialized) {
            callback?.invoke()
            return
        }
        if (isCount) {
            increaseTimeAppOpen()
        }
        dlog(TAG, "count: $count < ${RemoteConfigHelper.getAppOpenCount()} ?")

        // From here the callback is run through onCompletion rather than directly.
        listener = callback

        if (RemoteConfigHelper.getAppOpenIsEnabledAdmob()) {
            if (isShowingAd || !isAdAvailable()) {
                dlog(TAG, "Can not show ad.")
                // Loading with doShow true re-enters this method from onAdLoaded; failure
                // completes through onCompletion.
                loadAdmob(true, context, callback)
                return
            }


            // Shows only at count 1: with threshold 3, counted opens give counts 1 (show), 2
            // (skip), 3 (skip, reset to 0), then 1 again, so every third open shows.
            if (count != 1L || RemoteConfigHelper.getAppOpenCount() <= 0) {
                checkAndResetCountNumber()
                onCompletion()
                return
            }

            dlog(TAG, "Will show ad.")

            val fullScreenContentCallback: FullScreenContentCallback =
                object : FullScreenContentCallback() {
                    // The dismissed ad cannot be reused, so it is dropped, the next one is
                    // preloaded and the caller is released.
                    override fun onAdDismissedFullScreenContent() {
                        dlog(TAG, "onAdDismissedFullScreenContent")
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAdmob = null
                        isShowingAd = false

                        loadAdmob(false, null, null)
                        onCompletion()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        dlog(TAG, "onAdFailedToShowFullScreenContent")
                        isShowingAd = false
                        onCompletion()
                    }

                    override fun onAdShowedFullScreenContent() {
                        isShowingAd = true
                    }
                }
            appOpenAdmob?.fullScreenContentCallback = fullScreenContentCallback
            appOpenAdmob?.show(context)
            // After a show, threshold 1 resets count to 0 at once, so every counted open shows an
            // ad.
            checkAndResetCountNumber()
        }
    }

}
