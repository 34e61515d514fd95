/*
 * Tracks every call the telecom host reports and picks one as the current call, held in static
 * fields behind static getters. onCallAdded registers one shared callback on each call. That
 * callback stops the flash alert once a call leaves ringing. For the current call only, it moves
 * current to another live call on disconnect, then tells each listener. A second call is answered
 * or rejected through the PendingActionScreenResult handed to the pending screen, and
 * onCallRemoved falls back to any call still going.
 */
package com.milaren.callscreen.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.InCallService;
import android.telecom.VideoProfile;

import com.milaren.callscreen.ActivityCall;
import com.milaren.callscreen.ActivityPendingCall;
import com.milaren.callscreen.screen.PendingActionScreenResult;
import com.milaren.callscreen.utils.FlashAlertManager;
import com.milaren.callscreen.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The connection to Android's telecom host, bound while there are calls. The first call opens
 * ActivityCall; a call that arrives while another is going on opens the pending-call screen.
 * The call on screen is the current call; its state changes go to the listeners.
 */
public class CallService extends InCallService {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null outside the service's lifetime.
     */
    private static CallService instance;
    private static Call currentCall;
    private static final List<CallManagerListener> listeners = new ArrayList<>();
    private FlashAlertManager flashAlertManager;

    private final Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            // Answered, declined or gone: the torch stops blinking.
            if (state != Call.STATE_RINGING) flashAlertManager.stopFlashAlert();
            if (call != currentCall) return;
            // The switch comes before notifying, so a listener that reads getCurrentCall sees the
            // call that is left, or null.
            if (state == Call.STATE_DISCONNECTED) currentCall = otherCall(call);
            // Iterates over a copy, so a listener may add or remove listeners while being told
            // without a ConcurrentModificationException.
            for (CallManagerListener listener : new ArrayList<>(listeners)) {
                listener.onStateChanged(state);
            }
        }
    };

    public static CallService getInstance() {
        return instance;
    }

    /**
     * The call on screen, or null when there is none.
     */
    public static Call getCurrentCall() {
        return currentCall;
    }

    public static void addListener(CallManagerListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(CallManagerListener listener) {
        listeners.remove(listener);
    }

    public static String getNumber(Call call) {
        Uri handle = call.getDetails().getHandle();
        // For tel:5551234 this gives 5551234; a call with no handle gives an empty string.
        return handle == null ? "" : handle.getSchemeSpecificPart();
    }

    /**
     * The caller's name from the contacts, else the number.
     */
    public static String getCallerName(Context context, Call call) {
        String name = OtherUtils.getContactName(context, getNumber(call));
        return name != null ? name : getNumber(call);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        flashAlertManager = new FlashAlertManager(this);
    }

    @Override
    public void onDestroy() {
        flashAlertManager.stopFlashAlert();
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        call.registerCallback(callback);
        // Only a call that is added while ringing starts the flash; calls added in any other state
        // never start it here.
        if (call.getState() == Call.STATE_RINGING) flashAlertManager.startFlashAlert();
        Call active = otherCall(call);
        if (active == null) {
            currentCall = call;
            // Starting an activity from a service context requires NEW_TASK.
            startActivity(new Intent(this, ActivityCall.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        startActivity(ActivityPendingCall.makeIntent(this, new PendingActionScreenResult() {
            @Override
            public void onAccept() {
                active.disconnect();
                // The call is made current before it is answered, so the state changes that follow
                // pass the callback's currentCall filter and reach the listeners.
                currentCall = call;
                call.answer(VideoProfile.STATE_AUDIO_ONLY);
            }

            @Override
            public void onHold() {
                active.hold();
                currentCall = call;
                call.answer(VideoProfile.STATE_AUDIO_ONLY);
            }

            @Override
            public void onReject() {
                // Rejects the call without sending a text message.
                call.reject(false, null);
            }
        }, getCallerName(this, call)));
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        call.unregisterCallback(callback);
        flashAlertManager.stopFlashAlert();
        if (call == currentCall) currentCall = otherCall(call);
    }

    /**
     * A call other than this one that is not over, or null.
     */
    private Call otherCall(Call call) {
        for (Call other : getCalls()) {
            if (other != call && other.getState() != Call.STATE_DISCONNECTED) return other;
        }
        return null;
    }
}
