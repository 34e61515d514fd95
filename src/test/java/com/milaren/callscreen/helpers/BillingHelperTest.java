/*
 * Tests BillingHelper against the stub BillingClient. A subscription the store returns is
 * acknowledged, written to the file and announced by a local broadcast. It still counts after a
 * restart with nothing owned. With nothing owned, removeAds opens the stub's purchase dialog, and
 * closing it leaves the app unpaid. A receiver registered before each test counts the broadcasts.
 */
package com.milaren.callscreen.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.milaren.callscreen.MyApplication;
import com.milaren.callscreen.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** Billing restores purchases into BillingManager.json and launches the purchase flow. */
@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    private static final String WEEKLY = "phone.dialer.weeklysubscription";
    private MyApplication app;
    /**
     * The receiver increments this on the main looper, which Wait.until idles between its checks.
     */
    private int broadcasts;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts++;
            }
        }, new IntentFilter(BillingHelper.BROADCAST_BILLING_CHANGED));
    }

    @After
    public void tearDown() {
        // ownedPurchases is a static list on the stub, so it must be emptied or the next test
        // would start out owning this purchase.
        BillingClient.ownedPurchases.clear();
    }

    @Test
    public void restoredPurchaseIsSavedLoadedAgainAndBroadcast() throws Exception {
        BillingClient.ownedPurchases.add(new Purchase("{\"productIds\":[\"" + WEEKLY + "\"],"
                + "\"purchaseToken\":\"t1\",\"purchaseState\":1}", ""));
        BillingHelper.Companion.init(app);
        File saved = new File(app.getFilesDir(), "BillingManager.json");
        Wait.until(() -> broadcasts > 0);
        // The file holds a JSON array of the owned product ids, here just the weekly one.
        assertEquals("[\"" + WEEKLY + "\"]", new String(Files.readAllBytes(saved.toPath())));
        assertTrue(BillingClient.ownedPurchases.get(0).isAcknowledged());

        // No idle follows the second init, so the stub's posted query answer has not arrived when
        // these checks run, and the store owns nothing anyway.
        BillingClient.ownedPurchases.clear();
        BillingHelper.Companion.init(app);
        assertTrue(BillingHelper.Companion.isRemoveAdsPurchased());
        assertTrue(PaywallHelper.Companion.isPurchased());
    }

    @Test
    public void removeAdsWithNothingBoughtLaunchesTheFlowAndStaysUnpaid() throws Exception {
        BillingHelper.Companion.init(app);
        // The product details must have arrived so that removeAds has a product to offer.
        Wait.until(() -> BillingHelper.Companion.getInstance().getSkuDetailsList() != null);
        // removeAds takes no activity argument, so an activity is started and resumed before it is
        // called.
        Robolectric.buildActivity(Activity.class).setup();
        BillingHelper.Companion.removeAds();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog flow = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(flow.isShowing());
        assertTrue(shadowOf(flow).getMessage().toString().contains(WEEKLY));
        // Dismissing makes the stub report USER_CANCELED with no purchases, which must leave both
        // purchase flags false.
        flow.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BillingHelper.Companion.isRemoveAdsPurchased());
        assertFalse(PaywallHelper.Companion.isPurchased());
    }
}
