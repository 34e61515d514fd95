package com.milaren.callscreen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;

/**
 * Bitmap utilities.
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";
    private static final boolean DBG = false;
    private static final float BLUR_RADIUS = 4.5f;
    private static final float BITMAP_SCALE = 0.4f;

    // Color component bitmasks for RGB888 format
    private static final int RED_MASK = 0xff0000;
    private static final int GREEN_MASK = 0xff00;
    private static final int BLUE_MASK = 0xff;
    private static final int RED_MASK_SHIFT = 16;
    private static final int GREEN_MASK_SHIFT = 8;

    private BitmapUtils() {
        // This class is not supposed to be instantiated
    }

    /**
     * Blur the given bitmap and return it.
     */
    public static Bitmap blur(Context context, Bitmap bitmap) {
        // The blur runs on a reduced copy, and the result keeps that size, e.g. 1000x500 becomes
        // 400x200.
        Bitmap output = Bitmap.createScaledBitmap(bitmap,
                Math.round(bitmap.getWidth() * BITMAP_SCALE),
                Math.round(bitmap.getHeight() * BITMAP_SCALE), false);
        Bitmap blurredBitmap = Bitmap.createBitmap(output);

        RenderScript rs = RenderScript.create(context);
        // U8_4 matches four bytes per pixel, so the bitmaps must be ARGB_8888. The blur radius
        // must lie in (0, 25], and 4.5 does.
        ScriptIntrinsicBlur blurScript
                = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation blurInput = Allocation.createFromBitmap(rs, output);
        Allocation blurOutput = Allocation.createFromBitmap(rs, blurredBitmap);

        blurScript.setRadius(BLUR_RADIUS);
        blurScript.setInput(blurInput);
        blurScript.forEach(blurOutput);
        // Without this copy, blurredBitmap would keep the unblurred pixels.
        blurOutput.copyTo(blurredBitmap);
        blurInput.destroy();
        blurOutput.destroy();
        blurScript.destroy();
        rs.destroy();

        return blurredBitmap;
    }

    /**
     * A simple wrapper for
     * {@link #blur(Context, Bitmap)}
     * that takes a view and draws it into a bitmap first.
     * @param view The view to create a bitmap from.
     * @return A blurred bitmap of the given {@code view} object.
     */
    public static Bitmap blur(View view) {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        return blur(view.getContext(), BitmapUtils.getScreenshot(view));
    }

    /**
     * Create a blurred 128x128 copy of the given bitmap.
     *
     * @return A new bitmap with the blurred image, or null if the bitmap is null.
     */
    public static Bitmap createBlurredBitmap(Bitmap original) {
        if (original == null) {
            Log.w(TAG, "createBlurredBitmap: null bitmap");
            return null;
        }
        // A 128x128 size meets gaussianBlurFilter's needs: the sides are equal and a power of two.
        // createScaledBitmap hands back the original itself when it is already 128x128 and
        // immutable, and gaussianBlur recycles its source, so that case blurs a copy.
        Bitmap scaled = Bitmap.createScaledBitmap(original, 128, 128, true);
        return BitmapUtils.gaussianBlur(
                scaled != original ? scaled : original.copy(Bitmap.Config.ARGB_8888, false));
    }

    /**
     * Blurs the bitmap with two passes of a gaussian filter and recycles the source.
     */
    public static Bitmap gaussianBlur(final Bitmap src) {
        // Requires w == h, a power of two. The source is recycled, so callers must not use it
        // afterwards.
        int w = src.getWidth();
        int h = src.getHeight();

        int[] currentPixels = new int[w * h];
        int[] newPixels = new int[w * h];
        src.getPixels(currentPixels, 0, w, 0, 0, w, h);

        // Each pass transposes the image, so after two passes currentPixels is back in its
        // original orientation.
        gaussianBlurFilter(currentPixels, newPixels, w, h);
        gaussianBlurFilter(newPixels, currentPixels, w, h);

        Bitmap newBitmap = Bitmap.createBitmap(currentPixels, w, h, Bitmap.Config.ARGB_8888);
        src.recycle();
        return newBitmap;
    }

    /**
     * One pass of a gaussian blur filter along the rows. The result is written
     * transposed, so a second pass blurs along the other direction.
     *
     * @param pixels
     * @param newPixels
     * @param w
     * @param h
     */
    private static void gaussianBlurFilter(int[] pixels, int[] newPixels, int w, int h) {
        // 9-tap kernel, the weights sum to 256
        final int[] gaussianFilter = new int[]{13, 23, 32, 39, 42, 39, 32, 23, 13};
        // Column indices wrap with a mask, so w is expected to be a power of two
        final int widthMask = w - 1;
        int rowOffset = 0;
        for (int y = 0; y < h; y++) {
            int currentPixel = y;
            for (int x = 0; x < w; x++) {
                int red = 0;
                int green = 0;
                int blue = 0;

                for (int offset = -4; offset <= 4; offset++) {
                    // + binds tighter than &, so the index wraps around: with w = 128, x = 0 and
                    // offset = -4, -4 & 127 = 124.
                    int thisPixel = pixels[(x + offset & widthMask) + rowOffset];
                    int weight = gaussianFilter[offset + 4];
                    // The largest sum is 255 * 256 = 65280, so it fits in an int and >> 8 gives
                    // 0..255.
                    red += ((thisPixel & RED_MASK) >> RED_MASK_SHIFT) * weight;
                    green += ((thisPixel & GREEN_MASK) >> GREEN_MASK_SHIFT) * weight;
                    blue += weight * (thisPixel & BLUE_MASK);
                }
                // Divide by the weight sum and build the opaque pixel
                newPixels[currentPixel] = red >> 8 << RED_MASK_SHIFT | 0xff000000
                        | green >> 8 << GREEN_MASK_SHIFT | blue >> 8;

                // Writes go down column y, which is what transposes the output.
                currentPixel += h;
            }
            rowOffset += w;
        }
    }

    private static Bitmap getScreenshot(View view) {
        // A view with zero width or height makes this throw.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        view.draw(canvas);
        return b;
    }

    private static void log(String msg) {
        Log.d(TAG, msg);
    }
}
