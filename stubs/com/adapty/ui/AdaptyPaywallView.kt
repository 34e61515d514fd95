/*
 * Builds a plain column of text and buttons instead of AdaptyUI's rendered paywall; showPaywall
 * ignores viewConfiguration and rebuilds all children on each call.
 */
package com.adapty.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyViewConfiguration
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener
import com.adapty.utils.AdaptyResult

/**
 * Stand-in for AdaptyUI's paywall view (see README): the paywall's products, each with a buy
 * button, and a restore button; the results go to the event listener.
 */
class AdaptyPaywallView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var listener = AdaptyUiDefaultEventListener()

    fun setEventListener(listener: AdaptyUiDefaultEventListener) {
        this.listener = listener
    }

    fun showPaywall(paywall: AdaptyPaywall, products: List<AdaptyPaywallProduct>,
                    viewConfiguration: AdaptyViewConfiguration, insets: AdaptyPaywallInsets) {
        removeAllViews()
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setPadding(0, insets.top, 0, insets.bottom)
        addView(TextView(context).apply {
            text = paywall.placementId
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
        })
        for (product in products) {
            addView(Button(context).apply {
                text = "Buy ${product.vendorProductId}"
                setOnClickListener {
                    // Casts the view's context to Activity, so the view must be created with an
                    // activity context.
                    Adapty.makePurchase(context as Activity, product) { result ->
                        when (result) {
                            is AdaptyResult.Success -> listener.onPurchaseSuccess(result.value, product, this@AdaptyPaywallView)
                            is AdaptyResult.Error -> listener.onPurchaseFailure(result.error, product, this@AdaptyPaywallView)
                        }
                    }
                }
            })
        }
        addView(Button(context).apply {
            text = "Restore"
            setOnClickListener {
                Adapty.restorePurchases { result ->
                    when (result) {
                        is AdaptyResult.Success -> listener.onRestoreSuccess(result.value, this@AdaptyPaywallView)
                        is AdaptyResult.Error -> listener.onRestoreFailure(result.error, this@AdaptyPaywallView)
                    }
                }
            }
        })
    }
}
