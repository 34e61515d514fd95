/*
 * Bare holders carrying just the fields the stubs read.
 */
package com.adapty.models

/** Stand-ins for the Adapty SDK's models (see README). */
class AdaptyPaywall(val placementId: String, val productIds: List<String>)

class AdaptyPaywallProduct(val vendorProductId: String)

class AdaptyViewConfiguration

class AdaptyProfile(val accessLevels: Map<String, AccessLevel>) {
    class AccessLevel(val isActive: Boolean)
}
