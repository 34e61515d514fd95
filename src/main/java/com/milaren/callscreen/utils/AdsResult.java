/*
 * A callback interface whose one method, onEndAds, takes nothing and returns nothing.
 */
package com.milaren.callscreen.utils;

public interface AdsResult {
    void onEndAds();
}
