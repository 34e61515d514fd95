/*
 * Reads app settings from Firebase Remote Config and falls back to built-in values: which ad
 * network serves each placement, ad unit IDs, display counts and intervals, paywall price and
 * trial length, and version-gate text. fetchAndActivate stores the Remote Config instance in
 * firebaseRemoteConfig, installs DEFAULTS and a one-hour fetch interval, starts a fetch, and runs
 * the caller's callback when the fetch finishes. Until then that field is null, so every getter
 * returns the matching DEFAULTS entry; afterwards, getters read Remote Config, which yields the
 * activated remote value or the installed default. Each placement's enabled check is a plain
 * string comparison of its type value with "admob" or "applovin".
 */
package com.milaren.callscreen.helpers

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.milaren.callscreen.config.AppConfig

object RemoteConfigHelper {

    /**
     * Type parameters are compared against these exact lower-case strings, so a remote value such
     * as "AdMob" or "" matches neither network and turns that placement off.
     */
    private const val ADNETWORK_APPLOVIN = "applovin"
    private const val ADNETWORK_ADMOB = "admob"

    private const val REVIEW_COUNT = "review_count"

    private const val STORE_VERSION = "store_version"
    private const val MINIMUM_VERSION = "minimum_version"
    private const val MINIMUM_ALERT_TITLE = "minimum_alert_title"
    private const val MINIMUM_ALERT_MESSAGE = "minimum_alert_message"

    private const val APP_OPEN_TYPE = "app_open_type"
    private const val APP_OPEN_ID_APPLOVIN = "app_open_id_applovin"
    private const val APP_OPEN_ID_ADMOB = "app_open_id_admob"
    private const val APP_OPEN_COUNT = "app_open_count"

    private const val INTERSTITIAL_TYPE = "interstitial_type"
    private const val INTERSTITIAL_COUNT = "interstitial_count"
    private const val INTERSTITIAL_ID_APPLOVIN = "interstitial_id_applovin"
    private const val INTERSTITIAL_ID_ADMOB = "interstitial_id_admob"
    private const val INTERSTITIAL_ALWAYS_SHOW_ON_DETAILS = "interstitial_always_show_on_details"
    /**
     * Unlike the other keys this one is upper-case, so the Remote Config parameter must use
     * exactly this spelling or the 2000 default is always used.
     */
    private const val INTERSTITIAL_DIALOG_WAIT_TIME = "INTERSTITIAL_DIALOG_WAIT_TIME"

    private const val BANNER_TYPE = "banner_type"
    private const val BANNER_ID_APPLOVIN = "banner_id_applovin"
    private const val BANNER_ID_ADMOB = "banner_id_admob"

    const val NATIVE_TYPE = "native_type"
    const val NATIVE_ID_APPLOVIN = "native_id_applovin"
    const val NATIVE_ID_ADMOB = "native_id_admob"

    private const val INTERSTITIAL_LIMIT_TIME = "interstitial_limit_time"
    private const val OPEN_AD_LIMIT_TIME = "open_limit_time"

    private const val MEDIUM_BANNER_TYPE = "medium_banner_type"
    private const val MEDIUM_BANNER_ID_ADMOB = "medium_banner_id_admob"

    const val PRICE = "price"
    const val CURRENCY = "currency"

    const val TRIAL_DAYS = "trial_days"

    const val SHOULD_SHOW_PREVIEW = "should_show_preview"
    const val SHOW_PREMIUM_ON_STARTUP = "show_premium_on_startup"

    private const val PAYWALL_ID = "paywall_id"

