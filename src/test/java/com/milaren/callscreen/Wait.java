/*
 * Polls a condition, idling the main looper and sleeping between checks, so work posted back from
 * other threads gets to run.
 */
package com.milaren.callscreen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until work that other threads hand back to it has made cond true. */
public final class Wait {
    public static void until(BooleanSupplier cond) throws InterruptedException {
        // 500 rounds of 10 ms give the 5 s limit.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!cond.getAsBoolean()) throw new AssertionError("condition not met in 5 s");
    }
}
