/*
 * Shows Google Mobile Ads banners, medium rectangles, native ads and interstitials, plus AppLovin
 * MAX banners and interstitials, each only while RemoteConfigHelper enables that format and
 * PaywallHelper reports no purchase. Each public entry point first makes sure the SDK is
 * initialized, then loads the ad into a caller-supplied layout or keeps it for a later show.
 * Interstitials cycle through load, show behind a short loading dialog, dismiss, reload and run
 * the caller's continuation. SDK init flags and the last show time live in the companion, so all
 * instances share them. initInterstitials must run before showInterstitial can reach a loaded ad,
 * because it creates the dialog.
 */
package com.milaren.callscreen.helpers

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.milaren.callscreen.R
import com.milaren.callscreen.dialog.LoadingAdsDialog
import com.milaren.callscreen.extensions.screenWidth

import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.min
import kotlin.math.pow

/**
 * One helper per activity; it also serves as the MAX listener, so MAX interstitial and banner
 * events reach the overrides below.
 */
class AdsHelper(private val activity: Activity) : MaxAdViewAdListener {
    private val TAG = "AdsHelper"

    /**
     * Continuation stored by showInterstitial and run once the shown interstitial is dismissed,
     * hidden or fails to display, so the caller resumes only after the ad is gone.
     */
    private var callback: (() -> Unit)? = null

    private var isLoading = false

    /**
     * Initializes the Google SDK once per process using the shared flag; the callback runs when
     * initialization completes, or at once if it already has.
     */
    private fun initAdmob(callback: (() -> Unit)? = null) {
        if (!isAdmobSdkInitialized) {
            // Requests from the listed test devices are served test ads instead of live ones.
            val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(
                    listOf(
                        "AAFFC83928D60EA3E9280BFC90763E0E",
                        "CFC5C03E87BEC6B0C445BA8BCE3AC88F",
                        "13BCFCDA2CEBCBBEF7F8DB745A621767",
                        "6D5BA7E566DEDE7F614DCCD3379213D3",
                    )
                )
                .build()
            MobileAds.setRequestConfiguration(configuration)
            MobileAds.initialize(activity) {
                isAdmobSdkInitialized = true
                callback?.invoke()
            }
        } else {
            callback?.invoke()
        }
    }

    /**
     * Same once-per-process pattern for AppLovin, with the mediation provider set before
     * initializeSdk.
     */
    private fun initAppLovin(callback: (() -> Unit)? = null) {
        if (!isAppLovinSdkInitialized) {
            val sdk = AppLovinSdk.getInstance(activity)
            sdk.mediationProvider = "max"
            sdk.initializeSdk {
                isAppLovinSdkInitialized = true
                callback?.invoke()
            }
        } else {
            callback?.invoke()
        }
    }

    // Interstitial

    private var interstitialAdmob: InterstitialAd? = null

    private var interstitialMax: MaxInterstitialAd? = null

    /**
     * Cooldown check. With a 30 s limit, a last show at 1,000,000 ms and now at 1,025,000 ms, the
     * gap is 25,000 < 30,000, so it returns false. The last show time starts at 0, so the first
     * check passes.
     */
    fun isTimeShowInterstitial(): Boolean {
        return Date().time - lastTimeShowInterstitial >= RemoteConfigHelper.limitTimeToShowInterstitial * 1000
    }