    /**
     * Fallbacks are read back with casts such as `as Long`, so numeric entries must stay Long
     * literals; an Int here, for example 5 instead of 5L, would make the cast in the getter throw.
     * NATIVE_TYPE defaults to "", so native ads stay off unless Remote Config supplies a network
     * name.
     */
    private val DEFAULTS = hashMapOf<String, Any>(
        REVIEW_COUNT to 5L,

        STORE_VERSION to "",
        MINIMUM_VERSION to "",
        MINIMUM_ALERT_TITLE to "",
        MINIMUM_ALERT_MESSAGE to "",

        APP_OPEN_TYPE to AppConfig.APP_OPEN_TYPE,
        APP_OPEN_ID_APPLOVIN to "YOUR_APPLOVIN_APP_OPEN_AD_UNIT_ID",
        APP_OPEN_ID_ADMOB to AppConfig.APP_OPEN_ID_ADMOB,
        APP_OPEN_COUNT to 1L,

        INTERSTITIAL_TYPE to AppConfig.INTERSTITIAL_TYPE,
        INTERSTITIAL_COUNT to 3L,
        INTERSTITIAL_ID_APPLOVIN to "YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID",
        INTERSTITIAL_ID_ADMOB to AppConfig.INTERSTITIAL_ID_ADMOB,
        INTERSTITIAL_ALWAYS_SHOW_ON_DETAILS to true,
        INTERSTITIAL_DIALOG_WAIT_TIME to 2000L,

        BANNER_TYPE to AppConfig.BANNER_TYPE,
        MEDIUM_BANNER_TYPE to ADNETWORK_ADMOB,
        MEDIUM_BANNER_ID_ADMOB to "YOUR_ADMOB_MEDIUM_BANNER_AD_UNIT_ID",
        BANNER_ID_APPLOVIN to "YOUR_APPLOVIN_BANNER_AD_UNIT_ID",
        BANNER_ID_ADMOB to AppConfig.BANNER_ID_ADMOB,

        NATIVE_TYPE to "",
        NATIVE_ID_APPLOVIN to "",
        NATIVE_ID_ADMOB to AppConfig.NATIVE_ID_ADMOB,

        INTERSTITIAL_LIMIT_TIME to 5L,
        OPEN_AD_LIMIT_TIME to 60L,

        PRICE to "6.99",
        CURRENCY to "USD",

        TRIAL_DAYS to 3L,

        SHOULD_SHOW_PREVIEW to true,
        SHOW_PREMIUM_ON_STARTUP to false,

        PAYWALL_ID to "Placement.1",
    )

    private const val TAG = "[RemoteConfigHelper]"

    /**
     * Null until fetchAndActivate runs; every getter treats null as "use DEFAULTS directly".
     */
    private var firebaseRemoteConfig: FirebaseRemoteConfig? = null

