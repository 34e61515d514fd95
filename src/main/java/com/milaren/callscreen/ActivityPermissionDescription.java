/*
 * Builds a one-button screen and walks the setup steps from that button. Each tap of Allow calls
 * requestNext, which launches whichever request is still due. Each request's result calls
 * requestNext again only when that step now passes. Which step is due is decided by
 * OtherUtils.checkPer and OtherUtils.checkPermission alone.
 */
package com.milaren.callscreen;

import android.app.role.RoleManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.milaren.callscreen.custom.TextW;
import com.milaren.callscreen.utils.OtherUtils;

/**
 * Asks for what the app needs, one step per tap of Allow: first the default-dialer role, then the
 * runtime permissions. Home opens once both are held; a refusal leaves this screen to ask again.
 */
public class ActivityPermissionDescription extends BaseActivity {
    /**
     * Request codes tell the role result apart from the permissions result.
     */
    private static final int REQUEST_ROLE = 1;
    private static final int REQUEST_PERMISSIONS = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sw = OtherUtils.getWidthScreen(this);
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        ll.setBackgroundColor(Color.WHITE);
        ll.setPadding(sw / 20, 0, sw / 20, 0);

        TextW tvTitle = new TextW(this);
        tvTitle.setupText(700, 6f);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(R.string.permission_title);
        ll.addView(tvTitle, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextW tvContent = new TextW(this);
        tvContent.setupText(400, 4f);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setTextColor(Color.GRAY);
        tvContent.setText(R.string.permission_content);
        tvContent.setPadding(0, sw / 20, 0, sw / 10);
        ll.addView(tvContent, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextW tvAllow = new TextW(this);
        tvAllow.setId(0x2A11);
        tvAllow.setupText(600, 4.5f);
        tvAllow.setGravity(Gravity.CENTER);
        tvAllow.setTextColor(Color.WHITE);
        tvAllow.setBackgroundColor(Color.parseColor("#007AFF"));
        tvAllow.setPadding(0, sw / 25, 0, sw / 25);
        tvAllow.setText(R.string.allow);
        tvAllow.setOnClickListener(v -> requestNext());
        ll.addView(tvAllow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(ll);
    }

    private void requestNext() {
        // When checkPer is true the dialer role is requested. Otherwise, if checkPermission is
        // false, OtherUtils.PERMISSIONS are requested. With both checks passing, Home starts and
        // this screen finishes so that Back does not return here.
        if (OtherUtils.checkPer(this)) {
            RoleManager roleManager = getSystemService(RoleManager.class);
            startActivityForResult(roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER), REQUEST_ROLE);
        } else if (!OtherUtils.checkPermission(this)) {
            requestPermissions(OtherUtils.PERMISSIONS, REQUEST_PERMISSIONS);
        } else {
            startActivity(new Intent(this, ActivityHome.class));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the role screen returns, the flow moves on only when checkPer is now false;
        // otherwise it waits for another tap.
        if (requestCode == REQUEST_ROLE && !OtherUtils.checkPer(this)) requestNext();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A partial grant does not advance; the next step runs only when checkPermission passes.
        if (requestCode == REQUEST_PERMISSIONS && OtherUtils.checkPermission(this)) requestNext();
    }
}
