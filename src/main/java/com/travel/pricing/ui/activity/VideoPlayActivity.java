/*
 * Plays one video full screen, configured by a Parcelable VideoPlayParams that travels in the
 * launching intent and in saved instance state. A caller chains the setters and calls launch,
 * which picks the base, Portrait or Landscape activity class from the orientation and passes
 * itself as an extra. initData requires the params, hands the title, source and title visibility
 * to the PlayerView, and starts playback when autoStart is set. The view then calls back here:
 * progress updates write the position into params, a start seeks to any stored position, and the
 * end either replays from zero or finishes.
 */
package com.travel.pricing.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.base.BaseActivity;
import lib.app.core.player.PlayerDelegate;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.travel.pricing.R;
import com.travel.pricing.widget.PlayerView;

import java.io.File;

/**
 * Registered as the PlayerView listener in initView, so playback events and the back, lock and
 * play buttons all land in this activity.
 */
public class VideoPlayActivity  extends BaseActivity implements PlayerView.PlayerListener {
    /**
     * One key serves both the intent extra and the saved-state bundle.
     */
    public static final String EXTRA_PARAMETERS = "parameters";
    private PlayerView playerView;
    private VideoPlayParams params;

    @Override
    public int getLayoutId() { return R.layout.video_play_activity; }

    @Override
    public void initData() {
        params = getParcelable(EXTRA_PARAMETERS);
        // Every later step and callback dereferences params, so launching without the extra fails
        // here at once.
        if (params == null) {
            throw new IllegalArgumentException("are you ok?");
        }
        playerView.setVideoTitle(VideoPlayParams.nameOf(params));
        playerView.setVideoSource(VideoPlayParams.pathOf(params));
        playerView.setShowTitle(VideoPlayParams.showTitleOf(params));
        if (params.isAutoStart()) {
            playerView.start();
        }
    }

    @Override
    public void initView() {
        playerView = findViewById(R.id.pv_video_play_view);
        playerView.setLifecycleOwner(this);
        playerView.setPlayerListener(this);
    }

    @Override
    public void onPlayProgress(PlayerView player) {
        // Keeping seekPosition current lets onSaveInstanceState store where playback had reached.
        params.setSeekPosition(player.getProgress());
    }

    @Override
    public void onPlayStart(PlayerView player) {
        int position = VideoPlayParams.seekPositionOf(params);
        // A stored position of 0 means start from the beginning, so no seek is made; after a
        // restore with a saved position of, say, 5000, playback jumps back to 5000.
        if (position > 0) {
            playerView.setProgress(position);
        }
    }

    @Override
    public void onClickBack(PlayerView player) {
        onBackPressed();
    }

    @Override
    public void onClickLock(PlayerView player) {PlayerDelegate.onClickLock(this, player);}

    @Override
    public void onClickPlay(PlayerView player) {PlayerDelegate.onClickPlay(this, player);}

    @Override
    public void onPlayEnd(PlayerView player) {
        // replay is checked first, so with both flags true the video loops and never finishes;
        // with both false the player just stays at the end.
        if (VideoPlayParams.replayOf(params)) {
            playerView.setProgress(0);
            playerView.start();
        } else if (VideoPlayParams.finishOnEndOf(params)) {
            finish();
        }
    }

