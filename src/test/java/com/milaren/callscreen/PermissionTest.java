/*
 * Walks ActivityPermissionDescription through its two steps. The first tap on Allow requests the
 * dialer role through a RoleManager intent; once the role is held, a tap requests
 * OtherUtils.PERMISSIONS, and granting them all starts home and finishes the activity. Results are
 * fed back through ShadowActivity.receiveResult and onRequestPermissionsResult. A refusal at
 * either step leaves the activity open, and the next tap asks again for the step still missing.
 */
package com.milaren.callscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.milaren.callscreen.utils.OtherUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowRoleManager;

/** The dialer role and the runtime permissions, then home. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private ActivityPermissionDescription activity;
    private ShadowActivity shadow;
    private ShadowRoleManager roles;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ActivityPermissionDescription.class).setup().get();
        shadow = shadowOf(activity);
        // The role shadow lets tests add the dialer role as held before the result arrives.
        roles = Shadow.extract(activity.getSystemService(RoleManager.class));
    }

    /**
     * Clicks the Allow button, found by its numeric view id, and returns the intent that click
     * started: a role request or a permission request.
     */
    private Intent tapAllow() {
        activity.findViewById(0x2A11).performClick();
        return shadow.getNextStartedActivity();
    }

    @Test
    public void grantedRoleAndPermissionsGoHome() {
        Intent roleRequest = tapAllow();
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, roleRequest.getAction());
        // The role is marked held before the OK result is delivered, so the activity sees the role
        // as granted.
        roles.addHeldRole(RoleManager.ROLE_DIALER);
        shadow.receiveResult(roleRequest, Activity.RESULT_OK, null);

        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // Every permission is asked for in a single request.
        assertEquals(OtherUtils.PERMISSIONS.length, asked.requestedPermissions.length);
        // Grants in the application shadow as well, since the activity may check the granted state
        // itself and not only the result array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // permission reads as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        Intent home = shadow.getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalStaysAndAsksAgain() {
        Intent roleRequest = tapAllow();
        shadow.receiveResult(roleRequest, Activity.RESULT_CANCELED, null);
        // A cancelled role request starts nothing and leaves the activity open.
        assertNull(shadow.getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, tapAllow().getAction());

        roles.addHeldRole(RoleManager.ROLE_DIALER);
        // With the role now held, the tap skips the role step and asks for the runtime
        // permissions.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, tapAllow().getAction());
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // Denied permissions do not lead home.
        assertNull(shadow.getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