    /**
     * A failed load is not retried here; the next showInterstitial that finds no ad starts a new
     * load.
     */
    private fun loadInterstitialAdmob() {
        isLoading = true
        if (RemoteConfigHelper.interstitialIsEnabledAdmob && !PaywallHelper.isPurchased()) {
            val interstitialId = RemoteConfigHelper.interstitialIdAdmob
            dlog(TAG, "interstitialId: $interstitialId")
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(activity, interstitialId, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    dlog(TAG, adError.toString())
                    isLoading = false
                    interstitialAdmob = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    dlog(TAG, "Admob interstitial was loaded.")
                    isLoading = false
                    // Full-screen callbacks are attached only after the ad exists, since they are
                    // set on the loaded object.
                    interstitialAdmob = interstitialAd
                    setupInterstitialAdmob()
                }
            })
        }
    }

    /**
     * An Admob interstitial can be shown once, so both the dismiss and show-failure paths drop the
     * reference. Only dismissal preloads the next ad; after a show failure the next
     * showInterstitial triggers the load.
     */
    fun setupInterstitialAdmob() {
        interstitialAdmob?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                dlog(TAG, "Interstitial Admob was clicked.")
            }

            override fun onAdDismissedFullScreenContent() {
                dlog(TAG, "Interstitial Admob dismissed fullscreen content.")
                interstitialAdmob = null
                loadInterstitialAdmob()
                callback?.invoke()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                dlog(TAG, "Interstitial Admob failed to show fullscreen content.")
                interstitialAdmob = null
                callback?.invoke()
            }

            override fun onAdImpression() {
                dlog(TAG, "Interstitial Admob recorded an impression.")
            }

            override fun onAdShowedFullScreenContent() {
                dlog(TAG, "Interstitial Admob showed fullscreen content.")
            }
        }
    }

    /**
     * Loads without checking flags or purchase state; addBannerAd and addMediumBannerAd do those
     * checks. The AdView is added to the layout before it finishes loading and is destroyed if the
     * load fails.
     */
    fun loadBannerAdmob(adLayout: ViewGroup, adSize: AdSize = AdSize.BANNER) {
        val adView = AdView(activity)
        // Converts the screen width from pixels to dp for the adaptive size, e.g. 1080 px / 2.75
        // density = 392 dp.
        val adWidth = (activity.screenWidth / activity.resources.displayMetrics.density).toInt()
        // The default BANNER size stands for the adaptive banner; any other size is used as given.
        adView.setAdSize(if (adSize == AdSize.BANNER) AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth) else adSize)
        adView.adUnitId = RemoteConfigHelper.bannerIdAdmob
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adLayout.addView(adView)
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                adView.destroy()
            }
            override fun onAdLoaded() {
                super.onAdLoaded()
            }
            override fun onAdOpened() {
                super.onAdOpened()
            }
        }
    }

    /**
     * The listener delegates every event to this helper through `by this` and overrides only
     * onAdLoaded, so the layout is revealed once the banner loads.
     */
    fun loadBannerMax(adLayout: ViewGroup) {
        if (RemoteConfigHelper.bannerIsEnabledApplovin && !PaywallHelper.isPurchased()) {
            val bannerId = RemoteConfigHelper.bannerIdApplovin
            dlog(TAG, "bannerId: $bannerId")
            val adView = MaxAdView(bannerId, activity)
            adView.setListener(object : MaxAdViewAdListener by this {
                override fun onAdLoaded(ad: MaxAd) {
                    this@AdsHelper.onAdLoaded(ad)
                    adLayout.visibility = View.VISIBLE
                }
            })
            // getDimensionPixelSize returns pixels, which is the unit LayoutParams expects.
            val heightDp = activity.resources.getDimensionPixelSize(R.dimen.banner_height)
            adView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightDp)
            adLayout.addView(adView)
            adView.loadAd()
            // INVISIBLE keeps the banner's space reserved until it loads, while GONE in the
            // disabled case collapses it.
            adLayout.visibility = View.INVISIBLE
        } else {
            adLayout.visibility = View.GONE
        }
    }

    /**
     * Count of consecutive MAX load failures; it sets the retry backoff and resets to 0 on any
     * successful load.
     */
    private var retryAttempt = 0

    // Medium Banner

    fun addMediumBannerAd(adLayout: RelativeLayout) {
        // Initializes the Google SDK on demand and loads a 300x250 rectangle through the shared
        // banner loader.
        if (RemoteConfigHelper.mediumBannerIsEnabledAdmob && !PaywallHelper.isPurchased()) {
            initAdmob {
                loadBannerAdmob(adLayout, AdSize.MEDIUM_RECTANGLE)
            }
        }
    }

    // Interstitial

    fun initInterstitials() {
        // Creates the dialog that showInterstitial needs, even for purchasers, so later calls
        // never touch an uninitialized lateinit.
        dialogLoading = LoadingAdsDialog(activity)
        if (!PaywallHelper.isPurchased()) {
            if (RemoteConfigHelper.interstitialIsEnabledAdmob) {
                initAdmob {
                    loadInterstitialAdmob()
                }
            }
        }
    }

    /**
     * Calls the two-argument overload with forced = false, so the cooldown applies.
     */
    fun showInterstitial(callback: (() -> Unit)? = null) {
        showInterstitial(callback, false)
    }

    /**
     * If not purchased, allowed by force or cooldown, enabled and already loaded, the ad is shown
     * and the continuation is deferred to the full-screen callbacks. Every other case runs the
     * continuation at once; a missing ad also starts a load for a later call.
     */
    fun showInterstitial(callback: (() -> Unit)? = null, forced: Boolean = false) {
        val timeShow = forced || isTimeShowInterstitial()
        if (!PaywallHelper.isPurchased() && timeShow) {
            if (RemoteConfigHelper.interstitialIsEnabledAdmob) {
                val ad = interstitialAdmob
                if (ad != null) {
                    // The cooldown starts now, before the ad is shown, so a failed show still
                    // counts toward the limit.
                    lastTimeShowInterstitial = Date().time
                    this.callback = callback
                    dialogLoading.show()
                    // The ad appears only after the loading dialog closes.
                    dialogLoading.setOnDismissListener {
                        ad.show(activity)
                    }
                    // interstitialDialogWaitTime is in milliseconds, the unit postDelayed takes.
                    Handler(Looper.getMainLooper()).postDelayed({
                        dialogLoading.dismiss()
                    }, RemoteConfigHelper.interstitialDialogWaitTime)
                    // Returning here keeps the continuation from running before the ad is closed.
                    return
                } else {
                    loadInterstitialAdmob()
                }
            }
        }

        callback?.invoke()
    }

    // Banner

    fun addBannerAd(adLayout: ViewGroup) {
        // Initializes the Google SDK only for non-purchasers with the Admob banner enabled, then
        // loads the adaptive banner.
        if (!PaywallHelper.isPurchased()) {
            if (RemoteConfigHelper.bannerIsEnabledAdmob) {
                initAdmob {
                    loadBannerAdmob(adLayout)
                }
            }
        }
    }

    // Native

    private var nativeAd: NativeAd? = null

    /**
     * Uses the activity passed in, which shadows the class property. The layout is made visible
     * before the request and hidden again if the load fails.
     */
    fun loadNativeAds(activity: Activity, adLayout: ViewGroup) {
        if (!PaywallHelper.isPurchased() && RemoteConfigHelper.nativeIsEnabledAdmob) {
            adLayout.visibility = View.VISIBLE
            val admobNativeId = RemoteConfigHelper.nativeIdAdmob
            val builder = AdLoader.Builder(activity, admobNativeId)
                .forNativeAd { nativeAd ->
                    if (activity.isDestroyed || activity.isChangingConfigurations) {
                        nativeAd.destroy()
                    } else {
                        // Destroys the previously held native ad before replacing it, so only the
                        // latest one is kept.
                        this.nativeAd?.destroy()
                        this.nativeAd = nativeAd
                        val adView = activity.layoutInflater.inflate(R.layout.native_ads_view, null) as NativeAdView
                        populateNativeAdView(nativeAd, adView)
                        adLayout.removeAllViews()
                        adLayout.addView(adView)
                    }
                }

            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    val error = String.format(
                        Locale.getDefault(),
                        "domain: %s, code: %d, message: %s",
                        loadAdError.domain, loadAdError.code, loadAdError.message
                    )
                    adLayout.visibility = View.GONE
                }
            }).build()

            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            adLayout.visibility = View.GONE
        }
    }

    /**
     * Registers the asset views first, then fills each one or hides it when the asset is absent. A
     * missing icon uses GONE, while the other assets use INVISIBLE and keep their space.
     * setNativeAd comes last, after every asset view is registered.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView?)?.text = nativeAd.headline
        adView.mediaView?.mediaContent = nativeAd.mediaContent

        if (nativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as Button?)?.text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView?.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar?)?.rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView?.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView?.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView?.visibility = View.VISIBLE
        }

        adView.setNativeAd(nativeAd)
    }

    /**
     * Creates a fresh MaxInterstitialAd on each call, with this helper as listener, so the
     * overrides below handle its lifecycle.
     */
    private fun loadInterstitialMax() {
        if (RemoteConfigHelper.interstitialIsEnabledApplovin && !PaywallHelper.isPurchased()) {
            val adUnitId = RemoteConfigHelper.interstitialIdApplovin
            interstitialMax = MaxInterstitialAd(adUnitId, activity)
            interstitialMax?.setListener(this)
            isLoading = true
            interstitialMax?.loadAd()
        }
    }

    /**
     * A successful load clears the backoff.
     */
    override fun onAdLoaded(ad: MaxAd) {
        isLoading = false
        retryAttempt = 0
    }

    override fun onAdDisplayed(ad: MaxAd) {

    }

    /**
     * Preloads the next interstitial before resuming the caller.
     */
    override fun onAdHidden(ad: MaxAd) {
        isLoading = true
        interstitialMax?.loadAd()
        callback?.invoke()
    }

    override fun onAdClicked(ad: MaxAd) {

    }

    /**
     * Exponential backoff capped at 64 s. Attempt 1 waits 2 s and attempt 3 waits 8 s; attempt 7
     * uses min(6, 7) = 6, so it waits 2^6 = 64 s = 64,000 ms.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        isLoading = false
        retryAttempt++
        val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6, retryAttempt)).toLong())
        Handler(Looper.getMainLooper()).postDelayed({
            interstitialMax?.loadAd()
        }, delayMillis)
    }

    /**
     * Reloads and resumes the caller, so a display failure does not block the flow.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        isLoading = true
        interstitialMax?.loadAd()
        callback?.invoke()
    }

    override fun onAdExpanded(maxAd: MaxAd) {

    }

    override fun onAdCollapsed(maxAd: MaxAd) {

    }

    /**
     * Set only by initInterstitials; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogLoading: LoadingAdsDialog

    /**
     * Shared by all instances, so SDK setup happens once and the interstitial cooldown spans
     * activities.
     */
    companion object {
        private var isAdmobSdkInitialized = false
        private var isAppLovinSdkInitialized = false
        private var lastTimeShowInterstitial: Long = 0
    }
}
