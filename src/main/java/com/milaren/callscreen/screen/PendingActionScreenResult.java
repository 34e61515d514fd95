package com.milaren.callscreen.screen;

/**
 * The choices for a second call that arrives while one is active.
 */
public interface PendingActionScreenResult {
    /** Ends the active call and answers the new one. */
    void onAccept();

    /** Holds the active call and answers the new one. */
    void onHold();

    /** Declines the new call. */
    void onReject();
}
