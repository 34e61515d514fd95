/*
 * Keeps only top and bottom, the padding the paywall view applies.
 */
package com.adapty.ui

/** Stand-in for AdaptyUI (see README). */
class AdaptyPaywallInsets private constructor(val top: Int, val bottom: Int) {
    companion object {
        fun of(top: Int, bottom: Int) = AdaptyPaywallInsets(top, bottom)
    }
}
