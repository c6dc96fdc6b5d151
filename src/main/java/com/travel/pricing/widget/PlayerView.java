/*
 * Builds the whole player in code: a VideoView fills a black frame, with a title bar on top and a
 * bottom bar of play, time and lock labels. progressTask updates the time every second and reports
 * progress to the listener. start, pause, completion and the owner's destruction stop or restart
 * it. The listener decides what the buttons do; this view only drops back and play clicks while
 * locked. showTitle remembers the caller's title choice so that unlock can restore it.
 */
package com.travel.pricing.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Locale;

/**
 * A video player over the platform VideoView: a title bar with back, and a bottom bar with play or
 * pause, the position and lock. While locked only the lock button answers. Playback pauses with its
 * activity and stops when the activity is gone.
 */
public final class PlayerView extends FrameLayout {

    private final VideoView videoView;
    private final LinearLayout titleBar;
    private final TextView titleView;
    private final TextView playView;
    private final TextView timeView;
    private final TextView lockView;
    /**
     * Posts itself again every 1000 ms until removeCallbacks stops it. For example, a position of
     * 65000 ms and a duration of 3725000 ms show as 01:05 / 01:02:05.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            timeView.setText(formatDuration(getProgress()) + " / " + formatDuration(videoView.getDuration()));
            if (listener != null) {
                listener.onPlayProgress(PlayerView.this);
            }
            postDelayed(this, 1000);
        }
    };
    private PlayerListener listener;
    private boolean locked;
    /**
     * The caller's choice for the title bar, kept apart from locking so that unlock can bring it
     * back.
     */
    private boolean showTitle = true;
    /** Positions are reported only once the video is loaded. */
    private boolean prepared;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        // The video view is added first, so the bars added later draw above it.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleBar = new LinearLayout(context);
        TextView backView = label("〈 返回");
        titleView = label(null);
        titleBar.addView(backView);
        titleBar.addView(titleView);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        LinearLayout bottomBar = new LinearLayout(context);
        playView = label("播放");
        timeView = label("00:00");
        lockView = label("锁定");
        bottomBar.addView(playView);
        // Weight 1 with zero width lets the time label take all the space between play and lock.
        bottomBar.addView(timeView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottomBar.addView(lockView);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        backView.setOnClickListener(view -> {
            // Back and play are ignored while locked, but lock stays active so the player can
            // still be unlocked.
            if (listener != null && !locked) {
                listener.onClickBack(this);
            }
        });
        playView.setOnClickListener(view -> {
            if (listener != null && !locked) {
                listener.onClickPlay(this);
            }
        });
        lockView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClickLock(this);
            }
        });
        // The task starts here only if playback has already begun, which covers start() being
        // called before the video was prepared.
        videoView.setOnPreparedListener(player -> {
            prepared = true;
            if (listener != null) {
                listener.onPlayStart(this);
            }
            if (videoView.isPlaying()) {
                post(progressTask);
            }
        });
        videoView.setOnCompletionListener(player -> {
            // Completion stops the ticking and resets the play label itself, because no pause call
            // happens here.
            removeCallbacks(progressTask);
            playView.setText("播放");
            if (listener != null) {
                listener.onPlayEnd(this);
            }
        });
    }

    private TextView label(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // 12 dp converted to pixels; at density 2.0 that is 24 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** Pauses with the activity, and stops when it is destroyed. */
    public void setLifecycleOwner(Activity owner) {
        // Application-wide callbacks see every activity, so each callback checks for the owner.
        owner.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {
                if (activity == owner) {
                    pause();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == owner) {
                    // Unregistering on the owner's destroy means the application stops calling
                    // this listener once the owner is gone.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    removeCallbacks(progressTask);
                    videoView.stopPlayback();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setVideoTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setShowTitle(boolean show) {
        showTitle = show;
        // The bar shows only when it is wanted and the player is not locked, so a call while
        // locked just records the choice.
        titleBar.setVisibility(show && !locked ? VISIBLE : GONE);
    }

    public void setVideoSource(String path) {
        // Cleared so that start() on a new source does not begin ticking before that source's
        // prepare callback.
        prepared = false;
        videoView.setVideoPath(path);
    }

    public void start() {
        videoView.start();
        playView.setText("暂停");
        // Removing the task first keeps two copies from running if start is called while already
        // ticking.
        removeCallbacks(progressTask);
        // Before preparation, the prepared listener posts the task instead.
        if (prepared) {
            post(progressTask);
        }
    }

    public void pause() {
        videoView.pause();
        playView.setText("播放");
        removeCallbacks(progressTask);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** The position in milliseconds. */
    public int getProgress() {
        return videoView.getCurrentPosition();
    }

    public void setProgress(int progress) {
        videoView.seekTo(progress);
    }

    public boolean isLock() {
        return locked;
    }

    public void lock() {
        locked = true;
        lockView.setText("解锁");
        titleBar.setVisibility(GONE);
        // INVISIBLE rather than GONE keeps play's space, so the time label does not grow into it.
        playView.setVisibility(INVISIBLE);
    }

    public void unlock() {
        locked = false;
        lockView.setText("锁定");
        // Reapplies the remembered title choice now that locked is false.
        setShowTitle(showTitle);
        playView.setVisibility(VISIBLE);
    }

    /** Milliseconds as "mm:ss", or "HH:mm:ss" from an hour on. */
    public static String formatDuration(int millis) {
        // Negative input clamps to zero, and fractions of a second are dropped. For example, 59999
        // ms gives 00:59 and 3600000 ms gives 01:00:00.
        int seconds = Math.max(millis, 0) / 1000;
        // Locale.ROOT keeps ASCII digits whatever the device locale is.
        return seconds >= 3600
                ? String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public interface PlayerListener {

        void onPlayProgress(PlayerView player);

        void onPlayStart(PlayerView player);

        void onPlayEnd(PlayerView player);

        void onClickBack(PlayerView player);

        void onClickLock(PlayerView player);

        void onClickPlay(PlayerView player);
    }
}
