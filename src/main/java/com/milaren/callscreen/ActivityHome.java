/*
 * Lists the recordings in the app's recordings folder and rebuilds the list from the file names
 * each time it loads. loadRecordings parses each name into an ItemRecorder, sorts the list it
 * shares with the adapter and tells the adapter to redraw. It runs at creation, after a delete and
 * whenever the fragment back stack changes. Edit mode is the adapter's mode flag: the header's
 * Edit button flips it, and Delete removes the files at the adapter's chosen positions and then
 * reloads. The details and the paywall are added as fragments into the root container, so they
 * cover the list.
 */
package com.milaren.callscreen;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milaren.callscreen.adapter.AdapterRecorder2;
import com.milaren.callscreen.custom.TextW;
import com.milaren.callscreen.fragment.FragmentRecorderDetails;
import com.milaren.callscreen.helpers.PaywallHelper;
import com.milaren.callscreen.helpers.RemoteConfigHelper;
import com.milaren.callscreen.item.ItemRecorder;
import com.milaren.callscreen.utils.MyShare;
import com.milaren.callscreen.utils.OtherUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Home: the call recordings, newest first. Edit switches to choosing rows to delete; a tap in
 * the default mode opens the recording's details over the list.
 */
public class ActivityHome extends BaseActivity implements AdapterRecorder2.OnItemClick {
    /**
     * Fixed id of the root FrameLayout, so fragments can be added over the list into it;
     * showPaywall receives it for the same reason.
     */
    public static final int ID_CONTAINER = 0x4C15;
    /**
     * The same list object is given to the adapter, so clearing it, refilling it and calling
     * notifyDataSetChanged updates the rows, and adapter positions index straight into it.
     */
    private final ArrayList<ItemRecorder> arrRecorder = new ArrayList<>();
    private AdapterRecorder2 adapter;
    private TextW tvEdit, tvDelete;

