/*
 * Checks home's recordings list. Files written by Recordings.make before home is built appear as
 * rows ordered by start time, newest first, each named by the contact FakeContacts gives for the
 * number or else by the number itself. It also drives edit mode, where taps toggle rows and Delete
 * removes the chosen files and returns the list to normal. The static list and names helpers are
 * shared with DetailsTest.
 */
package com.milaren.callscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milaren.callscreen.adapter.AdapterRecorder2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The recordings list, newest first, and deleting in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        RemoteFile.serve("{}");
        app = RuntimeEnvironment.getApplication();
        // Only 5551234 has a name; every other number appears as digits.
        FakeContacts.install().add("5551234", "Alice");
    }

    static RecyclerView list(ActivityHome home) {
        // Idles first so pending adapter updates have bound their rows before the RecyclerView is
        // looked up in home's decor view.
        shadowOf(Looper.getMainLooper()).idle();
        return Views.find(home.getWindow().getDecorView(), RecyclerView.class);
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // getChildCount counts only attached rows, which here covers every row because the lists
        // are short.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsNewestFirstWithNamesOrNumbers() throws Exception {
        Recordings.make(app, 1000, CallLog.Calls.INCOMING_TYPE, "5551234", "a");
        Recordings.make(app, 3000, CallLog.Calls.OUTGOING_TYPE, "5559999", "b");
        Recordings.make(app, 2000, CallLog.Calls.OUTGOING_TYPE, "5551234", "c");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // Start times 1000, 3000 and 2000 sort to 3000 (5559999), 2000 (Alice), 1000 (Alice); both
        // 5551234 rows show Alice whatever the call type.
        assertEquals(List.of("5559999", "Alice", "Alice"), names(list(home)));
    }

    @Test
    public void editModeDeletesTheChosenRows() throws Exception {
        File oldest = Recordings.make(app, 1000, CallLog.Calls.INCOMING_TYPE, "5551234", "a");
        File middle = Recordings.make(app, 2000, CallLog.Calls.INCOMING_TYPE, "5550000", "b");
        File newest = Recordings.make(app, 3000, CallLog.Calls.INCOMING_TYPE, "5559999", "c");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        RecyclerView list = list(home);
        Views.withText(home, "Edit").performClick();
        // Tapping Edit takes the adapter out of its default mode, so row taps select instead of
        // opening details.
        assertFalse(((AdapterRecorder2) list.getAdapter()).isModeDefault());
        // Row 0 is the newest (3000) and row 2 the oldest (1000).
        list(home).getChildAt(0).performClick();
        list(home).getChildAt(2).performClick();
        list(home).getChildAt(2).performClick();
        // Three taps on row 2 toggle it on, off and on, so it ends selected; the chosen rows are
        // the newest and the oldest.
        list(home).getChildAt(2).performClick();
        Views.withText(home, "Delete").performClick();

        assertFalse(newest.exists());
        assertFalse(oldest.exists());
        assertTrue(middle.exists());
        // Only the middle file is left, and it shows as its number.
        assertEquals(List.of("5550000"), names(list(home)));
        assertTrue(((AdapterRecorder2) list.getAdapter()).isModeDefault());
        // Once the delete is done, the adapter is back in default mode and Edit is visible again.
        assertEquals(View.VISIBLE, Views.withText(home, "Edit").getVisibility());
    }
}
