/*
 * Base of every call screen. It creates the shared avatar, name and status views with their text
 * sizes, but adds none of them. Subclasses place those views, build their own controls, report
 * taps through the two callback fields and render the four flags in updateViewMode.
 */
package com.milaren.callscreen.screen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milaren.callscreen.custom.TextW;

/**
 * A call screen: dark, with white text. The caller's avatar, name and status views are made
 * here and placed by each screen; the flags are the states updateViewMode shows.
 */
public abstract class BaseScreen extends RelativeLayout {
    public final ImageView imAvatar;
    public final TextW tvName;
    public final TextW tvStatus;
    /**
     * Set from outside, by ActivityCall, and drawn only when updateViewMode is called.
     */
    public boolean isMute, isSpeaker, isHold, isRec;
    /**
     * Null until setActionScreenResult is called; ActivityCall sets it right after constructing
     * the screen.
     */
    protected ActionScreenResult actionScreenResult;
    protected PendingActionScreenResult pendingActionScreenResult;

    public BaseScreen(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#1C1C1E"));
        imAvatar = new ImageView(context);
        // The id lets subclasses place other views relative to the avatar with RelativeLayout
        // rules.
        imAvatar.setId(View.generateViewId());
        tvName = new TextW(context);
        // 7% of the screen width for the name and 4.2% for the status, through setupText.
        tvName.setupText(500, 7);
        tvName.setTextColor(Color.WHITE);
        tvStatus = new TextW(context);
        tvStatus.setupText(400, 4.2f);
        tvStatus.setTextColor(Color.LTGRAY);
    }

    public abstract void callRinging();

    public abstract void callStarted();

    public abstract void initOutgoingCallUI();

    public abstract void updateViewMode();

    public abstract void showPhoneAccountPicker();

    public void setActionScreenResult(ActionScreenResult actionScreenResult) {
        this.actionScreenResult = actionScreenResult;
    }

    public void setPendingActionScreenResult(PendingActionScreenResult pendingActionScreenResult) {
        this.pendingActionScreenResult = pendingActionScreenResult;
    }
}
