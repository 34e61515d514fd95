/*
 * Checks createBlurredBitmap. Null in gives null out. Any other input comes back as an opaque 128
 * × 128 blur. A bitmap that already has that size is not recycled.
 */
package com.milaren.callscreen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {
    @Test
    public void blurredCopyIs128SquareOpaqueAndSmooth() {
        assertNull(BitmapUtils.createBlurredBitmap(null));

        // left half white, right half transparent
        Bitmap original = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) original.setPixel(x, y, Color.WHITE);
        }
        // Stretched to 128 × 128, the white half covers x below 64 and the clear half x from 64.
        // So x 32 lies inside white, 96 inside the clear half, and 64 on the blurred border.
        Bitmap blurred = BitmapUtils.createBlurredBitmap(original);
        assertEquals(128, blurred.getWidth());
        assertEquals(128, blurred.getHeight());
        for (int x = 0; x < 128; x++) {
            // Even where the source was transparent, the result has full alpha, and its red there
            // is 0.
            assertEquals(255, Color.alpha(blurred.getPixel(x, 64)));
        }
        assertEquals(255, Color.red(blurred.getPixel(32, 64)));
        assertEquals(0, Color.red(blurred.getPixel(96, 64)));
        int edge = Color.red(blurred.getPixel(64, 64));
        assertTrue("the edge is blurred: " + edge, edge > 0 && edge < 255);

        // a bitmap that is already 128x128 stays the caller's
        Bitmap square = Bitmap.createBitmap(new int[128 * 128], 128, 128, Bitmap.Config.ARGB_8888);
        BitmapUtils.createBlurredBitmap(square);
        assertFalse(square.isRecycled());
    }
}
