package lib.app.core.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.travel.pricing.widget.PlayerView;

/**
 * What the player's lock and play buttons do on a screen.
 */
public final class PlayerDelegate {

    private PlayerDelegate() {
    }

    /** Locks the controls and the screen's current orientation, or unlocks both (the declared orientation again). */
    public static void onClickLock(Activity activity, PlayerView player) {
        if (player.isLock()) {
            player.unlock();
            try {
                // Back to the orientation that the screen's manifest entry declares.
                activity.setRequestedOrientation(activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
            } catch (PackageManager.NameNotFoundException e) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } else {
            player.lock();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /** Pauses a playing video, or plays a paused one. */
    public static void onClickPlay(Activity activity, PlayerView player) {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }
}
