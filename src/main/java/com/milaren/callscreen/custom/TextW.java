/*
 * A TextView sized by a share of the screen width instead of sp, so the same percent looks the
 * same on every display. The constructors only pass their arguments through, so setupText must be
 * called for the sizing to take effect.
 */
package com.milaren.callscreen.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.milaren.callscreen.utils.OtherUtils;

public class TextW extends TextView {
    public TextW(Context context) {
        super(context);
    }

    public TextW(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the font weight (100 to 900) and a text size of percent % of the screen width, e.g.
     * 4.5 on a 1080 px screen gives 48.6 px.
     */
    public void setupText(int weight, float percent) {
        // Typeface.create with a numeric weight needs API 28; it is applied to the default family,
        // not italic.
        setTypeface(Typeface.create(Typeface.DEFAULT, weight, false));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, OtherUtils.getWidthScreen(getContext()) * percent / 100f);
    }
}