    /**
     * Configures the shared Remote Config instance and starts a fetch in the same way as
     * fetchAndActivate, but returns the instance without storing it in firebaseRemoteConfig and
     * without notifying anyone when the fetch ends.
     */
    private fun getFirebaseRemoteConfig(): FirebaseRemoteConfig {
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // A fetch within 3600 seconds of the last successful one is served from cache rather
            // than the network.
            minimumFetchIntervalInSeconds = 3600
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(DEFAULTS)
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            dlog(TAG, "addOnCompleteListener")
        }
        return remoteConfig
    }

    /**
     * The settings and defaults calls are asynchronous and are not awaited before the fetch
     * starts. The field is set at once, so getters called before the callback already read from
     * Remote Config rather than DEFAULTS, and may briefly see Remote Config's static values (empty
     * string, 0, false) if the defaults are not yet applied.
     */
    fun fetchAndActivate(callback: () -> Unit) {
        firebaseRemoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        }
        firebaseRemoteConfig?.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig?.setDefaultsAsync(DEFAULTS)
        // The complete listener fires on both success and failure, so callback always runs; after
        // a failed or offline fetch the getters return previously activated values or the
        // defaults.
        firebaseRemoteConfig?.fetchAndActivate()?.addOnCompleteListener {
            dlog(TAG, "addOnCompleteListener")
            callback()
        }
    }

    fun getTrialDays(): Long {
        // Example: before fetchAndActivate this returns 3; afterwards it returns the remote
        // trial_days value, or 3 if none is set.
        return firebaseRemoteConfig?.getLong(TRIAL_DAYS) ?: DEFAULTS[TRIAL_DAYS] as Long
    }

    fun getCurrency(): String {
        return firebaseRemoteConfig?.getString(CURRENCY) ?: DEFAULTS[CURRENCY] as String
    }

    fun getShouldShowPreview(): Boolean {
        return firebaseRemoteConfig?.getBoolean(SHOULD_SHOW_PREVIEW) ?: DEFAULTS[SHOULD_SHOW_PREVIEW] as Boolean
    }

    fun getShowPremiumOnStartup(): Boolean {
        return firebaseRemoteConfig?.getBoolean(SHOW_PREMIUM_ON_STARTUP) ?: DEFAULTS[SHOW_PREMIUM_ON_STARTUP] as Boolean
    }

    fun getPrice(): String {
        return firebaseRemoteConfig?.getString(PRICE) ?: DEFAULTS[PRICE] as String
    }

    fun getPaywallId(): String {
        return firebaseRemoteConfig?.getString(PAYWALL_ID) ?: DEFAULTS[PAYWALL_ID] as String
    }

    /**
     * Default is 1, taken from DEFAULTS when no remote value exists.
     */
    fun getAppOpenCount(): Long {
        return firebaseRemoteConfig?.getLong(APP_OPEN_COUNT) ?: DEFAULTS[APP_OPEN_COUNT] as Long
    }

    fun getInterstitialCount(): Long {
        // Default is 3; the count is passed through unchanged, with no range check, so zero or
        // negative remote values reach callers as-is.
        return firebaseRemoteConfig?.getLong(INTERSTITIAL_COUNT)
            ?: DEFAULTS[INTERSTITIAL_COUNT] as Long
    }

    fun getReviewCount(): Long {
        // Default is 5.
        return firebaseRemoteConfig?.getLong(REVIEW_COUNT) ?: DEFAULTS[REVIEW_COUNT] as Long
    }

    /**
     * Example: interstitial_type "admob" gives true here and false in the Applovin check; any
     * other string gives false in both.
     */
    fun getInterstitialIsEnabledAdmob(): Boolean {
        return getInterstitialType() == ADNETWORK_ADMOB
    }

    fun getInterstitialIsEnabledApplovin(): Boolean {
        return getInterstitialType() == ADNETWORK_APPLOVIN
    }

    /**
     * Both checks read the same single string, so at most one of them can be true.
     */
    fun getInterstitialIsEnabled(): Boolean {
        return getInterstitialIsEnabledApplovin() || getInterstitialIsEnabledAdmob()
    }

    fun getInterstitialType(): String {
        return firebaseRemoteConfig?.getString(INTERSTITIAL_TYPE)
            ?: DEFAULTS[INTERSTITIAL_TYPE] as String
    }

    fun getInterstitialIdApplovin(): String {
        return firebaseRemoteConfig?.getString(INTERSTITIAL_ID_APPLOVIN)
            ?: DEFAULTS[INTERSTITIAL_ID_APPLOVIN] as String
    }

    fun getInterstitialIdAdmob(): String {
        return firebaseRemoteConfig?.getString(INTERSTITIAL_ID_ADMOB)
            ?: DEFAULTS[INTERSTITIAL_ID_ADMOB] as String
    }

    fun getInterstitialAlwaysShowOnDetails(): Boolean {
        // Default is true.
        return firebaseRemoteConfig?.getBoolean(INTERSTITIAL_ALWAYS_SHOW_ON_DETAILS)
            ?: DEFAULTS[INTERSTITIAL_ALWAYS_SHOW_ON_DETAILS] as Boolean
    }

    fun getInterstitialDialogWaitTime(): Long {
        // Default is 2000; the value is returned as stored, without converting units.
        return firebaseRemoteConfig?.getLong(INTERSTITIAL_DIALOG_WAIT_TIME)
            ?: DEFAULTS[INTERSTITIAL_DIALOG_WAIT_TIME] as Long
    }

    fun getAppOpenIsEnabledAdmob(): Boolean {
        return getAppOpenType() == ADNETWORK_ADMOB
    }

    fun getAppOpenIsEnabledApplovin(): Boolean {
        return getAppOpenType() == ADNETWORK_APPLOVIN
    }

    /**
     * Same rule as the interstitial checks, applied to app_open_type.
     */
    fun getAppOpenIsEnabled(): Boolean {
        return getAppOpenIsEnabledApplovin() || getAppOpenIsEnabledAdmob()
    }

    fun getAppOpenType(): String {
        return firebaseRemoteConfig?.getString(APP_OPEN_TYPE)
            ?: DEFAULTS[APP_OPEN_TYPE] as String
    }

    fun getAppOpenIdAdmob(): String {
        return firebaseRemoteConfig?.getString(APP_OPEN_ID_ADMOB)
            ?: DEFAULTS[APP_OPEN_ID_ADMOB] as String
    }

    fun getAppOpenIdApplovin(): String {
        return firebaseRemoteConfig?.getString(APP_OPEN_ID_APPLOVIN)
            ?: DEFAULTS[APP_OPEN_ID_APPLOVIN] as String
    }

    fun getBannerIsEnabledAdmob(): Boolean {
        return getBannerType() == ADNETWORK_ADMOB
    }

    fun getBannerIsEnabledApplovin(): Boolean {
        return getBannerType() == ADNETWORK_APPLOVIN
    }

    /**
     * Only AdMob is recognised for the medium banner; its default type is "admob", so it is on
     * unless Remote Config overrides it.
     */
    fun getMediumBannerIsEnabledAdmob(): Boolean {
        return getMediumBannerType() == ADNETWORK_ADMOB
    }

    fun getBannerType(): String {
        return firebaseRemoteConfig?.getString(BANNER_TYPE) ?: DEFAULTS[BANNER_TYPE] as String
    }

    fun getMediumBannerType(): String {
        return firebaseRemoteConfig?.getString(MEDIUM_BANNER_TYPE) ?: DEFAULTS[MEDIUM_BANNER_TYPE] as String
    }

    fun getMediumBannerIdAdmob(): String {
        return firebaseRemoteConfig?.getString(MEDIUM_BANNER_ID_ADMOB)
            ?: DEFAULTS[MEDIUM_BANNER_ID_ADMOB] as String
    }

    fun getBannerIdApplovin(): String {
        return firebaseRemoteConfig?.getString(BANNER_ID_APPLOVIN)
            ?: DEFAULTS[BANNER_ID_APPLOVIN] as String
    }

    fun getBannerIdAdmob(): String {
        return firebaseRemoteConfig?.getString(BANNER_ID_ADMOB) ?: DEFAULTS[BANNER_ID_ADMOB] as String
    }

    /**
     * With the "" default, both native checks return false until a remote value is set.
     */
    fun getNativeIsEnabledAdmob(): Boolean {
        return getNativeType() == ADNETWORK_ADMOB
    }

    fun getNativeIsEnabledApplovin(): Boolean {
        return getNativeType() == ADNETWORK_APPLOVIN
    }

    fun getNativeType(): String {
        return firebaseRemoteConfig?.getString(NATIVE_TYPE) ?: DEFAULTS[NATIVE_TYPE] as String
    }

    fun getNativeIdApplovin(): String {
        return firebaseRemoteConfig?.getString(NATIVE_ID_APPLOVIN)
            ?: DEFAULTS[NATIVE_ID_APPLOVIN] as String
    }

    fun getNativeIdAdmob(): String {
        return firebaseRemoteConfig?.getString(NATIVE_ID_ADMOB) ?: DEFAULTS[NATIVE_ID_ADMOB] as String
    }

    fun getLimitTimeToShowInterstitial(): Long {
        // Default is 5; no unit conversion happens here.
        return firebaseRemoteConfig?.getLong(INTERSTITIAL_LIMIT_TIME) ?: DEFAULTS[INTERSTITIAL_LIMIT_TIME] as Long
    }

    fun getLimitTimeToShowOpen(): Long {
        // Default is 60.
        return firebaseRemoteConfig?.getLong(OPEN_AD_LIMIT_TIME) ?: DEFAULTS[OPEN_AD_LIMIT_TIME] as Long
    }

    /**
     * Checks interstitial, banner and native types but not app_open_type, so app_open_type
     * "applovin" with every other type "admob" returns false.
     */
    fun getApplovinIsEnabled(): Boolean {
        return getInterstitialIsEnabledApplovin() || getBannerIsEnabledApplovin() || getNativeIsEnabledApplovin()
    }

    fun getStoreVersion(): String {
        // The version strings below default to "" and are returned raw; this object does no
        // parsing or comparison of them.
        return firebaseRemoteConfig?.getString(STORE_VERSION) ?: DEFAULTS[STORE_VERSION] as String
    }

    fun getMinimumVersion(): String {
        return firebaseRemoteConfig?.getString(MINIMUM_VERSION) ?: DEFAULTS[MINIMUM_VERSION] as String
    }

    fun getMinimumAlertTitle(): String {
        // Title and message default to "", so any alert built from them has no text unless Remote
        // Config supplies it.
        return firebaseRemoteConfig?.getString(MINIMUM_ALERT_TITLE) ?: DEFAULTS[MINIMUM_ALERT_TITLE] as String
    }

    fun getMinimumAlertMessage(): String {
        return firebaseRemoteConfig?.getString(MINIMUM_ALERT_MESSAGE) ?: DEFAULTS[MINIMUM_ALERT_MESSAGE] as String
    }

}
