/*
 * Builds a horizontal settings row whose text label takes the spare width. addSwitch optionally
 * adds a gray trailing text view, sized from the screen width, and makes the whole row clickable.
 * Each click flips a stored flag and passes the new value to the listener. setItem sets the label
 * text and picks black or white for it.
 */
package com.milaren.callscreen.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.milaren.callscreen.R;
import com.milaren.callscreen.utils.OtherUtils;

public class ViewItemTextSetting extends LinearLayout {

    public interface SwitchListener {

        public void onSwitchChange(ViewItemTextSetting vit, boolean checked);
    }

    public void addSwitch(boolean enable, SwitchListener switchListener) {
        this.isEnable = enable;
        this.switchListener = switchListener;
        viewSwitch = new TextW(getContext());
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Flipped before notifying, so the listener receives the new state.
                isEnable = !isEnable;
                notifySwitchChange(isEnable);
            }
        });

        int widthScr = ViewItemTextSetting.this.getResources().getDisplayMetrics().widthPixels;
        // Height is 6.3% of screen width, e.g. 1080 px gives 68 after truncation.
        int widthSW = (int) (widthScr * 6.3f / 100);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, widthSW);
        // Integer division: 1080 / 25 = 43, then 43 / 2 = 21 px right margin.
        lp.setMargins(0, 0, widthScr / 25 / 2, 0);
        viewSwitch.setTextColor(Color.GRAY);
        addView(viewSwitch, lp);
    }

    public TextW getViewSwitch() {
        return viewSwitch;
    }

    public void notifySwitchChange(boolean checked) {
        // Call only after addSwitch has stored a listener.
        switchListener.onSwitchChange(this, checked);

    }

    private final TextW textView;

    private TextW viewSwitch;

    private SwitchListener switchListener;

    private boolean isEnable = false;

    private final int screenWidth;

    public ViewItemTextSetting(Context context) {
        super(context);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        screenWidth = OtherUtils.getWidthScreen(context);

        // set background
        setBackgroundResource(R.drawable.sel_tran);
        textView = new TextW(context);
        textView.setupText(400, 4.2f);

        // Integer math, e.g. 1080 / 25 = 43, × 3 = 129, / 2 = 64 px per side.
        int paddingLeft = screenWidth / 25 * 3 / 2;
        textView.setPadding(paddingLeft, 0, paddingLeft, 0);
        // Zero width with weight 1 gives the label the space the switch leaves free.
        addView(textView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setItem(int resourceId, boolean hasSwitch) {
        textView.setText(resourceId);

        if (hasSwitch) {
            textView.setTextColor(Color.BLACK);
        } else {
            textView.setTextColor(Color.WHITE);
        }
    }

}
