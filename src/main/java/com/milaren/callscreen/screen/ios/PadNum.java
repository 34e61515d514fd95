/*
 * Builds the in-call keypad in code, sizing every key from the screen width in pixels. The
 * constructor lays the twelve keys out three per row, then adds a bottom row whose two empty
 * spaces keep Hide in the right-hand column. Every tap goes to the one PadResult given through
 * setPadResult. That listener must be set before the first tap, since the click handlers call it
 * without a check.
 */
package com.milaren.callscreen.screen.ios;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Space;

import com.milaren.callscreen.R;
import com.milaren.callscreen.custom.TextW;
import com.milaren.callscreen.screen.PadResult;
import com.milaren.callscreen.utils.OtherUtils;

/**
 * The in-call keypad: twelve round keys and, on the bottom row beside the end-call button, Hide.
 */
public class PadNum extends LinearLayout {
    /**
     * Read left to right and top to bottom: each index where i % 3 == 0 starts a new row, giving
     * the rows 1-3, 4-6, 7-9 and then *, 0, #.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"};
    private PadResult padResult;

    public PadNum(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        int width = OtherUtils.getWidthScreen(context);
        // On a 1080-pixel-wide screen each key is 216 pixels square with a 27-pixel margin on
        // every side, so a full row takes 3 × 270 = 810 pixels.
        int size = width * 20 / 100;
        int margin = width / 40;
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) row = addRow(context);
            String key = KEYS[i];
            TextW tvKey = new TextW(context);
            tvKey.setupText(400, 8);
            tvKey.setTextColor(Color.WHITE);
            tvKey.setGravity(Gravity.CENTER);
            tvKey.setText(key);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor("#4DFFFFFF"));
            tvKey.setBackground(circle);
            tvKey.setOnClickListener(v -> padResult.onPadResult(false, key));
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            row.addView(tvKey, lp);
        }

        row = addRow(context);
        // Each space takes a key's full width plus both margins, so Hide lines up under the third
        // key of the rows above.
        row.addView(new Space(context), new LayoutParams(size + 2 * margin, size));
        row.addView(new Space(context), new LayoutParams(size + 2 * margin, size));
        TextW tvHide = new TextW(context);
        tvHide.setupText(400, 4.5f);
        tvHide.setTextColor(Color.WHITE);
        tvHide.setGravity(Gravity.CENTER);
        tvHide.setText(R.string.hide);
        tvHide.setOnClickListener(v -> padResult.onPadResult(true, null));
        row.addView(tvHide, new LayoutParams(size + 2 * margin, size));
    }

    private LinearLayout addRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        return row;
    }

    public void setPadResult(PadResult padResult) {
        this.padResult = padResult;
    }
}
