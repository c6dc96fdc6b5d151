/*
 * A single Robolectric test. It starts the test backend at the app's configured host and launches
 * SplashActivity with the launcher intent. It then runs the main looper for three seconds and
 * renders that activity's window into a bitmap. Any showing dialog is drawn centred over a dimmed
 * screen. The texts of the screen and the dialog go to standard output and the bitmap goes to
 * target/start/screen.png. The backend is stopped in finally, whatever happens.
 */
package com.travel.pricing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.common.BuildConstants;

import backend.BackendServer;

import com.travel.pricing.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: the host's part. Starts the backend stand-in at the app's backend address, launches the
 * app from its launcher intent, and writes the screen it reaches to target/start/screen.png and its
 * visible texts to the console.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Fixed render size in pixels for the whole capture.
     */
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start(BuildConstants.getHostUrl());
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            // Three seconds of simulated time let delayed posts and callbacks on the main looper
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screen);
            System.out.println("[start] screen: " + activity.getClass().getSimpleName());
            draw(activity.getWindow().getDecorView(), canvas, WIDTH, HEIGHT);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // An alpha of 0x80 out of 255 dims the screen by about half behind the dialog.
                canvas.drawARGB(0x80, 0, 0, 0);
                View window = dialog.getWindow().getDecorView();
                int width = dialog.getWindow().getAttributes().width;
                // A width set on the dialog window is used exactly. Otherwise the dialog may be at
                // most five sixths of the screen width, which is 600 px of 720.
                window.measure(width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                                : View.MeasureSpec.makeMeasureSpec(WIDTH * 5 / 6, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.AT_MOST));
                canvas.save();
                // Shifting by half the leftover space centres the dialog; a 600x400 dialog is
                // drawn from 60, 440.
                canvas.translate((WIDTH - window.getMeasuredWidth()) / 2f, (HEIGHT - window.getMeasuredHeight()) / 2f);
                draw(window, canvas, window.getMeasuredWidth(), window.getMeasuredHeight());
                canvas.restore();
                System.out.println("[start] dialog: " + Ui.texts(window));
            }
            System.out.println("[start] texts: " + Ui.texts(activity.getWindow().getDecorView()));
            File file = new File("target/start/screen.png");
            // Creates target/start if needed, since FileOutputStream does not create parent
            // directories.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG ignores the quality argument, so 100 changes nothing.
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] wrote " + file.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    private static void draw(View view, Canvas canvas, int width, int height) {
        // Measuring exactly and then laying out at the origin gives the view the requested size
        // without attaching it to a real window.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.draw(canvas);
    }
}
