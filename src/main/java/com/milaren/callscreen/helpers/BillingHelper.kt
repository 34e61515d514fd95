/*
 * Wraps the Play Billing client for one subscription product and keeps a saved list of purchased
 * product ids that decides whether ads are removed. The companion holds one instance made by init.
 * Construction first loads the saved ids, then connects to the billing service. Once connected, it
 * queries product details and restores owned subscriptions. Purchases from the restore query and
 * from the purchase listener both go through handlePurchases, which replaces the id list, saves it
 * and sends a local broadcast. launchPurchaseFlow needs product details loaded first, or it
 * returns early.
 */
package com.milaren.callscreen.helpers

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.milaren.callscreen.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import kotlin.coroutines.CoroutineContext

/**
 * The class is its own PurchasesUpdatedListener, so results of launched billing flows arrive in
 * onPurchasesUpdated; its coroutine scope runs on the main dispatcher under job.
 */
class BillingHelper(private val app: MyApplication) :
    PurchasesUpdatedListener, CoroutineScope {

    companion object {

        private const val TAG = "BillingHelper"

        /**
         * Storage key used by both save and load for the purchased ids.
         */
        private const val FILENAME = "BillingManager.json"

        /**
         * Action of the local broadcast sent at the end of every handlePurchases pass.
         */
        const val BROADCAST_BILLING_CHANGED = "BROADCAST_BILLING_CHANGED"

        /**
         * Stays null until init runs, so the companion accessors fall back to false or null before
         * then.
         */
        private var instance: BillingHelper? = null

        /**
         * Each call builds a new helper with its own billing connection and replaces the stored
         * instance.
         */
        fun init(app: MyApplication) {
            instance = BillingHelper(app)
        }

        fun isRemoveAdsPurchased(): Boolean {
            return getInstance()?.isRemoveAdsPurchased() ?: false
        }

        /**
         * Returns the first paid phase of the subscription's first offer, skipping phases with
         * priceAmountMicros of 0; phases priced 0 and 4990000 micros yield the second. It returns
         * null while details are not loaded or the offer data is null.
         */
        val pricingPhase: ProductDetails.PricingPhase? get() {
            val productDetails = getInstance()?.skuDetailsList?.firstOrNull {
                it.productId == "phone.dialer.weeklysubscription" }
            dlog(TAG, "productDetails: $productDetails")
            productDetails?.let {
                val list = it.subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList ?: return null
                for (phase in list) {
                    if (phase.priceAmountMicros > 0) return phase
                }
            }
            return null
        }

        @Synchronized
        fun getInstance() : BillingHelper? {
            return instance
        }

        /**
         * Launches the purchase flow from the active activity only when the subscription is not
         * already owned; with no instance or no active activity nothing happens.
         */
        fun removeAds() {
            getInstance()?.let {
                if (it.isRemoveAdsPurchased()) {
                    MyApplication.getActiveActivity()
                } else {
                    MyApplication.getActiveActivity()?.let { activity ->
                        getInstance()!!.launchPurchaseFlow(activity)
                    }
                }
            }
        }

    }

    /**
     * Set later by the querySkuDetails callback and null until then; read by pricingPhase and
     * launchPurchaseFlow.
     */
    var skuDetailsList: List<ProductDetails>? = null
    private val job: Job = Job()
    private val billingClient: BillingClient = BillingClient
        .newBuilder(app)
        .enablePendingPurchases()
        .setListener(this)
        .build()
    /**
     * Purchased product ids, filled from storage at start and wholly replaced by each
     * handlePurchases call.
     */
    private var purchases = mutableListOf<String>()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Loading before connecting lets isRemoveAdsPurchased answer from the last saved state while
     * setup is still running.
     */
    init {
        load()
        startServiceConnection {
            // These calls run in GlobalScope rather than this scope, so they are not tied to job.
            // querySkuDetails only starts a request, so restorePurchases does not wait for its
            // result.
            GlobalScope.launch {
                querySkuDetails()
                restorePurchases()
            }
        }
    }

    /**
     * Runs onConnected at once when already connected. Otherwise it connects and runs onConnected
     * only on an OK setup result, so after a failed setup the callback never runs.
     */
    private fun startServiceConnection(onConnected: () -> Unit) {
        if (isBillingServiceConnected) onConnected() else billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                dlog(TAG, "onBillingServiceDisconnected()")
                // Clearing the flag makes the next startServiceConnection call connect again.
                isBillingServiceConnected = false
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                dlog(TAG, "onBillingSetupFinished(...), billingResult=$billingResult")
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    isBillingServiceConnected = true
                    onConnected()
                }
            }
        })
    }

    fun destroy() {

        dlog(TAG, "destroy()")

        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    /**
     * Consumes through the suspending consumePurchase extension on the IO dispatcher.
     */
    private suspend fun consume(purchase: Purchase) {

        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        val consumeResult = withContext(Dispatchers.IO) {
            billingClient.consumePurchase(params)
        }

        if (consumeResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
        }
    }

    /**
     * Queries owned subscriptions; onResume calls this only while connected.
     */
    private suspend fun consumeUnconsumed() {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()

        ) { billingResult, purchaseList ->

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchaseList.isNotEmpty()) {
                    for (purchase in purchaseList) {
                    }
                }

            }
        }
    }

    /**
     * Builds a fresh id list from PURCHASED entries only. Pending and unspecified purchases grant
     * nothing, and empty input clears all stored entitlement.
     */
    private fun handlePurchases(purchases: List<Purchase>) {
        dlog(TAG, "handlePurchases(), $purchases")

        val skuList = mutableListOf<String>()

        for (purchase in purchases) {
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {

                    dlog(TAG, "purchase: $purchase")

                    GlobalScope.launch {
                        consume(purchase)
                    }

                    // A purchase can carry several ids; all of them are recorded.
                    skuList.addAll(purchase.skus)

                    // Purchases not yet acknowledged are acknowledged here, and the result is only
                    // logged.
                    if (!purchase.isAcknowledged) {
                        val billingAcknowledgementParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()

                        billingClient.acknowledgePurchase(billingAcknowledgementParams) {
                            dlog(TAG, "acknowledgePurchase(), billingResult=$it")
                        }
                    } else {
                        dlog(TAG, "purchased: ${purchase.skus}")
                    }
                }
                Purchase.PurchaseState.PENDING -> {
                }
                Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                }
            }
        }

        // The list is replaced, not merged: if it held [A] and this pass saw no PURCHASED entries,
        // it becomes empty.
        this.purchases = skuList

        // Saving before the broadcast means receivers that re-check state see the new list.
        save()

        // With no application instance, no broadcast is sent, though the list is already updated
        // and saved.
        MyApplication.getInstance()?.let {
            LocalBroadcastManager.getInstance(it)
                .sendBroadcast(Intent(BROADCAST_BILLING_CHANGED))
        }
    }

    private fun isPurchased(sku: String): Boolean {
        return (purchases.contains(sku))
    }

    /**
     * If nothing is stored, the list is left as it is. An element that fails getString is logged
     * and skipped, so the other elements still load.
     */
    private fun load() {
        val array: JSONArray? = PrefsHelper.loadJSONArray(app, FILENAME)
        if (array != null) {
            purchases.clear()
            for (i in 0 until array.length()) {
                try {
                    purchases.add(array.getString(i))
                } catch (e: JSONException) {
                    dlog(TAG, "load() error: $e")
                }
            }
        }
    }

    /**
     * Only the connection listener sets this flag; startServiceConnection, onResume and onDestroy
     * read it.
     */
    private var isBillingServiceConnected = false

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (isBillingServiceConnected) {
            GlobalScope.launch {
                consumeUnconsumed()
            }
        }
    }

    /**
     * Passes the callback's list to handlePurchases whatever the result code, so stored ids
     * reflect the latest query.
     */
    fun restorePurchases() {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        ) { billingResult, purchaseList ->
            dlog(TAG, "queryPurchasesAsync: $purchases")
            handlePurchases(purchaseList)
        }
    }

    private fun save() {
        PrefsHelper.saveJSONArray(app, FILENAME, purchases)
    }

    /**
     * Ends the connection only if setup had succeeded.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (isBillingServiceConnected) destroy()
    }

    /**
     * Answers from the cached ids alone, which load or handlePurchases fill.
     */
    fun isRemoveAdsPurchased(): Boolean {
        return isPurchased("phone.dialer.weeklysubscription").also {
            dlog(TAG, "isPurchasedRemoveAds: $it")
        }
    }

    /**
     * Returns as soon as the request starts. The callback sets skuDetailsList to whatever list it
     * receives.
     */
    suspend fun querySkuDetails() {

        val productList = mutableListOf<QueryProductDetailsParams.Product>()

        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("phone.dialer.weeklysubscription")
                .setProductType(BillingClient.ProductType.SUBS)
                .build())

        val params = QueryProductDetailsParams.newBuilder().setProductList(productList)

        billingClient.queryProductDetailsAsync(
            params.build()
        ) { billingResult, productDetailsList ->
            skuDetailsList = productDetailsList
        }
    }

    /**
     * Returns without effect when details are not loaded or lack the subscription. Otherwise it
     * makes sure the service is connected before launching.
     */
    fun launchPurchaseFlow(activity: Activity) {

        skuDetailsList ?: return

        skuDetailsList!!.find { it.productId == "phone.dialer.weeklysubscription" }?.let {
            startServiceConnection {
                // Uses the first offer's token. The launch runs inside the connection callback, so
                // it may happen after this method returns.
                val offerToken = it.subscriptionOfferDetails?.get(0)?.offerToken
                val productDetailsParamsList = listOf(
                    offerToken?.let { token ->
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(it)
                            .setOfferToken(token)
                            .build()
                    }
                )
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()
                billingClient.launchBillingFlow(activity, billingFlowParams)
            }
        }
    }

    /**
     * Only OK with a non-null list changes stored purchases; every other code leaves them as they
     * are.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.apply { handlePurchases(this) }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {

                dlog(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping")

            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
            }
            else -> {
                dlog(TAG, "onPurchasesUpdated() got unknown resultCode: ${billingResult.responseCode}")
            }
        }
    }
}
