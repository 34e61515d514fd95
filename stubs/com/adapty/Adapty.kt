/*
 * Answers every call from ownedAccessLevels and fixed data instead of Adapty's servers;
 * makePurchase ignores the activity and succeeds only when the product's vendor id is itself an
 * owned access-level name.
 */
package com.adapty

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyResult

/**
 * Stand-in for the Adapty SDK and its server (not served here; see README). The user owns no
 * access level unless a test's own call adds one to [ownedAccessLevels]; a purchase goes
 * through only for what is owned, since no store is reached. Every placement's paywall offers
 * one product, "premium". Answers arrive on the main thread.
 */
object Adapty {
    /** The access levels this user owns; only tests add to it. */
    @JvmField
    val ownedAccessLevels = mutableSetOf<String>()

    private val main = Handler(Looper.getMainLooper())

    private fun profile() = AdaptyProfile(ownedAccessLevels.associateWith { AdaptyProfile.AccessLevel(true) })

    private fun <T> answer(callback: (AdaptyResult<T>) -> Unit, result: AdaptyResult<T>) {
        main.post { callback(result) }
    }

    fun getProfile(callback: (AdaptyResult<AdaptyProfile>) -> Unit) = answer(callback, AdaptyResult.Success(profile()))

    fun getPaywall(placementId: String, callback: (AdaptyResult<AdaptyPaywall>) -> Unit) =
        answer(callback, AdaptyResult.Success(AdaptyPaywall(placementId, listOf("premium"))))

    fun getPaywallProducts(paywall: AdaptyPaywall, callback: (AdaptyResult<List<AdaptyPaywallProduct>>) -> Unit) =
        answer(callback, AdaptyResult.Success(paywall.productIds.map { AdaptyPaywallProduct(it) }))

    fun makePurchase(activity: Activity, product: AdaptyPaywallProduct, callback: (AdaptyResult<AdaptyProfile>) -> Unit) =
        answer(callback, if (product.vendorProductId in ownedAccessLevels) AdaptyResult.Success(profile())
        else AdaptyResult.Error(AdaptyError("No store is available to buy ${product.vendorProductId}.")))

    fun restorePurchases(callback: (AdaptyResult<AdaptyProfile>) -> Unit) = answer(callback, AdaptyResult.Success(profile()))
}
