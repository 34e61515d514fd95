/*
 * Drives the whole start-up flow in one Robolectric test by following the intents for started
 * activities. Each step builds the activity named by the previous intent, screenshots it and any
 * dialog that is showing, then dismisses the dialog and answers the permission screen. It then
 * takes the next intent that activity started. The loop ends at the first step that starts
 * nothing, or starts an intent without a component.
 */
package com.milaren.callscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowRoleManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README): opens ActivitySplash as the launcher does, follows each activity
 * that starts, closes the app-open ad as a user would, taps Allow and grants the role and the
 * permissions as the permission screen asks for them, and writes a PNG of each screen to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private final File dir = new File("target/screens");
    /**
     * Counts the screenshots to number the files: the first is "01-ActivitySplash.png", then 02,
     * 03 and so on.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        while (activity != null) {
            shoot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                shoot(dialog.getWindow().getDecorView(), "dialog");
                dialog.dismiss();
                // Runs what the dismissal posted before the permission screen is handled or the
                // next intent is read.
                idle();
            }
            // allow runs before the next intent is read, because it consumes the role and
            // permission intents itself, so the loop never tries to build them as screens.
            if (activity instanceof ActivityPermissionDescription) allow(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // asSubclass makes a component that is not an activity fail at once with
            // ClassCastException.
            activity = next == null || next.getComponent() == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Taps Allow and answers what the screen asks, as a user would: the dialer role, then the permissions. */
    private void allow(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(0x2A11).performClick();
        Intent roleRequest = shadow.getNextStartedActivity();
        System.out.println("asked: " + roleRequest.getAction());
        ShadowRoleManager roles = Shadow.extract(activity.getSystemService(RoleManager.class));
        roles.addHeldRole(RoleManager.ROLE_DIALER);
        // The role is marked held before the result arrives, so any RoleManager check made while
        // handling the result already sees it.
        shadow.receiveResult(roleRequest, Activity.RESULT_OK, null);

        System.out.println("asked: " + shadow.getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every permission reads as
        // granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void shoot(View root, String name) throws Exception {
        idle();
        // 720 × 1280 pixels is the configured 360 × 640 dp at xhdpi's density of 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
