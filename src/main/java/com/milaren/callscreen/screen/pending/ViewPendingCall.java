package com.milaren.callscreen.screen.pending;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.milaren.callscreen.R;
import com.milaren.callscreen.custom.TextW;
import com.milaren.callscreen.screen.PendingActionScreenResult;
import com.milaren.callscreen.utils.MyShare;
import com.milaren.callscreen.utils.OtherUtils;

/**
 * Bottom action row for a pending call: accept on the start side, decline centred and hold on the
 * end side. Taps are forwarded to actionScreenResult.
 */
public class ViewPendingCall {
    private final LinearLayout llDecline;
    private final LinearLayout llHold;
    private final LinearLayout llAccept;
    public PendingActionScreenResult actionScreenResult;
    private boolean isRemove;

    public ViewPendingCall(Context context, RelativeLayout vgMain) {
        int width = OtherUtils.getWidthScreen(context);
        // Sizes scale with screen width. For example, a width of 1080 gives an icon of 228, a
        // column height of 228 + 154 = 382 and a column width of 486.
        int icSize = (int) (width * 21.2f / 100);
        int padding = width / 100;
        int navigationSize = MyShare.getSizeNavigation(context);
        int maxHeight = icSize + width / 7;
        float tSize = 4.5f;
        int padH = width / 50;
        llAccept = new LinearLayout(context);
        llAccept.setVisibility(View.GONE);
        llAccept.setOrientation(LinearLayout.VERTICAL);
        llAccept.setGravity(Gravity.CENTER_HORIZONTAL);
        // The bottom margin of navigationSize lifts every column above the navigation area. All
        // three columns share this size and margin so they line up.
        LayoutParams paramsAcceptCall = new LayoutParams(width * 45 / 100, maxHeight);
        paramsAcceptCall.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsAcceptCall.setMargins(0, 0, 0, navigationSize);
        vgMain.addView(llAccept, paramsAcceptCall);

        llDecline = new LinearLayout(context);
        llDecline.setVisibility(View.GONE);
        llDecline.setOrientation(LinearLayout.VERTICAL);
        llDecline.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams paramsDeclineCall = new LayoutParams(width * 45 / 100, maxHeight);
        paramsDeclineCall.addRule(RelativeLayout.CENTER_IN_PARENT);
        paramsDeclineCall.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsDeclineCall.setMargins(0, 0, 0, navigationSize);
        vgMain.addView(llDecline, paramsDeclineCall);

        ImageView ivDeny = new ImageView(context);
        ivDeny.setPadding(padH, padH, padH, padH);
        ivDeny.setImageResource(R.drawable.ic_end_call);
        // The decline icon is padded by width / 50, while the other two icons use width / 100.
        ivDeny.setOnClickListener(this::reject);
        llDecline.addView(ivDeny, icSize, icSize);

        TextW tvDeny = new TextW(context);
        tvDeny.setupText(300, tSize);
        tvDeny.setSingleLine();
        tvDeny.setGravity(Gravity.CENTER);

        int pad = width / 35;
        tvDeny.setPadding(pad, pad, pad, 0);
        tvDeny.setText(R.string.decline);
        tvDeny.setTextColor(Color.WHITE);
        llDecline.addView(tvDeny, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        llHold = new LinearLayout(context);
        llHold.setVisibility(View.GONE);
        llHold.setOrientation(LinearLayout.VERTICAL);
        llHold.setGravity(Gravity.CENTER_HORIZONTAL);

        LayoutParams paramsHoldCall = new LayoutParams(width * 45 / 100, maxHeight);
        paramsHoldCall.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsHoldCall.addRule(RelativeLayout.ALIGN_PARENT_END);
        paramsHoldCall.setMargins(0, 0, 0, navigationSize);
        vgMain.addView(llHold, paramsHoldCall);
        ImageView ivAccept = new ImageView(context);
        ivAccept.setPadding(padding, padding, padding, padding);
        ivAccept.setImageResource(R.drawable.ic_btn_end_accept);
        ivAccept.setOnClickListener(this::accept);
        llAccept.addView(ivAccept, icSize, icSize);

        TextW tvAccept = new TextW(context);
        tvAccept.setupText(300, tSize);
        tvAccept.setSingleLine();
        tvAccept.setGravity(Gravity.CENTER);
        tvAccept.setPadding(padH, padH, padH, 0);
        tvAccept.setText(R.string.end_and_accept);
        tvAccept.setTextColor(Color.WHITE);
        llAccept.addView(tvAccept, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        ImageView ivHold = new ImageView(context);
        ivHold.setPadding(padding, padding, padding, padding);
        ivHold.setImageResource(R.drawable.ic_btn_hold_accept);
        ivHold.setOnClickListener(this::onHoldClick);
        llHold.addView(ivHold, icSize, icSize);

        TextW tvHold = new TextW(context);
        tvHold.setupText(300, tSize);
        tvHold.setSingleLine();
        tvHold.setGravity(Gravity.CENTER);
        tvHold.setPadding(padH, padH, padH, 0);
        tvHold.setText(R.string.hold_and_accept);
        tvHold.setTextColor(Color.WHITE);
        llHold.addView(tvHold, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * actionScreenResult must be set before any tap, or these handlers throw.
     */
    public void accept(View v) {
        actionScreenResult.onAccept();
    }

    /**
     * llHold and llAccept are always attached and detached together, so checking llHold's parent
     * covers both. The check also makes a second call harmless.
     */
    public void removeHoldAndAcceptViews() {
        if (llHold.getParent() != null) {
            ((ViewGroup) llHold.getParent()).removeView(llHold);
            ((ViewGroup) llAccept.getParent()).removeView(llAccept);
        }
    }

    public void onHoldClick(View v) {
        actionScreenResult.onHold();
    }

    /**
     * If the buttons were never shown and are still attached, all three are detached at once.
     * Otherwise a 500 ms fade runs and the views are removed when it ends. isRemove stops repeated
     * calls from restarting the fade.
     */
    public void onRemove() {
        if (llDecline.getVisibility()==View.GONE && llHold.getParent()!=null) {
            isRemove = true;
            ((ViewGroup) llHold.getParent()).removeView(llHold);
            ((ViewGroup) llAccept.getParent()).removeView(llAccept);
            ((ViewGroup) llDecline.getParent()).removeView(llDecline);
        } else if (!isRemove) {
            isRemove = true;
            llHold.animate().alpha(0.0f).setDuration(500L).withEndAction(() -> removeHoldAndAcceptViews()).start();
            llAccept.animate().alpha(0.0f).setDuration(500L).start();
            llDecline.animate().alpha(0.0f).setDuration(500L).withEndAction(() -> ((ViewGroup) llDecline.getParent()).removeView(llDecline)).start();
        }
    }

    /**
     * Only visibility changes here; views already removed by onRemove stay removed.
     */
    public void onShow() {
        llHold.setVisibility(View.VISIBLE);
        llAccept.setVisibility(View.VISIBLE);
        llDecline.setVisibility(View.VISIBLE);
    }

    public void reject(View v) {
        actionScreenResult.onReject();
    }

    public void setActionScreenResult(PendingActionScreenResult actionScreenResult) {
        this.actionScreenResult = actionScreenResult;
    }
}
