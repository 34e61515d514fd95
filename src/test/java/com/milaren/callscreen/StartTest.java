/*
 * Drives a launch of ActivitySplash under Robolectric and checks where it leads once the app-open
 * ad is closed. Each test starts the splash, idles the main looper until the ad dialog shows,
 * dismisses it and reads the intent the splash started. Without the dialer role and permissions
 * the start leads to the permission description; with them it leads home.
 */
package com.milaren.callscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Looper;


import com.milaren.callscreen.utils.OtherUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowRoleManager;

/** The start from the launcher, through consent, remote config and the app-open ad. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // An empty JSON object serves no remote values, so the start runs on the remote config
        // defaults, as RemoteConfigHelperTest shows for keys that are not served.
        RemoteFile.serve("{}");
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * While the ad covers the splash, no next screen may be started. Only after the dismiss and
     * another idle has the splash finished and started its one next activity.
     * getNextStartedActivity consumes that intent as it returns it.
     */
    private Intent startAndCloseAd() {
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull("the app-open ad shows on the first open", ad);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksForWhatTheAppNeeds() {
        Intent next = startAndCloseAd();
        assertEquals(ActivityPermissionDescription.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startWithRoleAndPermissionsGoesHome() {
        // Holding the dialer role and every permission in OtherUtils.PERMISSIONS is what turns the
        // next screen from the permission description into home.
        ShadowRoleManager roles = Shadow.extract(app.getSystemService(RoleManager.class));
        roles.addHeldRole(RoleManager.ROLE_DIALER);
        shadowOf(app).grantPermissions(OtherUtils.PERMISSIONS);
        Intent next = startAndCloseAd();
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
    }
}
