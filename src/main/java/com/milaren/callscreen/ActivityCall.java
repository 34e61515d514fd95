/*
 * Drives the in-call screen from CallService and turns the screen's buttons into actions on one
 * Call. onCreate subscribes to CallService state changes and to EventBus events, then show() takes
 * CallService's current call, keeps it in the call field and renders its state. Every button
 * method acts on that field. State changes come back through onStateChanged, which sets the
 * screen's labels and flags and, on disconnect, either moves to another call or closes. The
 * recorder and recordStream are opened and closed as a pair, and stopRecording runs on disconnect
 * and on destroy so neither outlives the call.
 */
package com.milaren.callscreen;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.VideoProfile;
import android.widget.Toast;

import com.milaren.callscreen.screen.ActionScreenResult;
import com.milaren.callscreen.screen.BaseScreen;
import com.milaren.callscreen.screen.ios17.ios2.ViewScreenIOS17;
import com.milaren.callscreen.screen.pending.MessageEvent;
import com.milaren.callscreen.service.CallManagerListener;
import com.milaren.callscreen.service.CallService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The in-call screen for CallService's current call: its controls act on that call, and its
 * state drives the screen until the last call is over.
 */
public class ActivityCall extends BaseActivity implements ActionScreenResult, CallManagerListener {
    /**
     * The screen's isMute, isSpeaker, isHold and isRec flags are the state the toggle methods flip
     * and that updateViewMode draws.
     */
    private BaseScreen screen;
    /**
     * Changed only by show(), so a call swapped in after a disconnect or an EventBus event becomes
     * the target of every button.
     */
    private Call call;
    /**
     * Non-null exactly while a recording runs; onRecorder uses this to decide between start and
     * stop.
     */
    private MediaRecorder recorder;
    /**
     * Owns the file descriptor the recorder writes to, so it must stay open until the recorder has
     * stopped.
     */
    private FileOutputStream recordStream;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Showing over the lock screen and turning the display on lets a ringing call appear on a
        // locked, dark phone.
        setShowWhenLocked(true);
        setTurnScreenOn(true);
        screen = new ViewScreenIOS17(this);
        screen.setActionScreenResult(this);
        setContentView(screen);
        // Both registrations are undone in onDestroy, pairing one to one with this activity's
        // life.
        CallService.addListener(this);
        EventBus.getDefault().register(this);
        // With no current call, show() finishes at once, so the screen never stays open without a
        // call.
        show(CallService.getCurrentCall());
    }

    @Override
    public void onDestroy() {
        stopRecording();
        CallService.removeListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void show(Call call) {
        if (call == null) {
            finish();
            return;
        }
        this.call = call;
        screen.tvName.setText(CallService.getCallerName(this, call));
        // Renders the call's present state straight away instead of waiting for the next state
        // callback.
        onStateChanged(call.getState());
    }

    /**
     * A pending call was answered: it is the current call now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The answered call may be a different Call object, and show() swaps it in so the buttons
        // act on it.
        show(CallService.getCurrentCall());
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case Call.STATE_RINGING:
                screen.tvStatus.setText(R.string.is_calling);
                screen.callRinging();
                break;
            case Call.STATE_DIALING:
            case Call.STATE_CONNECTING:
                screen.tvStatus.setText(R.string.calling);
                screen.initOutgoingCallUI();
                break;
            case Call.STATE_ACTIVE:
                screen.tvStatus.setText(null);
                // A call that becomes active again is no longer held, so the next tap on Hold
                // holds it.
                screen.isHold = false;
                screen.callStarted();
                screen.updateViewMode();
                break;
            case Call.STATE_HOLDING:
                screen.tvStatus.setText(R.string.on_hold);
                screen.isHold = true;
                screen.updateViewMode();
                break;
            case Call.STATE_DISCONNECTED:
                stopRecording();
                // A call left on hold takes the screen; with none left it closes.
                Call next = CallService.getCurrentCall();
                // If CallService still reports the call that just ended, it is not shown again and
                // the screen closes.
                if (next != null && next != call) {
                    show(next);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onAccept() {
        call.answer(VideoProfile.STATE_AUDIO_ONLY);
    }

    @Override
    public void onReject() {
        // Reject applies only to a ringing call, and false with null sends no text reply; dialing,
        // active or held calls are hung up with disconnect.
        if (call.getState() == Call.STATE_RINGING) {
            call.reject(false, null);
        } else {
            call.disconnect();
        }
    }

    @Override
    public void onMute() {
        // The flag is flipped first and the same value is sent to CallService, so the button and
        // the audio agree.
        screen.isMute = !screen.isMute;
        CallService.getInstance().setMuted(screen.isMute);
        screen.updateViewMode();
    }

    @Override
    public void onSpeaker() {
        screen.isSpeaker = !screen.isSpeaker;
        // Turning the speaker off routes to the wired headset or the earpiece rather than leaving
        // the route unchanged.
        CallService.getInstance().setAudioRoute(screen.isSpeaker ? CallAudioState.ROUTE_SPEAKER
                : CallAudioState.ROUTE_WIRED_OR_EARPIECE);
        screen.updateViewMode();
    }

    @Override
    public void onHold() {
        // isHold is not changed here; it follows the call when STATE_HOLDING or STATE_ACTIVE
        // arrives in onStateChanged.
        if (screen.isHold) {
            call.unhold();
        } else {
            call.hold();
        }
    }

    @Override
    public void onOpenContact() {
        startActivity(new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI));
    }

    @Override
    public void onRecorder() {
        if (recorder == null) {
            startRecording();
        } else {
            stopRecording();
        }
        // Read after the attempt, so a start that failed and was torn down leaves isRec false.
        screen.isRec = recorder != null;
        screen.updateViewMode();
    }

    @Override
    public void onPadClick(String key) {
        // Only the first character of the key is sent, and the tone is stopped at once, giving one
        // short tone per tap.
        call.playDtmfTone(key.charAt(0));
        call.stopDtmfTone();
    }

    /**
     * Records into the recordings folder as rec_<startMillis>_<type>_<number>.m4a.
     */
    private void startRecording() {
        // Stored as the CallLog type constant so that ActivityHome.loadRecordings can parse it
        // back from the file name as the same int.
        int type = call.getDetails().getCallDirection() == Call.Details.DIRECTION_INCOMING
                ? CallLog.Calls.INCOMING_TYPE : CallLog.Calls.OUTGOING_TYPE;
        File file = new File(ActivityHome.getRecordDir(this),
                "rec_" + System.currentTimeMillis() + "_" + type + "_" + CallService.getNumber(call) + ".m4a");
        try {
            recordStream = new FileOutputStream(file);
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The recorder writes through the stream's descriptor, which is why stopRecording
            // closes the stream only after releasing the recorder.
            recorder.setOutputFile(recordStream.getFD());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Any failure while setting up tears down whatever was created and deletes the file,
            // so no broken recording shows up in the list.
            stopRecording();
            file.delete();
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        // Cleared even when nothing was recording, so the flag is false after every call to this
        // method.
        screen.isRec = false;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any sound was recorded
            }
            // Release runs whether or not stop threw, so the recorder's resources are always freed
            // before the field is cleared.
            recorder.release();
            recorder = null;
        }
        if (recordStream != null) {
            try {
                recordStream.close();
            } catch (IOException e) {
                // the recording is as complete as it gets
            }
            recordStream = null;
        }
    }
}
