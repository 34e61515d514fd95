/*
 * Tests when AppOpenHelper shows the app-open ad, with a remote app_open_count of 3 and with an
 * owned subscription. open() asks the application's helper for an ad and idles the main looper. It
 * treats a newly shown dialog as the ad and dismisses it. Either way the completion callback must
 * have run exactly once.
 */
package com.milaren.callscreen.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.milaren.callscreen.MyApplication;
import com.milaren.callscreen.RemoteFile;
import com.milaren.callscreen.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The app-open ad's rules: first counted open of each cycle, never once purchased. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenHelperTest {
    private MyApplication app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // app_open_count 3 gives cycles in which the test expects the ad on opens one and four;
        // init is idled so its posted work is done before the first open.
        RemoteFile.serve("{\"app_open_count\": 3}");
        AppOpenHelper.Companion.init(null);
        shadowOf(Looper.getMainLooper()).idle();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BillingClient.ownedPurchases.clear();
    }

    /** Opens the app once; true when an ad covered it. */
    private boolean open() {
        Dialog before = ShadowDialog.getLatestDialog();
        List<Boolean> done = new ArrayList<>();
        app.appOpenHelper.showAdIfAvailable(activity, true, () -> { done.add(true); return null; });
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        // Comparing with the dialog seen before the call tells a new ad from one left over from an
        // earlier open.
        boolean shown = ad != before && ad.isShowing();
        if (shown) {
            // While the ad shows, the completion must not have run; it runs only after the
            // dismiss.
            assertTrue(done.isEmpty());
            ad.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, done.size());
        return shown;
    }

    @Test
    public void adShowsOnTheFirstCountedOpenOfEachCycle() {
        assertTrue(open());
        assertEquals(false, open());
        assertEquals(false, open());
        assertTrue(open());
    }

    @Test
    public void noAdOncePurchased() throws Exception {
        // The stub BillingClient returns this weekly subscription, with purchaseState 1, to the
        // purchase query. Wait.until lets billing's main-thread callbacks run until PaywallHelper
        // reports the purchase.
        BillingClient.ownedPurchases.add(new Purchase("{\"productIds\":[\"phone.dialer.weeklysubscription\"],"
                + "\"purchaseToken\":\"t1\",\"purchaseState\":1}", ""));
        BillingHelper.Companion.init(app);
        Wait.until(PaywallHelper.Companion::isPurchased);
        for (int i = 0; i < 4; i++) assertEquals(false, open());
    }
}
