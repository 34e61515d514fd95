/*
 * Checks the paywall shown over home at start. startHome serves remote config, builds home and
 * idles, and paywallShown looks for a PaywallUiFragment in ID_CONTAINER. While the paywall is up,
 * the app-open helper's isForcedDisabled flag, read by reflection, is true; closing the paywall by
 * purchase or restore clears it. Adapty.ownedAccessLevels decides whether purchase or restore
 * finds premium, and tearDown empties it so later tests start without premium.
 */
package com.milaren.callscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.adapty.Adapty;
import com.milaren.callscreen.fragment.PaywallUiFragment;
import com.milaren.callscreen.helpers.RemoteConfigHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The paywall over home at start. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    private ActivityController<ActivityHome> controller;
    private ActivityHome home;

    @After
    public void tearDown() {
        // Clearing this keeps premium granted in one test from closing the paywall in the next.
        Adapty.ownedAccessLevels.clear();
    }

    private void startHome(String remote) throws Exception {
        // The config is served before the activity is built so home reads the new flag at start.
        RemoteFile.serve(remote);
        controller = Robolectric.buildActivity(ActivityHome.class).setup();
        home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean paywallShown() {
        return home.getSupportFragmentManager().findFragmentById(ActivityHome.ID_CONTAINER) instanceof PaywallUiFragment;
    }

    private boolean appOpenAdsDisabled() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Reads the helper's private isForcedDisabled by reflection; true means app-open ads are
        // held off.
        return ReflectionHelpers.getField(app.appOpenHelper, "isForcedDisabled");
    }

    private void tap(String text) {
        Views.tap(home, text);
        // Idles so any dialog or fragment transaction the tap starts has finished before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void restoreWithoutPremiumSaysSoAndPurchaseWithPremiumCloses() throws Exception {
        startHome("{\"show_premium_on_startup\": true}");
        assertTrue(paywallShown());
        assertTrue(appOpenAdsDisabled());

        tap("Restore");
        // With no premium owned, Restore shows an alert with this exact message and leaves the
        // paywall in place.
        assertEquals("No purchases to restore", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tap("Buy premium");
        // Buying with no premium level owned leaves the paywall open.
        assertTrue(paywallShown());

        Adapty.ownedAccessLevels.add("premium");
        tap("Buy premium");
        // Once premium is owned, the same tap closes the paywall and app-open ads are re-enabled.
        assertFalse(paywallShown());
        assertFalse(appOpenAdsDisabled());
    }

    @Test
    public void restoreWithPremiumCloses() throws Exception {
        startHome("{\"show_premium_on_startup\": true}");
        // Premium is added after the paywall is shown, so Restore is what finds it.
        Adapty.ownedAccessLevels.add("premium");
        tap("Restore");
        assertFalse(paywallShown());
        assertFalse(appOpenAdsDisabled());
    }

    @Test
    public void rotationKeepsThePaywallAndARestoredProcessClosesIt() throws Exception {
        startHome("{\"show_premium_on_startup\": true}");
        // recreate keeps the same controller, as a rotation does, so the fragment comes back with
        // its button and ads stay disabled.
        controller.recreate();
        home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(paywallShown());
        assertNotNull(Views.withText(home, "Buy premium"));
        assertTrue(appOpenAdsDisabled());

        // a new process has the saved fragment but not the paywall it showed
        Bundle state = new Bundle();
        // Pausing, saving the state and then stopping follows the order Android uses before a
        // process is killed; the bundle then seeds a new controller.
        controller.pause().saveInstanceState(state).stop();
        home = Robolectric.buildActivity(ActivityHome.class).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The restored home drops the saved paywall instead of showing it again.
        assertFalse(paywallShown());
    }

    @Test
    public void noPaywallWhenRemoteConfigSaysNoOrBeforeAnyFetch() throws Exception {
        startHome("{}");
        // Without show_premium_on_startup in the served JSON, no paywall is shown.
        assertFalse(paywallShown());

        // the dialer role opens home straight from a dial intent, before the splash fetched
        ReflectionHelpers.setField(RemoteConfigHelper.INSTANCE, "firebaseRemoteConfig", null);
        home = Robolectric.buildActivity(ActivityHome.class, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5551234")))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The container is empty, so home opened from a dial intent shows neither the paywall nor
        // anything else.
        assertNull(home.getSupportFragmentManager().findFragmentById(ActivityHome.ID_CONTAINER));
    }
}
