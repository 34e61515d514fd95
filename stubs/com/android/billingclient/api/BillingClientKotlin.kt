package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Stand-in for Google Play Billing's KTX functions (see README). */
class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult = suspendCoroutine { continuation ->
    consumeAsync(params) { result, token -> continuation.resume(ConsumeResult(result, token)) }
}
