/*
 * Builds an in-call control panel as a RelativeLayout, choosing once at construction between two
 * button layouts by the MyShare call-style flag, and forwards each tap to an ActionScreenResult
 * listener. Both layouts fill the shared fields rlMode, padNum, vMute, vSpeaker, vHold and vRec.
 * The iOS 17 layout creates only imEndCall2 and the other layout creates only imEndCall, and
 * onStart and onShow pick between them by reading the same flag. onStart hides the panel and parks
 * the end-call button off-centre and rotated, onShow fades the panel in and slides the button
 * back, and onPadClick swaps the button grid for an animated number pad.
 */
package com.milaren.callscreen.screen.ios;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milaren.callscreen.R;
import com.milaren.callscreen.screen.ActionScreenResult;
import com.milaren.callscreen.screen.PadResult;
import com.milaren.callscreen.utils.MyShare;
import com.milaren.callscreen.utils.OtherUtils;

public class ViewCalliOS17 extends RelativeLayout {
    /**
     * End-call button size, 21.2% of the screen width; with w = 1080 it is (21.2 * 1080) / 100 =
     * 228.96, truncated to 228.
     */
    private final int size;
    /**
     * Screen width in pixels, kept so onStart and onShow can recompute the end-call button's
     * positions.
     */
    private final int w;
    private RelativeLayout rlMode;
    private ViewItemMode vMute, vSpeaker, vHold, vRec;

    /**
     * Stays null until setActionScreenResult is called; only onPadResult checks it for null, so
     * every other click handler needs it set before the first tap.
     */
    private ActionScreenResult actionScreenResult;
    private PadNum padNum;
    /**
     * Only one of imEndCall and imEndCall2 is created for a given instance, chosen by the
     * call-style flag in the constructor.
     */
    private ImageView imEndCall;
    private ViewItemModeNoPadding imEndCall2;

    public ViewCalliOS17(Context context) {
        super(context);

        w = OtherUtils.getWidthScreen(context);
        size = (int) ((21.2f * w) / 100);
        // One percent of the width (10 px at w = 1080), used as button padding and as the side of
        // the invisible spacer view that the buttons anchor to.
        int padding = w / 100;
        // The two init methods take size and padding in a different order, and each call passes
        // them to match its own signature.
        if (MyShare.getCallStyle17(context)) {
            initWithIos17Style(context, padding, size, w);
        } else {
            initWithIosStyle(context, size, padding, w);
        }
    }

    /**
     * Lays out the iOS 17 style inside rlMode: Hold at the bottom centre, Contacts to its start
     * and Keypad to its end, a padding-sized spacer above Hold, and Rec centred above that spacer
     * with Speaker to its start and Mute to its end. The end-call button goes straight into this
     * view rather than into rlMode.
     */
    private void initWithIos17Style(Context context, int padding, int size, int w) {
        rlMode = new RelativeLayout(context);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams2.bottomMargin = MyShare.getSizeNavigation(context);
        addView(rlMode, layoutParams2);

        vHold = new ViewItemMode(context);
        vHold.setId(104);
        vHold.setOnClickListener(this::onHoldClick);
        vHold.setMode(R.drawable.im_mode_hold, R.string.decline);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // INVISIBLE rather than GONE, so Hold keeps its size and place and Contacts and Keypad,
        // which are positioned relative to it, stay where they are.
        vHold.setVisibility(INVISIBLE);
        rlMode.addView(vHold, layoutParams1);

        ViewItemMode vContact = new ViewItemMode(context);
        vContact.setOnClickListener(this::onContactClick);
        vContact.setId(105);
        vContact.setMode(R.drawable.im_mode_contact, R.string.contacts_17);
        LayoutParams layoutParams0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams0.addRule(RelativeLayout.START_OF, vHold.getId());
        rlMode.addView(vContact, layoutParams0);

        ViewItemMode vKeypad = new ViewItemMode(context);
        vKeypad.setOnClickListener(this::onKeypadClick);
        vKeypad.setId(101);
        vKeypad.setMode(R.drawable.im_mode_pad, R.string.keypad);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.END_OF, vHold.getId());
        rlMode.addView(vKeypad, layoutParams);


