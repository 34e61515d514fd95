/*
 * Checks the flash alert: with flash_alert set in the my_share preferences, a ringing incoming
 * call blinks the camera torch every half second, and answering turns it off for good. Calls adds
 * calls and moves them between states. Time is advanced by idling the main looper for set spans,
 * and the torch is read from ShadowCameraManager's record for camera "0".
 */
package com.milaren.callscreen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.telecom.Call;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraManager;

import java.time.Duration;

/** The torch blinks while a call rings, with the flash alert on. */
@RunWith(RobolectricTestRunner.class)
public class FlashTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Resets remote config so no flag activated by an earlier test leaks in.
        RemoteFile.serve("{}");
        app = RuntimeEnvironment.getApplication();
    }

    private void flashAlert(boolean on) {
        // commit writes synchronously, so the setting is stored before the call arrives.
        app.getSharedPreferences("my_share", Context.MODE_PRIVATE).edit().putBoolean("flash_alert", on).commit();
    }

    private static void after(long millis) {
        // Moves the looper's clock forward and runs every task that falls due; after(0) runs only
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The shadow knows no torch mode for a camera whose torch was never switched. */
    private static boolean torchEverSet(ShadowCameraManager camera) {
        try {
            // Camera "0" is the id both tests read.
            camera.getTorchMode("0");
            return true;
        } catch (NullPointerException never) {
            return false;
        }
    }

    @Test
    public void torchBlinksWhileRingingAndStopsOnAnswer() {
        flashAlert(true);
        Calls calls = new Calls();
        ShadowCameraManager camera = shadowOf(app.getSystemService(CameraManager.class));
        Call call = calls.add("1", Call.STATE_RINGING, "5551234", Call.Details.DIRECTION_INCOMING);
        // Trace: at 0 ms the torch is on, at 500 ms off, at 1000 ms on again.
        after(0);
        assertTrue(camera.getTorchMode("0"));
        after(500);
        assertFalse(camera.getTorchMode("0"));
        after(500);
        assertTrue(camera.getTorchMode("0"));

        calls.setState(call, Call.STATE_ACTIVE);
        // The torch goes off as soon as the call becomes active, without waiting for the next
        // tick.
        assertFalse(camera.getTorchMode("0"));
        // Three more seconds with the torch still off show that no blink task is left running.
        after(3000);
        assertFalse(camera.getTorchMode("0"));
    }

    @Test
    public void torchStaysOffWithTheAlertOff() {
        Calls calls = new Calls();
        ShadowCameraManager camera = shadowOf(app.getSystemService(CameraManager.class));
        calls.add("1", Call.STATE_RINGING, "5551234", Call.Details.DIRECTION_INCOMING);
        // Four half-second steps cover several blink periods, checked at each step.
        for (int i = 0; i < 4; i++) {
            after(500);
            // Checks that the torch was never touched, which is stronger than finding it off.
            assertFalse(torchEverSet(camera));
        }
    }
}
