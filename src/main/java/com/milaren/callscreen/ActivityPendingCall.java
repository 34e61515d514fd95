/*
 * Shows a full-screen pending-call screen over the lock screen and passes the user's accept, hold
 * or reject choice to a callback given through makeIntent. It also drives screen power from the
 * proximity sensor. makeIntent stores the callback and caller name in static fields that onCreate
 * reads, so it must run before the activity starts. updateFlags sets up the window, finds the
 * sensor and gets the power manager, so it must come before startSensor. A proximity reading of
 * zero takes a proximity screen-off wake lock; any other reading takes a bright wake lock that
 * lapses after five seconds.
 */
package com.milaren.callscreen;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.milaren.callscreen.screen.BaseScreen;
import com.milaren.callscreen.screen.PendingActionScreenResult;
import com.milaren.callscreen.screen.pending.MessageEvent;
import com.milaren.callscreen.screen.pending.ViewScreenPending;
import com.milaren.callscreen.service.CallManagerListener;

import org.greenrobot.eventbus.EventBus;

public class ActivityPendingCall extends AppCompatActivity {
    private static final String TAG = "ActivityPendingCall";
    /**
     * Static so the value set by makeIntent reaches the activity instance that starts later; each
     * makeIntent call replaces it for every instance that reads it afterwards.
     */
    private static PendingActionScreenResult servicePendingActionScreenResult;
    private static String pendingCallName;
    private final CallManagerListener listener = new CallManagerListener() {
        @Override
        public void onStateChanged(int state) {

        }
    };
    private BaseScreen baseScreen;
    private int status;
    private Sensor mSensor;
    private SensorManager mSensorManager;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLockOff, wakeLockOn;
    private final SensorEventListener proximityListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Readings that arrive while the activity is ending or being recreated are ignored, so
            // no new wake lock is taken for a window that is going away.
            if (!isDestroyed() && !isFinishing() && !isChangingConfigurations()) {
                // Only a reading of exactly zero counts as near; every other distance value is
                // handled as far.
                if (event.values[0] == 0) {
                    turnOff();
                } else {
                    turnOn();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * The callbacks in onCreate call this when the user acts, so they use whatever callback is
     * stored at that moment, not the one present when the screen was created.
     */
    static PendingActionScreenResult getPendingActionScreenResult() {
        return servicePendingActionScreenResult;
    }

    @SuppressLint("WrongConstant")
    public static Intent makeIntent(Context context, PendingActionScreenResult pendingActionScreenResult, String name) {
        servicePendingActionScreenResult = pendingActionScreenResult;
        pendingCallName = name;
        Intent intent = new Intent(context, ActivityPendingCall.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    private void updateFlags() {
        int flag = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        KeyguardManager myKM = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        // From this API level, lock-screen display and screen wake use the activity methods, and
        // only the layout flag goes on the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            if (myKM != null) {
                myKM.requestDismissKeyguard(this, null);
            }
            // On these versions the whole mask is replaced, so only the layout flag reaches the
            // window and the activity calls above handle lock-screen display and wake-up.
            flag = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(flag);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // If updateFlags has not run, mSensorManager is still null and startSensor registers
        // nothing; mSensor stays null on devices without a proximity sensor.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Wakes the screen for five seconds when the call screen first opens.
        turnOn();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseScreen = new ViewScreenPending(this);
        setContentView(baseScreen);
        // Each choice forwards to the stored callback when one exists and then closes the screen;
        // accept and hold also post a MessageEvent on the default EventBus, while reject does not.
        PendingActionScreenResult pendingActionScreenResult = new PendingActionScreenResult() {
            @Override
            public void onAccept() {
                Log.d(TAG, "onAccept: ");
                if (getPendingActionScreenResult() != null) {
                    getPendingActionScreenResult().onAccept();
                }
                EventBus.getDefault().post(new MessageEvent());
                finish();
            }

            @Override
            public void onHold() {
                Log.d(TAG, "onHold: ");
                if (getPendingActionScreenResult() != null) {
                    getPendingActionScreenResult().onHold();
                }
                EventBus.getDefault().post(new MessageEvent());
                finish();
            }

            @Override
            public void onReject() {
                Log.d(TAG, "onReject: ");
                if (getPendingActionScreenResult() != null) {
                    getPendingActionScreenResult().onReject();
                }
                finish();
            }
        };
        baseScreen.setPendingActionScreenResult(pendingActionScreenResult);
        ((ViewScreenPending) baseScreen).setName(pendingCallName);
        // updateFlags must come first because it creates the sensor manager and power manager that
        // startSensor and the proximity listener check.
        updateFlags();
        startSensor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops readings that would keep taking wake locks; the screen-on lock was
        // acquired with a timeout and expires by itself.
        if (mSensorManager != null) mSensorManager.unregisterListener(proximityListener);
        if (wakeLockOff != null && wakeLockOff.isHeld()) wakeLockOff.release();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void startSensor() {
        if (mSensorManager != null) {
            mSensorManager.registerListener(proximityListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void turnOff() {
        // A new screen-off lock is created only when none is held, so repeated near readings keep
        // one lock instead of stacking acquisitions.
        if (powerManager != null && (wakeLockOff == null || !wakeLockOff.isHeld())) {
            wakeLockOff = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "tag");
            wakeLockOff.acquire();
        }
    }

    public void turnOn() {
        if (powerManager != null) {
            // A new lock is made on each call and times out 5000 ms after acquire, so a far
            // reading keeps the screen on for five seconds from that reading.
            wakeLockOn = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.FULL_WAKE_LOCK, "tag");
            wakeLockOn.acquire(5000L);
        }
    }
}