        //center ios 17
        View view = new View(context);
        // These small fixed ids only have to be distinct among siblings, because the
        // RelativeLayout rules look up their anchors by id.
        view.setId(100);
        LayoutParams lpCenter = new LayoutParams(padding, padding);
        lpCenter.addRule(RelativeLayout.ABOVE, vHold.getId());
        rlMode.addView(view, lpCenter);


        vRec = new ViewItemMode(context);
        vRec.setId(106);
        vRec.setOnClickListener(this::onRecorderClick);
        vRec.setMode(R.drawable.im_mode_rec, R.string.rec);
        LayoutParams layoutParams4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams4.addRule(RelativeLayout.ABOVE, view.getId());
        rlMode.addView(vRec, layoutParams4);

        vMute = new ViewItemMode(context);
        vMute.setId(102);
        vMute.setOnClickListener(this::onMuteClick);
        vMute.setMode(R.drawable.im_mode_mute_on, R.string.mute_17);
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.ALIGN_TOP, vRec.getId());
        layoutParams3.addRule(RelativeLayout.END_OF, vRec.getId());
        rlMode.addView(vMute, layoutParams3);

        vSpeaker = new ViewItemMode(context);
        vSpeaker.setId(103);
        vSpeaker.setOnClickListener(this::onSpeakerClick);
        vSpeaker.setMode(R.drawable.im_mode_speaker, R.string.speaker_17);
        LayoutParams layoutParams5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams5.addRule(RelativeLayout.ALIGN_TOP, vRec.getId());
        layoutParams5.addRule(RelativeLayout.START_OF, vRec.getId());
        rlMode.addView(vSpeaker, layoutParams5);

        imEndCall2 = new ViewItemModeNoPadding(context);
        imEndCall2.setMode(R.drawable.im_decline, R.string.end_call);
        // The start offset from the left edge is (w - size - 5 * padding) / 2; with w = 1080 that
        // is (1080 - 228 - 50) / 2 = 401 px.
        imEndCall2.setTranslationX(((w - size) - padding * 5) / 2f);
        // The button has not been laid out yet, so getWidth() logs 0 here.
        Log.d("TAG", "initWithIos17Style: " + size + "--" + padding + "---" + this.size + "--" + imEndCall2.getWidth());

        // Id 99 is the anchor padNum's ALIGN_BOTTOM rule refers to below.
        imEndCall2.setId(99);
        imEndCall2.setOnClickListener(this::onRejectClick);
        LayoutParams layoutParams6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams6.bottomMargin = MyShare.getSizeNavigation(context);
        addView(imEndCall2, layoutParams6);

        padNum = new PadNum(context);
        // The pad starts transparent, scaled to zero and GONE, and onPadClick animates it in and
        // out.
        padNum.setAlpha(0f);
        padNum.setScaleX(0f);
        padNum.setScaleY(0f);
        padNum.setVisibility(GONE);
        LayoutParams layoutParams7 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams7.addRule(RelativeLayout.ALIGN_BOTTOM, imEndCall2.getId());
        layoutParams7.bottomMargin = MyShare.getSizeNavigation(context);
        padNum.setPadResult(this::onPadResult);
        addView(padNum, layoutParams7);
    }

    /**
     * Lays out the classic style: a square end-call button of side size at the bottom, rlMode
     * filling the space above it, and a spacer centred in rlMode. Mute, Keypad and Speaker sit in
     * a row above the spacer, and Rec, Hold and Contacts in a row below it.
     */
    private void initWithIosStyle(Context context, int size, int padding, int w) {
        imEndCall = new ImageView(context);
        imEndCall.setId(99);
        imEndCall.setPadding(padding, padding, padding, padding);
        imEndCall.setImageResource(R.drawable.im_decline);
        // The pivot is set at the button's centre so the rotation applied in onStart and undone in
        // onShow turns it about its middle.
        imEndCall.setPivotX(size / 2f);
        imEndCall.setPivotY(size / 2f);
        imEndCall.setOnClickListener(this::onRejectClick);
        LayoutParams layoutParams6 = new LayoutParams(size, size);
        // It is lifted by the navigation size plus w / 7; at w = 1080 that adds 154 px.
        layoutParams6.setMargins(0, 0, 0, MyShare.getSizeNavigation(context) + w / 7);
        layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(imEndCall, layoutParams6);
        // With its left edge at 0, shifting by (w - size) / 2 centres it; at w = 1080 that is 426
        // px.
        imEndCall.setTranslationX((w - size) / 2f);


        rlMode = new RelativeLayout(context);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams2.addRule(RelativeLayout.ABOVE, imEndCall.getId());
        addView(rlMode, layoutParams2);

        padNum = new PadNum(context);
        padNum.setAlpha(0f);
        padNum.setScaleX(0f);
        padNum.setScaleY(0f);
        padNum.setVisibility(GONE);
        LayoutParams layoutParams7 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams7.addRule(RelativeLayout.ALIGN_BOTTOM, imEndCall.getId());
        // padNum is added after rlMode, so it draws over the button grid when shown.
        addView(padNum, layoutParams7);

        View view = new View(context);
        view.setId(100);
        LayoutParams lpCenter = new LayoutParams(padding, padding);
        lpCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlMode.addView(view, lpCenter);


        ViewItemMode vKeypad = new ViewItemMode(context);
        vKeypad.setOnClickListener(this::onKeypadClick);
        vKeypad.setId(101);
        vKeypad.setMode(R.drawable.im_mode_pad, R.string.keypad);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ABOVE, view.getId());
        rlMode.addView(vKeypad, layoutParams);

        vMute = new ViewItemMode(context);
        vMute.setId(102);
        vMute.setOnClickListener(this::onMuteClick);
        vMute.setMode(R.drawable.im_mode_mute_on, R.string.mute);
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.ALIGN_TOP, vKeypad.getId());
        layoutParams3.addRule(RelativeLayout.START_OF, vKeypad.getId());
        rlMode.addView(vMute, layoutParams3);

        vSpeaker = new ViewItemMode(context);
        vSpeaker.setId(103);
        vSpeaker.setOnClickListener(this::onSpeakerClick);
        vSpeaker.setMode(R.drawable.im_mode_speaker, R.string.speaker);
        LayoutParams layoutParams5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams5.addRule(RelativeLayout.ALIGN_TOP, vKeypad.getId());
        layoutParams5.addRule(RelativeLayout.END_OF, vKeypad.getId());
        rlMode.addView(vSpeaker, layoutParams5);


        vHold = new ViewItemMode(context);
        vHold.setId(104);
        vHold.setOnClickListener(this::onHoldClick);
        vHold.setMode(R.drawable.im_mode_hold, R.string.hold);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(CENTER_HORIZONTAL);
        layoutParams1.addRule(BELOW, view.getId());
        rlMode.addView(vHold, layoutParams1);

        ViewItemMode vContact = new ViewItemMode(context);
        vContact.setOnClickListener(this::onContactClick);
        vContact.setId(105);
        vContact.setMode(R.drawable.im_mode_contact, R.string.contacts);
        LayoutParams layoutParams0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams0.addRule(RelativeLayout.BELOW, view.getId());
        layoutParams0.addRule(RelativeLayout.END_OF, vKeypad.getId());
        rlMode.addView(vContact, layoutParams0);


        vRec = new ViewItemMode(context);
        vRec.setId(106);
        vRec.setOnClickListener(this::onRecorderClick);
        vRec.setMode(R.drawable.im_mode_rec, R.string.rec);
        LayoutParams layoutParams4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams4.addRule(RelativeLayout.BELOW, view.getId());
        layoutParams4.addRule(RelativeLayout.START_OF, vKeypad.getId());
        rlMode.addView(vRec, layoutParams4);

        padNum.setPadResult(this::onPadResult);
    }

    /**
     * Like the handlers below it except onKeypadClick, this calls the listener without a null
     * check, so setActionScreenResult must come first.
     */
    public void onRejectClick(View v) {
        actionScreenResult.onReject();
    }

    public void onKeypadClick(View v) {
        onPadClick();
    }

    public void onMuteClick(View v) {
        actionScreenResult.onMute();
    }

    public void onSpeakerClick(View v) {
        actionScreenResult.onSpeaker();
    }

    public void onHoldClick(View v) {
        actionScreenResult.onHold();
    }

    public void onContactClick(View v) {
        actionScreenResult.onOpenContact();
    }

    public void onRecorderClick(View v) {
        actionScreenResult.onRecorder();
    }

    /**
     * isPadClick true means the pad asked to toggle itself, so the pad is closed through
     * onPadClick; otherwise the pressed key is passed on, and only if a listener is set.
     */
    public void onPadResult(boolean isPadClick, String key) {
        if (isPadClick) {
            onPadClick();
        } else {
            if (actionScreenResult != null) {
                actionScreenResult.onPadClick(key);
            }
        }
    }

    /**
     * Whether the pad is open; it starts false and onPadClick flips it on every call.
     */
    private boolean openPad;

    public void hidePadNum() {
        padNum.setVisibility(GONE);
    }

    public void onPadClick() {
        // Sizes are only known after layout, so pivots are set on the first toggle, and a pivotX
        // of 0 marks them as not yet set. padNum borrows rlMode's centre so both views scale about
        // the same point.
        if (rlMode.getPivotX() == 0) {
            rlMode.setPivotX(rlMode.getWidth() / 2f);
            rlMode.setPivotY(rlMode.getHeight() / 2f);

            padNum.setPivotX(rlMode.getWidth() / 2f);
            padNum.setPivotY(rlMode.getHeight() / 2f);
        }
        openPad = !openPad;
        if (openPad) {
            padNum.setVisibility(VISIBLE);
            // The open animation has no end action, so the pad stays VISIBLE when it finishes.
            padNum.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(400).withEndAction(null).start();
            // Over the same 400 ms the grid fades out and grows to 1.2x while the pad grows in
            // from zero, which reads as a crossfade.
            rlMode.animate().alpha(0f).scaleX(1.2f).scaleY(1.2f).setDuration(400).start();
        } else {
            // When the close animation ends, hidePadNum sets the pad to GONE, so the
            // now-transparent pad no longer takes touches over the grid.
            padNum.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(400).withEndAction(this::hidePadNum).start();
            rlMode.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(400).start();
        }
    }

    public void onShow() {
        // This only acts while the panel is GONE, as left by onStart, so repeated calls do
        // nothing.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            animate().alpha(1f).setDuration(500).start();
            // vRec is created in both layouts, so its context is always available for reading the
            // flag.
            if (MyShare.getCallStyle17(vRec.getContext())) {
                // The button slides to (w - size) / 2, 426 px at w = 1080, and rotates back from
                // 80 to 0 degrees over 500 ms.
                imEndCall2.animate().translationX((w - size) / 2f).setDuration(500).rotation(0).start();
            } else {
                imEndCall.animate().translationX((w - size) / 2f).setDuration(500).rotation(0).start();
            }

        }
    }

    /**
     * Sets up the entrance that onShow plays: the panel is hidden at alpha 0 and the end-call
     * button is moved to w - size - w / 8 (1080 - 228 - 135 = 717 px) and tilted 80 degrees.
     */
    public void onStart() {
        setVisibility(GONE);
        setAlpha(0);
        if (MyShare.getCallStyle17(vRec.getContext())) {
            imEndCall2.setTranslationX(w - size - w / 8f);
            Log.d("TAG", "onStart: " + (w - size - w / 8f));
            imEndCall2.setRotation(80);
        } else {

            imEndCall.setTranslationX(w - size - w / 8f);
            imEndCall.setRotation(80);
        }
    }

    public void setActionScreenResult(ActionScreenResult actionScreenResult) {
        this.actionScreenResult = actionScreenResult;
    }

    /**
     * Each flag goes to the matching item's setEnable, including vHold, which stays invisible in
     * the iOS 17 layout.
     */
    public void updateUI(boolean muteState, boolean speakerState, boolean holdState, boolean recState) {
        vMute.setEnable(muteState);
        vSpeaker.setEnable(speakerState);
        vHold.setEnable(holdState);
        vRec.setEnable(recState);
    }
}
