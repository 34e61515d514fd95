/*
 * Shows one saved call recording on a detail screen and plays it with ExoPlayer. newInstance
 * stores the ItemRecorder in the fragment arguments; onCreateView builds the inner layout, whose
 * constructor reads that item, binds the views, wires the buttons, creates the player and starts
 * playback. Player callbacks set the play/pause icon and, once playback begins, start two Handler
 * loops that refresh the time labels each second and animate the progress bar each half second.
 * The buttons call the number, toggle volume, copy the file out, share it or delete it. onDestroy
 * releases the player, and both loops stop once the fragment is no longer added.
 */
package com.milaren.callscreen.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telecom.PhoneAccountHandle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.balsikandar.crashreporter.CrashReporter;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.milaren.callscreen.ActivityHome;
import com.milaren.callscreen.R;
import com.milaren.callscreen.custom.TextW;
import com.milaren.callscreen.item.ItemRecorder;
import com.milaren.callscreen.item.ItemSimInfo;
import com.milaren.callscreen.utils.MyShare;
import com.milaren.callscreen.utils.OtherUtils;
import com.milaren.callscreen.utils.SaveUtils;
import com.milaren.callscreen.utils.SimUtils;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class FragmentRecorderDetails extends Fragment {

    TextW dateTime, name, timing, remaining;
    AppCompatImageView playPauseButton, deleteButton, exportButton, callButton, soundButton, shareButton;
    ProgressBar progressBar;
    /**
     * Created lazily by updatePosition and updateProgress; a non-null value means that loop is
     * already running, so it is never started twice.
     */
    private Handler handler, handler2;
    /**
     * Built in initMediaPlayer and set back to null in releasePlayer, so the tick methods check it
     * before use.
     */
    private ExoPlayer player;
    private boolean isMute = false;
    ItemRecorder recorder;

    /**
     * The key "record" must match the one the layout constructor reads back with getArguments().
     */
    public static FragmentRecorderDetails newInstance(ItemRecorder item) {
        Bundle args = new Bundle();
        args.putSerializable("record", item);
        FragmentRecorderDetails fragment = new FragmentRecorderDetails();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Non-static so its constructor can assign the fragment's view fields and recorder; all setup
     * of the screen happens here rather than in onCreateView.
     */
    public class ViewMainRecorderDetails extends RelativeLayout {

        public ViewMainRecorderDetails(Context context) {
            super(context);

            recorder = (ItemRecorder) getArguments().getSerializable("record");

            // Horizontal padding scales with screen width, e.g. a 1080-pixel-wide screen gives
            // 1080 / 25 = 43 pixels.
            int padding = OtherUtils.getWidthScreen(context) / 25;
            boolean isTheme = MyShare.getTheme(context);
            int startPadding = MyShare.getSizeNotification(context);

            TextW tvTitle = new TextW(getContext());
            // The fixed id lets the close label and the inflated content position themselves
            // against the title through RelativeLayout rules.
            tvTitle.setId(6666);
            tvTitle.setupText(600, 8);
            tvTitle.setText(R.string.recorder);
            tvTitle.setPadding(padding, startPadding, 0, 0);
            tvTitle.setOnClickListener(v -> ((ActivityHome) requireActivity()).onBackPressed());
            addView(tvTitle, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            TextW tvClose = new TextW(context);
            tvClose.setGravity(Gravity.CENTER_VERTICAL);
            tvClose.setTextColor(Color.parseColor("#007AFF"));
            tvClose.setupText(400, 4.2f);
            tvClose.setPadding(padding, startPadding, padding, 0);
            tvClose.setOnClickListener(v -> ((ActivityHome) requireActivity()).onBackPressed());
            tvClose.setText("Close");
            LayoutParams lpClose = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lpClose.addRule(ALIGN_PARENT_END);
            lpClose.addRule(ALIGN_TOP, tvTitle.getId());
            lpClose.addRule(ALIGN_BOTTOM, tvTitle.getId());
            addView(tvClose, lpClose);

            LayoutParams lpCenter = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lpCenter.addRule(BELOW, tvTitle.getId());
            // The top margin is in raw pixels, not density-scaled units.
            lpCenter.setMargins(0, 300, 0, 0);
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            // Inflated without attaching, so it can be added later with lpCenter after setup.
            View view = inflater.inflate(R.layout.layout_recorder_details, this, false);

            dateTime = view.findViewById(R.id.tvDateTime);
            name = view.findViewById(R.id.tvName);
            timing = view.findViewById(R.id.tvTiming);
            remaining = view.findViewById(R.id.tvRemaining);
            playPauseButton = view.findViewById(R.id.btnPlayPause);
            deleteButton = view.findViewById(R.id.btnDelete);
            progressBar = view.findViewById(R.id.progressBar);
            soundButton = view.findViewById(R.id.btnSound);
            exportButton = view.findViewById(R.id.btnExport);
            shareButton = view.findViewById(R.id.btnShare);
            callButton = view.findViewById(R.id.btnCall);

            dateTime.setTextColor(Color.GRAY);
            remaining.setTextColor(Color.GRAY);
            timing.setTextColor(Color.GRAY);

            // A max of 0 marks the bar as not yet sized; getCurrentPlayerPosition sets it to the
            // duration on its first tick.
            progressBar.setMax(0);

            // Order matters: setupUI needs the views bound above, and prepareMedia needs the
            // player built by initMediaPlayer.
            setupUI();
            initMediaPlayer();
            prepareMedia();

            addView(view, lpCenter);

            if (isTheme) {
                tvTitle.setTextColor(Color.BLACK);
                name.setTextColor(Color.BLACK);
                setBackgroundColor(Color.WHITE);
            } else {
                tvTitle.setTextColor(Color.WHITE);
                name.setTextColor(Color.WHITE);
                setBackgroundColor(Color.parseColor("#2C2C2C"));
            }
        }

        private void setupUI() {
            name.setupText(100, 4.2f);
            String title = recorder.getName();
            // Recordings without a contact name fall back to showing the phone number.
            if (title == null || title.isEmpty()) {
                title = recorder.getNum();
            }
            name.setText(title);
            dateTime.setText(OtherUtils.longToTime2(dateTime.getContext(), recorder.getTime()));
            playPauseButton.setOnClickListener(view -> {
                if (player.isPlaying()) {
                    pausePlayer();
                } else {
                    // Not playing while play-when-ready is still true means playback has stopped
                    // on its own, such as at the end of the recording, so it restarts from the
                    // start instead of resuming.
                    if (player.getPlayWhenReady()) {
                        player.seekTo(0);
                    }
                    playPlayer();
                }
            });

            exportButton.setOnClickListener(view -> exportData());
            callButton.setOnClickListener(view -> callNumber());
            deleteButton.setOnClickListener(view -> deleteRecord());
            soundButton.setOnClickListener(view -> muteRecord());
            shareButton.setOnClickListener(view -> startFileShareIntent());
        }
    }

    /**
     * Playback is paused before dialing so the recording does not keep playing over the call.
     */
    private void callNumber() {
        pausePlayer();
        String number = recorder.getNum();
        ArrayList<ItemSimInfo> listSim = SimUtils.getAvailableSIMCardLabels(getContext());
        // With no SIM reported, nothing is dialed.
        if (listSim.size() == 0) return;
        int posSim = MyShare.getPosSim(getContext());
        PhoneAccountHandle handle;
        // The saved SIM index can point past the current list, for example when a SIM was removed;
        // in that case the first SIM is used.
        if (posSim < listSim.size()) {
            handle = listSim.get(posSim).handle;
        } else {
            handle = listSim.get(0).handle;
        }
        OtherUtils.call(getContext(), number, handle);
    }

    private void muteRecord() {
        isMute = !isMute;  // Toggle mute state
        player.setVolume(isMute ? 0f : 1f); // Apply mute state to this player only
        // Change the button icon
        soundButton.setImageResource(isMute ? R.drawable.pad_mute : R.drawable.pad_sound);
    }

    private void deleteRecord() {
        File file = new File(recorder.getData());
        if (file.exists()) file.delete();
        ((ActivityHome) requireActivity()).onBackPressed();
    }

    /**
     * Copies the recording's bytes into storage through SaveUtils and reports the outcome with a
     * toast.
     */
    private void exportData() {
        File file = new File(recorder.getData());
        try {
            // The buffer is sized from the file length cast to int, and one read call fills it.
            int size = (int) file.length();
            byte[] bytes = new byte[size];
            FileInputStream stream = new FileInputStream(file);
            stream.read(bytes);
            stream.close();
            // The saved name drops the extension, e.g. "call_01.m4a" becomes "call_01"; a name
            // with no dot makes substring throw, which lands in the catch and shows the error
            // toast.
            SaveUtils.saveSound(requireContext(), bytes, file.getName().substring(0, file.getName().lastIndexOf(".")));
            Toast.makeText(requireContext(), R.string.done, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    private void initMediaPlayer() {
        player = new ExoPlayer.Builder(requireContext()).build();

        player.addListener(new Player.Listener() {
            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                Log.d("TAG", "onIsLoadingChanged: " + isLoading);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Only the start of playback starts the loops; both methods return at once if
                // their loop already exists.
                if (isPlaying) {
                    updatePosition();
                    updateProgress();
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Log.d("prepareMedia", "onPlaybackStateChanged: " + playbackState);
                // Playback-state changes update the play/pause icon.
                updateUI(playbackState);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                Log.e("prepareMedia", "onPlayerError: " + error.getLocalizedMessage());
                CrashReporter.logException(error);
            }

            @Override
            public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
                Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
                Log.d("prepareMedia", "onSeekBackIncrementChanged: "+ seekBackIncrementMs);
            }
        });
    }

    private void playPlayer() {
        if (player != null) {
            player.setPlayWhenReady(true); // Start playing
            playPauseButton.setImageResource(R.drawable.pause_button); // Set button to pause
        }
    }

    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false); // Pause playing
            playPauseButton.setImageResource(R.drawable.play_button); // Set button to play
        }
    }

    /**
     * Plays the recording's file path as a local file URI.
     */
    private void prepareMedia() {

        MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(new File(recorder.getData())));
        player.addMediaItem(mediaItem);
        player.prepare(); // Prepare only when media item is set
        // Playback begins on its own as soon as the player is ready, which fires
        // onIsPlayingChanged and starts the update loops.
        player.setPlayWhenReady(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole screen comes from the inner layout class.
        return new ViewMainRecorderDetails(inflater.getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        // Dropping the handlers lets a later updatePosition or updateProgress call create new
        // loops.
        handler = null;
        handler2 = null;
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void updatePosition() {
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCurrentPlayerPosition();
                    // The loop stops rescheduling once the fragment is detached, which ends the
                    // one-second refresh.
                    if (!isAdded()) return;
                    handler.postDelayed(this, 1000);
                }
            }, 1000);
        }
    }

    private void updateProgress() {
        if (handler2 == null) {
            handler2 = new Handler();
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCurrentPlayerProgress();
                    if (!isAdded()) return;
                    // Same detach check as the position loop, on a 500 ms period that matches the
                    // animation length in setProgressAnimate.
                    handler2.postDelayed(this, 500);
                }
            }, 500);
        }
    }

    /**
     * Formats position and length as mm:ss, e.g. 125000 ms gives 125 s, so minute 2 and second 5,
     * shown as "02:05".
     */
    private void getCurrentPlayerPosition() {
        if (!isAdded()) return;
        if (player == null) return;
        Log.d("TAG", "current pos: " + player.getCurrentPosition());
        long currentMinute = player.getCurrentPosition() / 1000 / 60;
        int currentSecond = (int) (player.getCurrentPosition() / 1000 % 60);
        timing.setText(String.format("%02d:%02d", currentMinute, currentSecond));
        // The label named remaining receives the total duration, not the time left.
        long duration = player.getDuration() / 1000 / 60;
        int durationSecond = (int) (player.getDuration() / 1000 % 60);
        remaining.setText(String.format("%02d:%02d", duration, durationSecond));
        // Max and progress are both in milliseconds, so a 90000 ms recording at 45000 ms fills
        // half the bar.
        if (progressBar.getMax() == 0) {
            progressBar.setMax((int) player.getDuration());
        }
    }

    private void getCurrentPlayerProgress() {
        if (!isAdded()) return;
        if (player == null) return;
        setProgressAnimate(progressBar, (int) player.getCurrentPosition());
    }

    private void updateUI(int playbackState) {
        // Only STATE_READY shows the pause icon; idle, buffering and ended states show the play
        // icon.
        if (playbackState == ExoPlayer.STATE_READY) {
            playPauseButton.setImageResource(R.drawable.pause_button); // Set button to pause
        } else {
            playPauseButton.setImageResource(R.drawable.play_button); // Set button to play
        }
    }

    private void setProgressAnimate(ProgressBar progressBar, int progressTo) {
        // Animates from the bar's current value to the new position instead of jumping, so updates
        // every 500 ms look continuous.
        final ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progressTo);
        animation.setDuration(500);
        // A new animator on the same bar and property cancels any one still running, so animations
        // never pile up.
        animation.setAutoCancel(true);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    private void startFileShareIntent() {
        File file = new File(recorder.getData());
        // The authority is the package name plus ".provider" and must match the FileProvider
        // declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        // Grants the receiving app read access to the content URI, since it cannot open the
        // private file path directly.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing file from the " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivityLogged(this, intent);
    }

    // Logs the call before starting the activity; a null intent is ignored
    public static void startActivityLogged(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
