/*
 * Compile-time ad settings: a network type and an AdMob unit id for each of the app-open,
 * interstitial and banner slots, plus a native unit id that has no type.
 */
package com.milaren.callscreen.config

/**
 * Ad defaults that RemoteConfigHelper registers; remote config may override each. The unit ids
 * are placeholders to be replaced with the app's own.
 */
object AppConfig {
    const val APP_OPEN_TYPE = "admob"
    const val APP_OPEN_ID_ADMOB = "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID"
    const val INTERSTITIAL_TYPE = "admob"
    const val INTERSTITIAL_ID_ADMOB = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID"
    const val BANNER_TYPE = "admob"
    const val BANNER_ID_ADMOB = "YOUR_ADMOB_BANNER_AD_UNIT_ID"
    const val NATIVE_ID_ADMOB = "YOUR_ADMOB_NATIVE_AD_UNIT_ID"
}
