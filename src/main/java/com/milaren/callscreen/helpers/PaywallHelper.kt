package com.milaren.callscreen.helpers

import com.milaren.callscreen.MyApplication

class PaywallHelper private constructor(private val app: MyApplication) {
    private var isPremium = false

    companion object {
        var instance: PaywallHelper? = null
            private set

        fun init(app: MyApplication) {
            instance = PaywallHelper(app)
        }

        /**
         * True when the Adapty profile has premium or the weekly subscription was bought.
         */
        fun isPurchased(): Boolean = instance?.isPremium == true || BillingHelper.isRemoveAdsPurchased()
    }
}
