/*
 * Contract through which PadNum reports key taps and hiding.
 */
package com.milaren.callscreen.screen;

/**
 * A keypad tap: a key reports (false, "5"); the hide key reports (true, null).
 */
public interface PadResult {
    void onPadResult(boolean isPadClick, String key);
}
