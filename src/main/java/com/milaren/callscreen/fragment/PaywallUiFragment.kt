/*
 * Shows an Adapty paywall and closes it once the user holds an active "premium" access level.
 * newInstance fills the paywall, product and view-configuration fields. onViewCreated then
 * attaches an event listener and calls showPaywall with those fields once system bar insets
 * arrive. A purchase or restore that grants premium hands the profile to PaywallHelper and pops
 * the back stack. When the view goes away outside a configuration change, app open ads are
 * re-enabled and onFinish runs.
 */
package com.milaren.callscreen.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyViewConfiguration
import com.adapty.ui.AdaptyPaywallInsets
import com.adapty.ui.AdaptyPaywallView
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener
import com.milaren.callscreen.R
import com.milaren.callscreen.extensions.onReceiveSystemBarsInsets
import com.milaren.callscreen.helpers.AppOpenHelper
import com.milaren.callscreen.helpers.PaywallHelper

/**
 * Paywall data lives only in these fields, set by newInstance and not saved in arguments. The
 * instance is retained, so they survive a configuration change; a fragment restored without them
 * (in a new process) closes itself.
 */
class PaywallUiFragment : Fragment(R.layout.fragment_paywall_ui) {
    private var paywall: AdaptyPaywall? = null
    /**
     * Set by the caller; onDestroyView runs it after AppOpenHelper.enable each time the view is
     * destroyed outside a configuration change.
     */
    var onFinish: (() -> Unit)? = null
    private var products: List<AdaptyPaywallProduct> = listOf()
    private var viewConfiguration: AdaptyViewConfiguration? = null


    override fun onDestroyView() {
        super.onDestroyView()
        // A configuration change only rebuilds the view; the paywall stays open.
        if (requireActivity().isChangingConfigurations) return
        // Clears AppOpenHelper's forced-disable flag, so showAdIfAvailable no longer skips ads for
        // that reason.
        AppOpenHelper.enable()
        onFinish?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the layout's paywallView is not an AdaptyPaywallView, nothing is wired and the
        // fragment stays on screen empty.
        val paywallView = view.findViewById<View>(R.id.paywallView) as? AdaptyPaywallView ?: return
        // A null configuration means the fields were lost on restore, so the fragment removes
        // itself; a null paywall on the next line only returns.
        val configuration = viewConfiguration ?: return parentFragmentManager.popBackStack()
        val paywallModel = paywall ?: return

        paywallView.setEventListener(object : AdaptyUiDefaultEventListener() {
            override fun onPurchaseSuccess(
                profile: AdaptyProfile?,
                product: AdaptyPaywallProduct,
                view: AdaptyPaywallView
            ) {
                // A purchase that does not activate "premium" (or reports no profile) leaves the
                // paywall open, with no alert.
                if (profile?.accessLevels?.get("premium")?.isActive == true) {
                    PaywallHelper.instance?.checkProfile(profile)
                    parentFragmentManager.popBackStack()
                }
            }

            override fun onRestoreFailure(
                error: AdaptyError,
                view: AdaptyPaywallView
            ) {
                // Restore errors go to PaywallHelper's alert and the paywall stays open.
                PaywallHelper.instance?.presentErrorAlert(error)
            }

            override fun onRestoreSuccess(
                profile: AdaptyProfile,
                view: AdaptyPaywallView
            ) {
                if (profile.accessLevels["premium"]?.isActive == true) {
                    PaywallHelper.instance?.checkProfile(profile)
                    parentFragmentManager.popBackStack()
                } else {
                    // The restore call succeeded but found no active premium access, so the user
                    // is told and the paywall stays.
                    PaywallHelper.instance?.presentAlert("No purchases to restore")
                }
            }
        })

        // showPaywall runs from the inset callback so the paywall is laid out with the real top
        // and bottom system bar sizes; each delivery re-shows it with the new values.
        paywallView.onReceiveSystemBarsInsets {
            val insets = AdaptyPaywallInsets.of(it.top, it.bottom)
            paywallView.showPaywall(paywallModel, products, configuration, insets)
        }
    }

    companion object {


        fun newInstance(
            paywall: AdaptyPaywall,
            products: List<AdaptyPaywallProduct>,
            viewConfig: AdaptyViewConfiguration
        ): PaywallUiFragment {
            val fragment = PaywallUiFragment()
            fragment.retainInstance = true
            fragment.paywall = paywall
            fragment.products = products
            fragment.viewConfiguration = viewConfig
            return fragment
        }
    }
}
