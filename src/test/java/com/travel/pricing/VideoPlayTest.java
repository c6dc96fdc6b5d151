/*
 * Tests how VideoPlayParams chooses the activity class and travels through an intent and a parcel,
 * and how VideoPlayActivity drives the PlayerView's VideoView through start, seek, recreate,
 * completion and orientation lock. launched calls the params' launch on the application and
 * returns the intent it started; the tests then build the activity from that intent. video reaches
 * the ShadowVideoView of the player's first child, so tests can fire its prepared and completion
 * callbacks by hand.
 */
package com.travel.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Parcel;
import android.widget.VideoView;

import com.travel.pricing.ui.activity.VideoPlayActivity;
import com.travel.pricing.ui.activity.VideoPlayActivity.VideoPlayParams;
import com.travel.pricing.widget.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    private static Intent launched(VideoPlayParams params) {
        params.launch(RuntimeEnvironment.getApplication());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static PlayerView player(Activity activity) {
        return activity.findViewById(R.id.pv_video_play_view);
    }

    /**
     * The VideoView is expected to be the player's first child.
     */
    private static ShadowVideoView video(Activity activity) {
        return shadowOf((VideoView) player(activity).getChildAt(0));
    }

    @Test
    public void launchPicksTheClassForTheOrientationAndCarriesTheParams() {
        // Portrait orientation starts the Portrait subclass, and the file's name becomes the
        // display name.
        Intent portrait = launched(new VideoPlayParams().setFile(new File("/sdcard/a.mp4"))
                .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        assertEquals(VideoPlayActivity.Portrait.class.getName(), portrait.getComponent().getClassName());
        assertEquals("a.mp4", VideoPlayParams.nameOf(portrait.getParcelableExtra(VideoPlayActivity.EXTRA_PARAMETERS)));
        assertEquals(VideoPlayActivity.Landscape.class.getName(), launched(new VideoPlayParams()
                .setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)).getComponent().getClassName());
        // Without an orientation, the base class is started.
        assertEquals(VideoPlayActivity.class.getName(), launched(new VideoPlayParams()).getComponent().getClassName());
    }

    @Test
    public void paramsSurviveAParcelInFieldOrder() {
        VideoPlayParams params = new VideoPlayParams().setPath("/v.mp4").setName("片").setSeekPosition(42)
                .setShowTitle(false).setReplay(true).setAutoStart(false).setFinishOnEnd(false);
        Parcel parcel = Parcel.obtain();
        // Writes, then rewinds to position 0; without the rewind, createFromParcel would read from
        // the end of the data.
        params.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        VideoPlayParams copy = VideoPlayParams.CREATOR.createFromParcel(parcel);
        assertEquals("/v.mp4", VideoPlayParams.pathOf(copy));
        assertEquals("片", VideoPlayParams.nameOf(copy));
        assertEquals(42, VideoPlayParams.seekPositionOf(copy));
        assertFalse(VideoPlayParams.showTitleOf(copy));
        assertTrue(VideoPlayParams.replayOf(copy));
        assertFalse(copy.isAutoStart());
        assertFalse(VideoPlayParams.finishOnEndOf(copy));
    }

    @Test
    public void playsSeeksOnStartKeepsThePositionAndReplaysOrFinishesAtTheEnd() {
        Intent intent = launched(new VideoPlayParams().setPath("/v.mp4").setSeekPosition(3000).setReplay(true));
        ActivityController<VideoPlayActivity.Portrait> controller =
                Robolectric.buildActivity(VideoPlayActivity.Portrait.class, intent).setup();
        ShadowVideoView video = video(controller.get());
        assertEquals("/v.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Preparing applies the seek position of 3000 ms.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(3000, player(controller.get()).getProgress());

        player(controller.get()).setProgress(7000);
        // Lets main-looper work queued over 1 s run before the activity is recreated; the next
        // prepare then restores the 7000 ms position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.recreate();
        ShadowVideoView restored = video(controller.get());
        restored.getOnPreparedListener().onPrepared(null);
        assertEquals(7000, player(controller.get()).getProgress());

        // With replay on, completion rewinds to 0 and starts again instead of finishing.
        restored.getOnCompletionListener().onCompletion(null);
        assertEquals(0, player(controller.get()).getProgress());
        assertEquals(ShadowVideoView.START, restored.getCurrentVideoState());
        assertFalse(controller.get().isFinishing());

        // Default params finish the screen at the end of the video.
        Activity ending = Robolectric.buildActivity(VideoPlayActivity.class, launched(new VideoPlayParams().setPath("/v.mp4"))).setup().get();
        video(ending).getOnCompletionListener().onCompletion(null);
        assertTrue(ending.isFinishing());
    }

    @Test
    public void unlockingRestoresTheDeclaredOrientation() {
        Intent intent = launched(new VideoPlayParams().setPath("/v.mp4").setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        VideoPlayActivity.Portrait activity = Robolectric.buildActivity(VideoPlayActivity.Portrait.class, intent).setup().get();
        // The first lock tap pins the orientation; the second restores the orientation declared in
        // the params.
        activity.onClickLock(player(activity));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());
        activity.onClickLock(player(activity));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void withoutParamsTheScreenThrows() {
        // Building the activity with no parameters extra fails during setup.
        assertThrows(IllegalArgumentException.class, () -> Robolectric.buildActivity(VideoPlayActivity.class).setup());
    }
}
