/*
 * Listeners register through CallService.addListener and hear only the current call.
 */
package com.milaren.callscreen.service;

/**
 * Told of each state change (android.telecom.Call.STATE_*) of the call on screen.
 */
public interface CallManagerListener {
    void onStateChanged(int state);
}
