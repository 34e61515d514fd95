/*
 * Covers the screen shown when a second call rings during an active one. setUp builds the state in
 * order: Alice as a contact, a locked keyguard, a proximity sensor, outgoing call 1 to 5550000
 * made active on the call screen, then incoming call 2 from 5551234. Call 2's ringing starts
 * ActivityPendingCall, and that activity is built from the intent it started. Tests tap its three
 * choices and compare calls.requests, the ordered log of requests made on calls, with the expected
 * list. They also count MessageEvents on the default EventBus and check what the call screen
 * shows; the rest drive the fade of the buttons and the proximity wake locks.
 */
package com.milaren.callscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.PowerManager;
import android.telecom.Call;
import android.view.ViewGroup;

import com.milaren.callscreen.screen.BaseScreen;
import com.milaren.callscreen.screen.pending.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** A second call while one is active, on the pending-call screen. */
@RunWith(RobolectricTestRunner.class)
public class PendingCallTest {
    private Application app;
    private Calls calls;
    private ActivityCall callScreen;
    private Call second;
    private ActivityController<ActivityPendingCall> pendingController;
    private ActivityPendingCall pending;
    /**
     * Number of MessageEvents received since setUp registered this test on the bus.
     */
    private int events;

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        events++;
    }

    @Before
    public void setUp() throws Exception {
        RemoteFile.serve("{}");
        app = RuntimeEnvironment.getApplication();
        FakeContacts.install().add("5551234", "Alice");
        // the second call may come in on the lock screen
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        // The sensor is added before any screen is built, so the screens can find it by type.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        calls = new Calls();
        Call first = calls.add("1", Call.STATE_DIALING, "5550000", Call.Details.DIRECTION_OUTGOING);
        // The dialing call starts ActivityCall; the started intent is taken from the application
        // shadow and used to build it.
        callScreen = Robolectric.buildActivity(ActivityCall.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Call 1 goes active before call 2 arrives, which is the case that leads to the pending
        // screen.
        calls.setState(first, Call.STATE_ACTIVE);

        second = calls.add("2", Call.STATE_RINGING, "5551234", Call.Details.DIRECTION_INCOMING);
        Intent started = shadowOf(app).getNextStartedActivity();
        // The second ring must start the pending screen rather than go straight to the call
        // screen.
        assertEquals(ActivityPendingCall.class.getName(), started.getComponent().getClassName());
        pendingController = Robolectric.buildActivity(ActivityPendingCall.class, started).setup();
        pending = pendingController.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Views.withText(pending, "Alice"));
        // Registered last, so events posted during setup are not counted.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default bus from holding this test instance after it ends.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void endAndAcceptEndsTheActiveCallAndShowsTheNewOne() {
        Views.tap(pending, app.getString(R.string.end_and_accept));
        // Order matters: call 1 is disconnected before call 2 is answered.
        assertEquals(List.of("disconnectCall 1", "answerCall 2"), calls.requests);
        assertEquals(1, events);
        assertTrue(pending.isFinishing());
        // After the choice the pending screen finishes and the call screen shows the new caller's
        // contact name.
        assertNotNull(Views.withText(callScreen, "Alice"));
    }

    @Test
    public void holdAndAcceptHoldsTheActiveCall() {
        Views.tap(pending, app.getString(R.string.hold_and_accept));
        // The active call is held, not ended, before call 2 is answered.
        assertEquals(List.of("holdCall 1", "answerCall 2"), calls.requests);
        assertEquals(1, events);
        assertTrue(pending.isFinishing());
        assertNotNull(Views.withText(callScreen, "Alice"));

        // the new call is recorded; when it ends, the held one takes the screen again, not recording
        calls.setState(second, Call.STATE_ACTIVE);
        Views.tap(callScreen, "rec");
        assertTrue(Views.isOn(callScreen, "rec"));
        calls.remove(second);
        assertNotNull(Views.withText(callScreen, "5550000"));
        // Once call 2 is removed, the held call 1 is shown by its number and the rec toggle is
        // off.
        assertFalse(Views.isOn(callScreen, "rec"));
    }

    @Test
    public void declineRejectsTheNewCallOnly() {
        Views.tap(pending, app.getString(R.string.decline));
        // Only call 2 is rejected; call 1 gets no request and no event is posted.
        assertEquals(List.of("rejectCall 2"), calls.requests);
        assertEquals(0, events);
        assertTrue(pending.isFinishing());
        assertNotNull(Views.withText(callScreen, "5550000"));
    }

    @Test
    public void callStartFadesAllThreeButtonsAway() {
        // The BaseScreen is the first child of the content view; callStarted is called on it
        // directly.
        BaseScreen screen = (BaseScreen) ((ViewGroup) pending.findViewById(android.R.id.content)).getChildAt(0);
        screen.callStarted();
        // One second lets the fade finish, after which withText finds none of the three labels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(Views.withText(pending, app.getString(R.string.decline)));
        assertNull(Views.withText(pending, app.getString(R.string.hold_and_accept)));
        assertNull(Views.withText(pending, app.getString(R.string.end_and_accept)));
    }

    /**
     * Builds an event whose single value is the distance and hands it to every registered
     * listener.
     */
    private void proximity(float distance) {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{distance}).build());
    }

    @Test
    public void nearDarkensAndFarWakes() {
        proximity(0);
        PowerManager.WakeLock near = ShadowPowerManager.getLatestWakeLock();
        // Distance 0 counts as near, so a proximity screen-off wake lock is held.
        assertTrue(near.isHeld());
        assertEquals(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, (int) ReflectionHelpers.getField(near, "mFlags"));
        proximity(0);
        // A second near reading reuses the held lock instead of creating a new one.
        assertSame(near, ShadowPowerManager.getLatestWakeLock());

        proximity(5);
        PowerManager.WakeLock far = ShadowPowerManager.getLatestWakeLock();
        assertTrue(far.isHeld());
        // Distance 5 counts as far and creates a new lock with bright and full wake flags.
        assertEquals(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.FULL_WAKE_LOCK, (int) ReflectionHelpers.getField(far, "mFlags"));

        // the screen closes: the lock and the sensor are let go
        pendingController.pause().stop().destroy();
        // Destroying the screen releases the near lock, and the sensor has no listeners left.
        assertFalse(near.isHeld());
        assertTrue(shadowOf(app.getSystemService(SensorManager.class)).getListeners().isEmpty());
    }
}
