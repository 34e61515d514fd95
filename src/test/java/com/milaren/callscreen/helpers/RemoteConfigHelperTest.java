/*
 * Checks that fetchAndActivate applies the served remote JSON and runs its callback once. Keys
 * that were not served keep their defaults.
 */
package com.milaren.callscreen.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milaren.callscreen.RemoteFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigHelperTest {
    @Test
    public void remoteValueWinsOverDefaultAndOthersKeepTheirDefault() throws Exception {
        RemoteFile.serve("{\"paywall_id\": \"remote.placement\", \"app_open_type\": \"applovin\"}");
        List<Boolean> done = new ArrayList<>();
        RemoteConfigHelper.INSTANCE.fetchAndActivate(() -> { done.add(true); return null; });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, done.size());
        assertEquals("remote.placement", RemoteConfigHelper.INSTANCE.getPaywallId());
        // An app_open_type of applovin turns the AppLovin app-open flag on and leaves the AdMob
        // one off.
        assertTrue(RemoteConfigHelper.INSTANCE.getAppOpenIsEnabledApplovin());
        assertEquals(false, RemoteConfigHelper.INSTANCE.getAppOpenIsEnabledAdmob());
        // Neither key was served, so 3 and 1 are the helper's defaults for trial days and app-open
        // count.
        assertEquals(3L, RemoteConfigHelper.INSTANCE.getTrialDays());
        assertEquals(1L, RemoteConfigHelper.INSTANCE.getAppOpenCount());
    }
}