    @Override
    public @NonNull ImmersionBar createStatusBarConfig() {
        // Hides the system bars so the video fills the screen.
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces params with the saved copy, which carries the last recorded seek position.
        params = savedInstanceState.getParcelable(EXTRA_PARAMETERS);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_PARAMETERS, params);
    }

    /**
     * Portrait and Landscape add no behavior; they exist as separate activity classes that launch
     * can target per orientation.
     */
    public static final class Portrait extends VideoPlayActivity {}

    public static final class Landscape extends VideoPlayActivity {}

    public static final class VideoPlayParams implements Parcelable {

        public static final Creator<VideoPlayParams> CREATOR = new Creator<VideoPlayParams>() {
            @Override
            public VideoPlayParams createFromParcel(Parcel in) {
                return new VideoPlayParams(in);
            }

            @Override
            public VideoPlayParams[] newArray(int size) {
                return new VideoPlayParams[size];
            }
        };

        private String path;
        private String name;
        /**
         * Defaults: title shown, no replay, playback starts at once and the activity finishes at
         * the end.
         */
        private boolean showTitle = true;
        private boolean replay = false;
        private boolean autoStart = true;
        private boolean finishOnEnd = true;
        /**
         * UNSPECIFIED makes launch use the base VideoPlayActivity class.
         */
        private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        private int seekPosition;

        public VideoPlayParams() {}

        /**
         * Fields must be read in exactly the order writeToParcel writes them: path, name,
         * orientation, seekPosition, then the four flags as bytes, where any nonzero byte is true.
         */
        public VideoPlayParams(Parcel source) {
            path = source.readString();
            name = source.readString();
            orientation = source.readInt();
            seekPosition = source.readInt();
            showTitle = source.readByte() != 0;
            replay = source.readByte() != 0;
            autoStart = source.readByte() != 0;
            finishOnEnd = source.readByte() != 0;
        }

        /**
         * Static wrappers give the activity read access to the private getters.
         */
        public static String nameOf(VideoPlayParams parameters) { return parameters.getName(); }

        public static String pathOf(VideoPlayParams parameters) { return parameters.getPath(); }

        public static boolean showTitleOf(VideoPlayParams parameters) {
            return parameters.isShowTitle();
        }

        public static int seekPositionOf(VideoPlayParams parameters) {
            return parameters.getSeekPosition();
        }

        public static boolean replayOf(VideoPlayParams parameters) { return parameters.isReplay(); }

        public static boolean finishOnEndOf(VideoPlayParams parameters) {
            return parameters.isFinishOnEnd();
        }

        private boolean isShowTitle() {
            return showTitle;
        }

        private boolean isReplay() {
            return replay;
        }

        private boolean isFinishOnEnd() {
            return finishOnEnd;
        }

        private String getPath() {
            return path;
        }

        private String getName() {
            return name;
        }

        private int getSeekPosition() {
            return seekPosition;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public boolean isAutoStart() { return autoStart; }

        public VideoPlayParams setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public VideoPlayParams setFinishOnEnd(boolean finishOnEnd) {
            this.finishOnEnd = finishOnEnd;
            return this;
        }

        public VideoPlayParams setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public VideoPlayParams setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public VideoPlayParams setReplay(boolean replay) {
            this.replay = replay;
            return this;
        }

        public VideoPlayParams setSeekPosition(int seekPosition) {
            this.seekPosition = seekPosition;
            return this;
        }

        /**
         * The path always follows the file, but the name comes from the file only when none is
         * set, so calling setName before setFile keeps the custom title.
         */
        public VideoPlayParams setFile(File file) {
            path = file.getPath();
            if (name == null) {
                name = file.getName();
            }
            return this;
        }

        public VideoPlayParams setPath(String path) {
            this.path = path;
            return this;
        }

        public VideoPlayParams setName(String name) {
            this.name = name;
            return this;
        }

        public void launch(Context context) {
            Intent intent = new Intent();
            Class<?> activityClass;
            // Example: SCREEN_ORIENTATION_LANDSCAPE starts Landscape, SCREEN_ORIENTATION_PORTRAIT
            // starts Portrait, and UNSPECIFIED or any other value starts the base class.
            switch (orientation) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE: {
                    activityClass = Landscape.class;
                } break;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT: {
                    activityClass = Portrait.class;
                } break;
                default: {
                    activityClass = VideoPlayActivity.class;
                }
            }
            intent.setClass(context, activityClass);
            intent.putExtra(EXTRA_PARAMETERS, this);
            // Starting an activity from a non-Activity context, such as an application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        /**
         * Write order must mirror the Parcel constructor; a new field has to be added at the same
         * place in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
            dest.writeString(name);
            dest.writeInt(orientation);
            dest.writeInt(seekPosition);
            dest.writeByte((byte) (showTitle ? 1 : 0));
            dest.writeByte((byte) (replay ? 1 : 0));
            dest.writeByte((byte) (autoStart ? 1 : 0));
            dest.writeByte((byte) (finishOnEnd ? 1 : 0));
        }
    }
}
