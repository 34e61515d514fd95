/*
 * Calls back at once on the caller's thread with an empty configuration, where AdaptyUI loads it
 * asynchronously.
 */
package com.adapty.ui

import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyViewConfiguration
import com.adapty.utils.AdaptyResult

/** Stand-in for AdaptyUI (see README): every paywall has the plain view of [AdaptyPaywallView]. */
object AdaptyUI {
    fun getViewConfiguration(paywall: AdaptyPaywall, callback: (AdaptyResult<AdaptyViewConfiguration>) -> Unit) {
        callback(AdaptyResult.Success(AdaptyViewConfiguration()))
    }
}
