/*
 * Builds a round, toggleable control from an oval background drawable and a label below it, all
 * sized from the screen width. The one drawable is shared between construction and setEnable, so
 * recolouring it restyles the icon's circle in place. setMode swaps the icon and label without
 * touching the on or off state, and every control starts off.
 */
package com.milaren.callscreen.screen.ios;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milaren.callscreen.custom.TextW;
import com.milaren.callscreen.utils.OtherUtils;

/**
 * One in-call control: a round icon with its label under it. On, it turns white with a dark
 * icon; off, it is translucent with a white icon.
 */
public class ViewItemMode extends LinearLayout {
    private final ImageView imIcon;
    private final TextW tvLabel;
    private final GradientDrawable circle = new GradientDrawable();

    public ViewItemMode(Context context) {
        // Uses a twentieth of the screen width as icon padding: 54 pixels on a 1080-pixel screen,
        // inside a circle of 228.
        this(context, OtherUtils.getWidthScreen(context) / 20);
    }

    protected ViewItemMode(Context context, int iconPadding) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int width = OtherUtils.getWidthScreen(context);
        int size = (int) (width * 21.2f / 100);
        setPadding(width / 50, width / 50, width / 50, width / 50);

        circle.setShape(GradientDrawable.OVAL);
        imIcon = new ImageView(context);
        imIcon.setBackground(circle);
        imIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        addView(imIcon, size, size);

        tvLabel = new TextW(context);
        tvLabel.setupText(400, 3.5f);
        tvLabel.setTextColor(Color.WHITE);
        tvLabel.setGravity(Gravity.CENTER);
        tvLabel.setPadding(0, width / 100, 0, 0);
        addView(tvLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setEnable(false);
    }

    public void setMode(int drawable, int string) {
        imIcon.setImageResource(drawable);
        tvLabel.setText(string);
    }

    public void setEnable(boolean enable) {
        // The selected state mirrors on and off, and a ViewGroup passes it on to its children, so
        // views reacting to selection follow it.
        setSelected(enable);
        circle.setColor(enable ? Color.WHITE : Color.parseColor("#4DFFFFFF"));
        if (enable) {
            // Darkens the icon so it stays visible on the white circle; clearing the filter brings
            // back the icon's own colours when the control is off.
            imIcon.setColorFilter(Color.BLACK);
        } else {
            imIcon.clearColorFilter();
        }
    }
}
