/*
 * Tracks premium access and shows the paywall through Adapty. init() creates the single instance,
 * whose constructor starts an asynchronous profile fetch, so isPremium stays false until that
 * fetch succeeds. showPaywall chains the paywall, products and view-configuration loads. Any
 * failure in that chain stops it and shows an alert on the active activity.
 */
package com.milaren.callscreen.helpers

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyProfile
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.milaren.callscreen.MyApplication
import com.milaren.callscreen.fragment.PaywallUiFragment

class PaywallHelper private constructor() {
    /**
     * Written only by checkProfile.
     */
    private var isPremium = false

    init {
        Adapty.getProfile { result -> result.ifSuccess { checkProfile(it) } }
    }

    /**
     * Keeps whether the profile has the "premium" access level.
     */
    fun checkProfile(profile: AdaptyProfile) {
        // A missing "premium" level counts as not premium.
        isPremium = profile.accessLevels["premium"]?.isActive == true
    }

    fun presentAlert(message: String) {
        // With no resumed activity, the message is dropped.
        val activity = MyApplication.getActiveActivity() ?: return
        AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    fun presentErrorAlert(error: AdaptyError) {
        presentAlert(error.message ?: error.toString())
    }

    /**
     * Loads the paywall of the remote config's placement, its products and its view, then shows
     * it over the activity in containerId; app-open ads stay off until it closes.
     */
    fun showPaywall(activity: FragmentActivity, containerId: Int) {
        Adapty.getPaywall(RemoteConfigHelper.getPaywallId()) { paywallResult ->
            paywallResult.ifSuccess { paywall ->
                Adapty.getPaywallProducts(paywall) { productsResult ->
                    productsResult.ifSuccess { products ->
                        AdaptyUI.getViewConfiguration(paywall) { configResult ->
                            configResult.ifSuccess { configuration ->
                                AppOpenHelper.disable()
                                // State loss is allowed because this runs in an asynchronous
                                // callback, possibly after the activity has saved its state.
                                activity.supportFragmentManager.beginTransaction()
                                    .add(containerId, PaywallUiFragment.newInstance(paywall, products, configuration))
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun <T> AdaptyResult<T>.ifSuccess(action: (T) -> Unit) {
        // Errors are always alerted here, so callers only handle success.
        when (this) {
            is AdaptyResult.Success -> action(value)
            is AdaptyResult.Error -> presentErrorAlert(error)
        }
    }

    companion object {
        var instance: PaywallHelper? = null
            private set

        fun init() {
            // Each call replaces the instance and starts a new profile fetch.
            instance = PaywallHelper()
        }

        /**
         * True when the Adapty profile has premium or the weekly subscription was bought.
         */
        fun isPurchased(): Boolean = instance?.isPremium == true || BillingHelper.isRemoveAdsPurchased()
    }
}
