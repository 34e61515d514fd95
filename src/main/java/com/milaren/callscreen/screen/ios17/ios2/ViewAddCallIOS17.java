/*
 * Adds two columns straight into the caller's RelativeLayout rather than owning a view of its own;
 * each column holds a tappable icon over a one-line label. Sizes come from the screen width, and
 * both columns sit above the navigation bar. Taps go to the ActionAcceptResult given through
 * setActionScreenResult, which must be set before either icon is tapped. onShow only changes
 * visibility, while onRemove detaches the columns, so a later onShow no longer brings them back.
 */
package com.milaren.callscreen.screen.ios17.ios2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.milaren.callscreen.R;
import com.milaren.callscreen.custom.TextW;
import com.milaren.callscreen.screen.ActionAcceptResult;
import com.milaren.callscreen.utils.MyShare;
import com.milaren.callscreen.utils.OtherUtils;

/**
 * The incoming-call panel along the bottom of vgMain: decline on the start side, accept on the
 * end side. Hidden until onShow; onRemove takes it away for good.
 */
public class ViewAddCallIOS17 {
    private final LinearLayout llDecline;
    private final LinearLayout llAccept;
    private ActionAcceptResult actionScreenResult;

    public ViewAddCallIOS17(Context context, RelativeLayout vgMain) {
        int width = OtherUtils.getWidthScreen(context);
        int icSize = (int) (width * 21.2f / 100);
        // The column fits the icon plus room for the label: on a 1080-pixel screen that is 228 +
        // 154 = 382 pixels.
        int maxHeight = icSize + width / 7;
        llDecline = addColumn(context, vgMain, R.drawable.ic_end_call, R.string.decline, RelativeLayout.ALIGN_PARENT_START,
                icSize, maxHeight, v -> actionScreenResult.onReject());
        llAccept = addColumn(context, vgMain, R.drawable.ic_accept_call, R.string.accept, RelativeLayout.ALIGN_PARENT_END,
                icSize, maxHeight, v -> actionScreenResult.onAccept());
    }

    private LinearLayout addColumn(Context context, RelativeLayout vgMain, int icon, int label, int side,
                                   int icSize, int maxHeight, View.OnClickListener listener) {
        int width = OtherUtils.getWidthScreen(context);
        LinearLayout ll = new LinearLayout(context);
        ll.setVisibility(View.GONE);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        // Each column is 45% of the width, so the pair, anchored to opposite sides, leaves a 10%
        // gap in the middle.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width * 45 / 100, maxHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(side);
        // The bottom margin lifts the column clear of the navigation bar plus a seventh of the
        // width; the bar counts as 0 where the platform reports no such dimension.
        params.setMargins(0, 0, 0, MyShare.getSizeNavigation(context) + width / 7);
        vgMain.addView(ll, params);

        ImageView iv = new ImageView(context);
        int padding = width / 100;
        iv.setPadding(padding, padding, padding, padding);
        iv.setImageResource(icon);
        // Only the icon is clickable; tapping the label does nothing.
        iv.setOnClickListener(listener);
        ll.addView(iv, icSize, icSize);

        TextW tv = new TextW(context);
        tv.setupText(300, 4.5f);
        tv.setSingleLine();
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, width / 50, 0, 0);
        tv.setText(label);
        tv.setTextColor(Color.WHITE);
        ll.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return ll;
    }

    public void onShow() {
        llDecline.setVisibility(View.VISIBLE);
        llAccept.setVisibility(View.VISIBLE);
    }

    public void onRemove() {
        for (View v : new View[]{llDecline, llAccept}) {
            // The parent check lets onRemove run more than once.
            if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    public void setActionScreenResult(ActionAcceptResult actionScreenResult) {
        this.actionScreenResult = actionScreenResult;
    }
}
