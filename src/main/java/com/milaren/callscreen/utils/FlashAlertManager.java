/*
 * Blinks the camera torch on and off every half second on the main looper, while
 * MyShare.getFlashAlert allows it. The constructor takes the first camera id if the device reports
 * a flash feature, and it reads whether flash is available. startFlashAlert posts a runnable that
 * toggles the torch and reposts itself. stopFlashAlert sets isStop and turns the torch off, and
 * the runnable ends on its next tick. isFlashOn and isStop are shared between the runnable and
 * stopFlashAlert.
 */
package com.milaren.callscreen.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

public class FlashAlertManager {
    private static final long DELAY_INTERVAL = 500; // Half-second interval for on/off timing
    private CameraManager cameraManager;
    private String cameraId;
    private boolean isFlashOn = false;
    private boolean isStop = false;
    private Context context;
    private boolean flashAvailable = false;

    public FlashAlertManager(Context context) {
        this.context = context;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            boolean hasFlash = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
            if (hasFlash) {
                String[] cameraIds = cameraManager.getCameraIdList();
                if (cameraIds != null && cameraIds.length > 0) {
                    cameraId = cameraIds[0]; // Use the first camera for the flashlight
                }
            }
            // Availability is read for the id "0". A null FLASH_INFO_AVAILABLE throws
            // NullPointerException on unboxing, which is caught, so flashAlertAvailable stays
            // false. The same holds when getCameraIdList throws.
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics("0");
            flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        } catch (CameraAccessException | NullPointerException  e) {
            e.printStackTrace();
        }
    }

    private String getCameraId() throws CameraAccessException {
        return CameraUtils.getCameraId(context);
    }

    // Start flashing the camera flash at short intervals
    public void startFlashAlert() {
        // Does nothing unless the setting, flash availability and a camera id are all present.
        // Each call clears isStop and starts a new handler and runnable.
        if (MyShare.getFlashAlert(context) && flashAvailable && cameraId != null) {
            isStop = false;
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable flashRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Once stopped, the runnable turns the torch off again and does not
                        // repost, which ends the loop.
                        if (isStop) {
                            stopFlashAlert();
                            return;
                        }
                        // The torch is set to the opposite of the tracked state. Starting from
                        // false, the first tick turns it on and the next, 500 ms later, turns it
                        // off.
                        cameraManager.setTorchMode(cameraId, !isFlashOn);
                        isFlashOn = !isFlashOn;
                        handler.postDelayed(this, DELAY_INTERVAL); // Repeat at each interval
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }
            };
            handler.post(flashRunnable); // Start the alert
        }
    }

    // Stop flashing the camera flash
    public void stopFlashAlert() {
        // With no camera id or no flash, the flag is not set and the torch is left alone.
        if (cameraId != null && flashAvailable) {
            isStop = true; // Stop the alert, even if switching the torch off fails
            try {
                cameraManager.setTorchMode(cameraId, false); // Turn off flash
                isFlashOn = false;
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
