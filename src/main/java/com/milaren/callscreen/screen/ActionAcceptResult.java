/*
 * Implemented by whoever owns the call, which decides what each button does to it.
 */
package com.milaren.callscreen.screen;

/**
 * The incoming-call panel's buttons.
 */
public interface ActionAcceptResult {
    void onReject();

    void onAccept();

    void onAcceptAndHold();
}