    /**
     * The folder that holds the recordings, rec_<startMillis>_<type>_<number>.m4a.
     */
    public static File getRecordDir(Context context) {
        File dir = new File(context.getFilesDir(), "recordings");
        // The folder is created on first use so callers can write or list it at once; when it
        // already exists, the result of mkdirs is ignored.
        dir.mkdirs();
        return dir;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean theme = MyShare.getTheme(this);
        // One twenty-fifth of the screen width, e.g. 43 px on a 1080 px screen, reused as the
        // header's side padding.
        int padding = OtherUtils.getWidthScreen(this) / 25;

        FrameLayout root = new FrameLayout(this);
        root.setId(ID_CONTAINER);
        LinearLayout llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setBackgroundColor(theme ? Color.WHITE : Color.BLACK);
        // Top padding keeps the header below the status bar, since BaseActivity lets the layout
        // draw behind it.
        llMain.setPadding(0, MyShare.getSizeNotification(this), 0, 0);
        root.addView(llMain, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout rlHeader = new RelativeLayout(this);
        rlHeader.setPadding(padding, padding / 2, padding, padding / 2);
        llMain.addView(rlHeader, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextW tvTitle = new TextW(this);
        tvTitle.setupText(700, 8);
        tvTitle.setText(R.string.recorder);
        tvTitle.setTextColor(theme ? Color.BLACK : Color.WHITE);
        RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(RelativeLayout.CENTER_VERTICAL);
        rlHeader.addView(tvTitle, lpTitle);

        // isModeDefault() is true when not editing, so a tap enters edit mode, and a tap while
        // editing leaves it.
        tvEdit = headerButton(R.string.edit, v -> setEditMode(adapter.isModeDefault()));
        RelativeLayout.LayoutParams lpEdit = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpEdit.addRule(RelativeLayout.ALIGN_PARENT_END);
        lpEdit.addRule(RelativeLayout.CENTER_VERTICAL);
        rlHeader.addView(tvEdit, lpEdit);

        tvDelete = headerButton(R.string.delete, v -> deleteChosen());
        tvDelete.setTextColor(Color.parseColor("#FF3B30"));
        tvDelete.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lpDelete = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // START_OF needs tvEdit's id, which headerButton generated.
        lpDelete.addRule(RelativeLayout.START_OF, tvEdit.getId());
        lpDelete.addRule(RelativeLayout.CENTER_VERTICAL);
        rlHeader.addView(tvDelete, lpDelete);

        RecyclerView rvRecorder = new RecyclerView(this);
        rvRecorder.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterRecorder2(arrRecorder, theme, this);
        rvRecorder.setAdapter(adapter);
        llMain.addView(rvRecorder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setContentView(root);
        // Back from the details (or any screen over the list) shows the folder as it is now.
        getSupportFragmentManager().addOnBackStackChangedListener(this::loadRecordings);
        loadRecordings();
        // Shown only on a fresh start, not on recreation, and only when remote config asks for it
        // and nothing has been bought.
        if (savedInstanceState == null && RemoteConfigHelper.INSTANCE.getShowPremiumOnStartup()
                && !PaywallHelper.Companion.isPurchased()) {
            PaywallHelper.Companion.getInstance().showPaywall(this, ID_CONTAINER);
        }
    }

    private TextW headerButton(int text, View.OnClickListener listener) {
        TextW tv = new TextW(this);
        tv.setId(View.generateViewId());
        tv.setupText(400, 4.5f);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(OtherUtils.getWidthScreen(this) / 25, 0, 0, 0);
        tv.setTextColor(Color.parseColor("#007AFF"));
        tv.setText(text);
        tv.setOnClickListener(listener);
        return tv;
    }

    private void loadRecordings() {
        arrRecorder.clear();
        File[] files = getRecordDir(this).listFiles();
        for (File file : files == null ? new File[0] : files) {
            // With a limit of 4 the number keeps any underscores, e.g. rec_123_2_555_01.m4a gives
            // rec, 123, 2 and 555_01.
            String[] parts = file.getName().replaceFirst("\\.m4a$", "").split("_", 4);
            if (parts.length < 4 || !parts[0].equals("rec")) continue;
            try {
                // The contact name is looked up from the number, the size comes from the file's
                // length, and bad time or type fields throw and skip the file.
                arrRecorder.add(new ItemRecorder(OtherUtils.getContactName(this, parts[3]), parts[3],
                        Long.parseLong(parts[1]), file.length(), Integer.parseInt(parts[2]), file.getPath()));
            } catch (NumberFormatException e) {
                // not a recording of this app
            }
        }
        // Sorted by start millis, largest first.
        arrRecorder.sort(Comparator.comparingLong(ItemRecorder::getTime).reversed());
        adapter.notifyDataSetChanged();
    }

    private void setEditMode(boolean edit) {
        adapter.setModeDefault(!edit);
        tvEdit.setText(edit ? R.string.done : R.string.edit);
        tvDelete.setVisibility(edit ? View.VISIBLE : View.GONE);
        onEditChange();
    }

    private void deleteChosen() {
        // All files are deleted before reloading, so the chosen positions still match arrRecorder
        // during the loop; a file that fails to delete reappears after the reload.
        for (int position : adapter.getArrChoose()) {
            new File(arrRecorder.get(position).getData()).delete();
        }
        setEditMode(false);
        loadRecordings();
    }

    @Override
    public void onItemClick(int position) {
        // add keeps the list underneath, and the back stack entry lets Back remove the details and
        // triggers a reload through the listener.
        getSupportFragmentManager().beginTransaction()
                .add(ID_CONTAINER, FragmentRecorderDetails.newInstance(arrRecorder.get(position)))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onEditChange() {
        // Delete is only dimmed, not disabled; with nothing chosen a tap just leaves edit mode.
        tvDelete.setAlpha(adapter.getArrChoose().isEmpty() ? 0.4f : 1f);
    }
}
