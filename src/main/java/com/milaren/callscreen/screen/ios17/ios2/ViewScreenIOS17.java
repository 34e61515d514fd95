/*
 * Builds an iOS-17-style call screen with a status and name header near the top, an incoming-call
 * panel for accept and reject, and an in-call view laid out below the header. The base class's
 * call-state callbacks switch between the two panels: ringing shows the panel and starts the
 * in-call view, while outgoing or started calls remove the panel and show the in-call view. The
 * screen's action listener is shared with the in-call view, and the panel's accept and reject are
 * forwarded to it.
 */
package com.milaren.callscreen.screen.ios17.ios2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.milaren.callscreen.screen.ActionAcceptResult;
import com.milaren.callscreen.screen.ActionScreenResult;
import com.milaren.callscreen.screen.BaseScreen;
import com.milaren.callscreen.screen.ios.ViewCalliOS17;
import com.milaren.callscreen.utils.MyShare;
import com.milaren.callscreen.utils.OtherUtils;

public class ViewScreenIOS17 extends BaseScreen {

    private final ViewAddCallIOS17 viewAddCallIOS17;
    private final ViewCalliOS17 viewCall;

    public ViewScreenIOS17(Context context) {
        super(context);
        int widthScreen = OtherUtils.getWidthScreen(context);
        // Side padding is a 25th of the screen width, e.g. 1080 px gives 43 px.
        int pad = widthScreen / 25;
        // Eighteen percent of the width, e.g. 1080 px gives 194 px; it is also the header row's
        // height.
        int sizeImage = widthScreen * 18 / 100;
        RelativeLayout.LayoutParams layoutParamsAvatar = new RelativeLayout.LayoutParams(sizeImage, sizeImage);

        layoutParamsAvatar.addRule(RelativeLayout.ALIGN_PARENT_END);
        // Thirteen percent of the width, e.g. 140 px on a 1080 px screen; the notification size is
        // added so the header clears the status bar.
        int marginTop = widthScreen * 13 / 100;
        int mTop = marginTop + MyShare.getSizeNotification(context);
        layoutParamsAvatar.setMargins(0, mTop, pad, 0);
        final LinearLayout llNameAvatarTime = new LinearLayout(context);
        // A fixed id lets the in-call view be placed below this header with a RelativeLayout rule.
        llNameAvatarTime.setId(456456);
        llNameAvatarTime.setOrientation(LinearLayout.VERTICAL);
        llNameAvatarTime.setGravity(Gravity.CENTER_VERTICAL);
        llNameAvatarTime.setPadding(pad, 0, pad, 0);
        RelativeLayout.LayoutParams layoutParamsMain = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sizeImage);
        layoutParamsMain.setMargins(0, marginTop + MyShare.getSizeNotification(context), 0, 0);
        addView(llNameAvatarTime, layoutParamsMain);
        LinearLayout.LayoutParams layoutParamsTV = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTV.gravity = Gravity.CENTER_HORIZONTAL;
        tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvStatus.setTypeface(null, Typeface.NORMAL);
        llNameAvatarTime.addView(tvStatus, layoutParamsTV);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        tvName.setupText(400, 8);
        tvName.setTypeface(null, Typeface.BOLD);
        // A marquee only scrolls while the view is selected; the repeat limit of -1 makes it
        // scroll forever.
        tvName.setSelected(true);
        tvName.setSingleLine(true);
        tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvName.setMarqueeRepeatLimit(-1);
        LinearLayout.LayoutParams lpName = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpName.gravity = Gravity.CENTER_HORIZONTAL;
        // Margins scale with the notification size: the same amount on each side and five times it
        // on top.
        lpName.setMargins( MyShare.getSizeNotification(context), MyShare.getSizeNotification(context)*5,  MyShare.getSizeNotification(context), 0);
        addView(tvName, lpName);
        viewAddCallIOS17 = new ViewAddCallIOS17(context, this);
        viewAddCallIOS17.setActionScreenResult(new ActionAcceptResult() {
            @Override
            public void onReject() {
                // Uses the listener stored by setActionScreenResult, so that must be set before
                // the panel reports a reject.
                actionScreenResult.onReject();
            }

            @Override
            public void onAccept() {
                // The listener is told first, then the panel is swapped for the in-call view.
                actionScreenResult.onAccept();
                viewAddCallIOS17.onRemove();
                viewCall.onShow();
            }

            @Override
            public void onAcceptAndHold() {

            }
        });
        // The accept callback reads viewCall only when it fires, which is after this assignment.
        viewCall = new ViewCalliOS17(context);
        RelativeLayout.LayoutParams layoutParamsViewCall = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParamsViewCall.addRule(RelativeLayout.BELOW, llNameAvatarTime.getId());
        addView(viewCall, layoutParamsViewCall);
    }

    @Override
    public void initOutgoingCallUI() {
        viewAddCallIOS17.onRemove();
        viewCall.onShow();
    }

    @Override
    public void callRinging() {
        viewAddCallIOS17.onShow();
        viewCall.onStart();
    }

    @Override
    public void callStarted() {
        viewAddCallIOS17.onRemove();
        viewCall.onShow();
    }

    @Override
    public void setActionScreenResult(ActionScreenResult actionScreenResult) {
        super.setActionScreenResult(actionScreenResult);
        // Gives the in-call view's controls the same listener as the screen.
        viewCall.setActionScreenResult(actionScreenResult);
    }

    @Override
    public void updateViewMode() {
        // Pushes the base class's mute, speaker, hold and record flags into the in-call view.
        viewCall.updateUI(isMute, isSpeaker, isHold, isRec);
    }

    @Override
    public void showPhoneAccountPicker() {
        // The picker request is handled by the in-call view's pad action.
        viewCall.onPadClick();
    }
}
