package com.milaren.callscreen.screen.pending;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.milaren.callscreen.R;
import com.milaren.callscreen.screen.ActionScreenResult;
import com.milaren.callscreen.screen.BaseScreen;
import com.milaren.callscreen.screen.PendingActionScreenResult;
import com.milaren.callscreen.utils.MyShare;
import com.milaren.callscreen.utils.OtherUtils;

/**
 * Pending-call screen: the caller's avatar and name in the top row, with the pending-call buttons
 * along the bottom.
 */
public class ViewScreenPending extends BaseScreen {
    private final ViewPendingCall viewPendingCall;

    public ViewScreenPending(Context context) {
        super(context);
        int width = OtherUtils.getWidthScreen(context);
        int padding = width/25;
        // For a width of 1080, the avatar is 194 square, with a side padding of 43 and a top
        // margin of the notification size plus 140.
        int imageSize = width *18/100;
        LayoutParams avatarLayout = new LayoutParams(imageSize, imageSize);
        avatarLayout.addRule(RelativeLayout.ALIGN_PARENT_END);
        int imMargin = width * 13/100;
        avatarLayout.setMargins(0, MyShare.getSizeNotification(context) + imMargin, padding, 0);
        addView(imAvatar, avatarLayout);

        LinearLayout llName = new LinearLayout(context);
        llName.setId(456456);
        llName.setOrientation(LinearLayout.VERTICAL);
        llName.setGravity(Gravity.CENTER_VERTICAL);
        llName.setPadding(padding, 0, padding, 0);
        // The name column uses the same height and top margin as the avatar, so the name and
        // status sit centred beside it.
        LayoutParams nameLayout = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageSize);
        nameLayout.setMargins(0, MyShare.getSizeNotification(context) + imMargin, 0, 0);
        nameLayout.addRule(RelativeLayout.START_OF, imAvatar.getId());
        addView(llName, nameLayout);

        llName.addView(tvName, RelativeLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, width/200, 0, 0);
        llName.addView(tvStatus, layoutParams);

        // Shown straight away so the buttons are visible before any ringing callback arrives.
        viewPendingCall = new ViewPendingCall(context, this);
        viewPendingCall.onShow();
        // pendingActionScreenResult is read at tap time, not here, so it may be assigned after
        // construction but must be set before a tap.
        viewPendingCall.setActionScreenResult(new PendingActionScreenResult() {
            @Override
            public void onAccept() {
                pendingActionScreenResult.onAccept();
            }

            @Override
            public void onHold() {
                pendingActionScreenResult.onHold();
            }

            @Override
            public void onReject() {
                pendingActionScreenResult.onReject();
            }
        });
        tvStatus.setText(R.string.is_calling);
    }

    @Override
    public void callRinging() {
        viewPendingCall.onShow();
    }

    @Override
    public void callStarted() {
        // Once the call starts, or outgoing UI is requested, the pending buttons are removed.
        viewPendingCall.onRemove();
    }

    @Override
    public void initOutgoingCallUI() {
        viewPendingCall.onRemove();
    }

    @Override
    public void setActionScreenResult(ActionScreenResult actionScreenResult) {
        super.setActionScreenResult(actionScreenResult);
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    @Override
    public void showPhoneAccountPicker() {
    }

    @Override
    public void updateViewMode() {
    }
}
