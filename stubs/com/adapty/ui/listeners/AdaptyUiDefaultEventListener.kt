/*
 * Subclasses override these hooks; the paywall view calls them from main-looper callbacks.
 */
package com.adapty.ui.listeners

import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.ui.AdaptyPaywallView

/** Stand-in for AdaptyUI (see README): by default the paywall's events change nothing. */
open class AdaptyUiDefaultEventListener {
    open fun onPurchaseSuccess(profile: AdaptyProfile?, product: AdaptyPaywallProduct, view: AdaptyPaywallView) {}

    open fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, view: AdaptyPaywallView) {}

    open fun onRestoreSuccess(profile: AdaptyProfile, view: AdaptyPaywallView) {}

    open fun onRestoreFailure(error: AdaptyError, view: AdaptyPaywallView) {}
}
