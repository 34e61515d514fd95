/*
 * ActivityCall implements these, so each control's tap becomes an action on its current call.
 */
package com.milaren.callscreen.screen;

/**
 * What the in-call screen's controls ask of the call.
 */
public interface ActionScreenResult {
    void onAccept();

    void onReject();

    void onMute();

    void onSpeaker();

    void onHold();

    void onOpenContact();

    void onRecorder();

    void onPadClick(String key);
}
