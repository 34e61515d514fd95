/*
 * Drives the recording details screen under Robolectric, from one recording made in setUp that
 * home lists as its only row. setUp opens it the way a user would: it taps the row and idles the
 * main looper, so the details fragment is committed before any test touches a button. Each test
 * then clicks ImageView buttons found by id in home's view tree. It checks the outcome through
 * shadows: drawable resource ids, the player's volume read by reflection, the next started
 * activity, the latest toast, MediaStore rows and TelecomManager's outgoing-call records. The
 * order in setUp matters: remote config and permissions are in place before home is built.
 */
package com.milaren.callscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.database.Cursor;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.MediaStore;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlayer;
import com.milaren.callscreen.fragment.FragmentRecorderDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.File;

/** A recording's details, opened by a tap on its row. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    private Application app;
    /**
     * The single recording from setUp; with start 1000, CallLog.Calls.INCOMING_TYPE (1) and number
     * 5551234 its name is rec_1000_1_5551234.m4a, the name the share and export checks expect.
     */
    private File file;
    private ActivityHome home;

    @Before
    public void setUp() throws Exception {
        // An empty JSON object leaves no show_premium_on_startup flag active, so home's container
        // is free for the details fragment rather than a paywall.
        RemoteFile.serve("{}");
        app = RuntimeEnvironment.getApplication();
        // Granted before home is built, so the tests run with both permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        // Written before home is built so the list reads it at start; being the only file, it is
        // row 0 below.
        file = Recordings.make(app, 1000, CallLog.Calls.INCOMING_TYPE, "5551234", "recorded sound");
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        HomeTest.list(home).getChildAt(0).performClick();
        // Idling runs the click's fragment transaction, so later lookups in ID_CONTAINER see the
        // details fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The details fragment's layout is inside home's container, so its buttons are found from the
     * activity itself.
     */
    private ImageView button(int id) {
        return home.findViewById(id);
    }

    /**
     * The shadow records which resource a drawable was created from, so icons are compared by
     * resource id rather than by pixels.
     */
    private static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowOpensTheDetailsAndPlayPauseSwitchesTheIcon() {
        assertTrue(home.getSupportFragmentManager().findFragmentById(ActivityHome.ID_CONTAINER) instanceof FragmentRecorderDetails);
        ImageView playPause = button(R.id.btnPlayPause);
        // One click from the initial state starts playback, so the icon must then be the pause
        // image.
        playPause.performClick();
        assertEquals(R.drawable.pause_button, drawableOf(playPause));
        button(R.id.btnSound).performClick();
        assertEquals(R.drawable.pad_mute, drawableOf(button(R.id.btnSound)));
        // mute quiets this player, not the phone's sound
        ExoPlayer player = ReflectionHelpers.getField(home.getSupportFragmentManager().findFragmentById(ActivityHome.ID_CONTAINER), "player");
        // The fragment field named "player" is read by reflection; a volume of exactly 0 proves
        // mute acted on this ExoPlayer.
        assertEquals(0f, player.getVolume(), 0f);

        button(R.id.btnShare).performClick();
        // The share button starts an activity, which the shadow records instead of launching.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content://com.milaren.callscreen.provider/recordings/" + file.getName(),
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void deleteRemovesTheFileAndTheListShrinks() {
        button(R.id.btnDelete).performClick();
        // Idling lets the delete's follow-up work on the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        // After deleting, the container holds no fragment, so the user is back on the bare list.
        assertNull(home.getSupportFragmentManager().findFragmentById(ActivityHome.ID_CONTAINER));
        assertEquals(0, HomeTest.list(home).getChildCount());
    }

    @Test
    public void exportWritesTheCopyToMusic() throws Exception {
        button(R.id.btnExport).performClick();
        // The done string in a toast is the only signal the export reports back to the user.
        assertEquals(app.getString(R.string.done), ShadowToast.getTextOfLatestToast());
        Uri music = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        // Looks up the exported entry on the primary external volume by its display name, which
        // equals the recording's file name.
        try (Cursor cursor = app.getContentResolver().query(music, new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DISPLAY_NAME + "=?", new String[]{"rec_1000_1_5551234.m4a"}, null)) {
            assertTrue(cursor.moveToFirst());
            try (InputStream in = app.getContentResolver().openInputStream(ContentUris.withAppendedId(music, cursor.getLong(0)))) {
                // The exported bytes must match the content written in setUp byte for byte.
                assertArrayEquals("recorded sound".getBytes(), in.readAllBytes());
            }
        }
    }

    @Test
    public void callBackUsesTheSavedSimAndNothingWithoutSim() {
        ShadowTelecomManager telecom = shadowOf(app.getSystemService(TelecomManager.class));
        // With no phone account registered yet, the click must place no call at all.
        button(R.id.btnCall).performClick();
        assertTrue(telecom.getAllOutgoingCalls().isEmpty());

        addSim("sim1");
        PhoneAccountHandle sim2 = addSim("sim2");
        // pos_sim is zero-based, so 1 picks the second registered account, sim2; commit writes
        // synchronously, so the value is there before the click.
        app.getSharedPreferences("my_share", Context.MODE_PRIVATE).edit().putInt("pos_sim", 1).commit();
        button(R.id.btnCall).performClick();
        ShadowTelecomManager.OutgoingCallRecord call = telecom.getLastOutgoingCall();
        // The outgoing address is a tel URI whose scheme-specific part is the recording's number.
        assertEquals("5551234", call.address.getSchemeSpecificPart());
        assertEquals(sim2, call.extras.getParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
    }

    /**
     * Registers an enabled account with both call-provider and SIM-subscription capabilities, so
     * the app counts it as a SIM; the handle is returned so tests can compare it with the account
     * a call used.
     */
    private PhoneAccountHandle addSim(String id) {
        PhoneAccountHandle handle = new PhoneAccountHandle(new ComponentName("com.android.phone", "Telephony"), id);
        app.getSystemService(TelecomManager.class).registerPhoneAccount(PhoneAccount.builder(handle, id)
                .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER | PhoneAccount.CAPABILITY_SIM_SUBSCRIPTION).setIsEnabled(true).build());
        return handle;
    }
}
