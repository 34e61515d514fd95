/*
 * Exercises ActivityCall end to end against the Calls harness. A call is added to CallService, and
 * the activity the service started is built from that exact intent. Taps on labelled views are
 * then checked against the requests the fake telecom adapter records and the state the service
 * holds. State changes are pushed through Calls.setState, then the main looper is idled so the
 * screen catches up. Names come from a fake contact, so number 5551234 shows as Alice.
 */
package com.milaren.callscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.CallAudioState;

import com.milaren.callscreen.screen.ios.PadNum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** The in-call screen over CallService, in both styles, and recording a call. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private Application app;
    private Calls calls;

    @Before
    public void setUp() throws Exception {
        RemoteFile.serve("{}");
        app = RuntimeEnvironment.getApplication();
        FakeContacts.install().add("5551234", "Alice");
        calls = new Calls();
    }

    private ActivityCall open(Call call) {
        Intent started = shadowOf(app).getNextStartedActivity();
        // Fails unless CallService.onCallAdded started ActivityCall; the intent is consumed, so
        // each call to open expects a new start.
        assertEquals(ActivityCall.class.getName(), started.getComponent().getClassName());
        ActivityCall activity = Robolectric.buildActivity(ActivityCall.class, started).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Advancing the clock by a second also runs delayed posts, not just those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void style17(boolean on) {
        // commit writes synchronously, so the preference is in place before the activity reads it;
        // without this the layout defaults to the iOS 17 style.
        app.getSharedPreferences("my_share", Context.MODE_PRIVATE).edit().putBoolean("call_style_17", on).commit();
    }

    @Test
    public void ringingCallIsAnsweredAndEachControlReachesTheCall() {
        Call call = calls.add("1", Call.STATE_RINGING, "5551234", Call.Details.DIRECTION_INCOMING);
        ActivityCall activity = open(call);
        assertNotNull(Views.withText(activity, "Alice"));

        Views.tap(activity, "Accept");
        // Answering must be the only request so far: nothing else reaches the adapter before
        // Accept.
        assertEquals(List.of("answerCall 1"), calls.requests);
        // The app only asked to answer, so the test moves the call to active itself, as the
        // telecom host would.
        calls.setState(call, Call.STATE_ACTIVE);
        idle();

        Views.tap(activity, "Mute");
        assertTrue(calls.service.getCallAudioState().isMuted());
        assertTrue(Views.isOn(activity, "Mute"));
        Views.tap(activity, "Speaker");
        assertEquals(CallAudioState.ROUTE_SPEAKER, calls.service.getCallAudioState().getRoute());

        Views.tap(activity, "keypad");
        idle();
        Views.tap(activity, "5");
        // A key tap must give both a play and a stop for call 1; containsAll does not check their
        // order.
        assertTrue(calls.requests.containsAll(List.of("playDtmfTone 1 5", "stopDtmfTone 1")));
        Views.tap(activity, "Hide");
        idle();
        assertFalse(Views.find(activity.getWindow().getDecorView(), PadNum.class).isShown());

        Views.tap(activity, "Contacts");
        assertEquals(ContactsContract.Contacts.CONTENT_URI, shadowOf(activity).getNextStartedActivity().getData());

        Views.tap(activity, "End");
        assertTrue(calls.requests.contains("disconnectCall 1"));
        calls.remove(call);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void olderStyleHoldsAndEndsAnOutgoingCall() {
        style17(false);
        Call call = calls.add("2", Call.STATE_DIALING, "5550000", Call.Details.DIRECTION_OUTGOING);
        ActivityCall activity = open(call);
        // No contact has 5550000, so the number itself is shown.
        assertNotNull(Views.withText(activity, "5550000"));
        calls.setState(call, Call.STATE_ACTIVE);
        Views.tap(activity, "hold");
        assertEquals(List.of("holdCall 2"), calls.requests);
        // The held look comes from the call's state and not from the tap: the control is on only
        // after this state change.
        calls.setState(call, Call.STATE_HOLDING);
        assertTrue(Views.isOn(activity, "hold"));
        Views.tap(activity, "hold");
        assertTrue(calls.requests.contains("unholdCall 2"));
        Views.tap(activity, "contacts");
        assertEquals(ContactsContract.Contacts.CONTENT_URI, shadowOf(activity).getNextStartedActivity().getData());

        activity.findViewById(99).performClick();
        assertTrue(calls.requests.contains("disconnectCall 2"));
        calls.remove(call);
        // The activity finishes only after the call is removed, which Calls.remove does after
        // first marking it disconnected.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordingIsListedAtHome() {
        Call call = calls.add("3", Call.STATE_RINGING, "5551234", Call.Details.DIRECTION_INCOMING);
        ActivityCall activity = open(call);
        calls.setState(call, Call.STATE_ACTIVE);
        idle();
        Views.tap(activity, "rec");
        assertTrue(Views.isOn(activity, "rec"));
        Views.tap(activity, "rec");
        assertFalse(Views.isOn(activity, "rec"));

        File[] files = ActivityHome.getRecordDir(app).listFiles();
        assertEquals(1, files.length);
        // A pattern is matched, so the varying digits after rec_ do not matter.
        assertTrue(files[0].getName().matches("rec_\\d+_1_5551234\\.m4a"));
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // Home shows the recording under the contact name, as the in-call screen did.
        assertEquals(List.of("Alice"), HomeTest.names(HomeTest.list(home)));
    }
}
