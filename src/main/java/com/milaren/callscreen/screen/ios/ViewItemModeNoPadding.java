/*
 * Passes zero padding to ViewItemMode's protected constructor; everything else, including starting
 * off, is inherited.
 */
package com.milaren.callscreen.screen.ios;

import android.content.Context;

/**
 * A control whose icon fills its circle, such as the end-call button.
 */
public class ViewItemModeNoPadding extends ViewItemMode {
    public ViewItemModeNoPadding(Context context) {
        super(context, 0);
    }
}
