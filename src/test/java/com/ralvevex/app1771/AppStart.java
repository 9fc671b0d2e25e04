/*
 * A smoke run rather than an assertion test: it launches the splash screen, lets the app run for
 * start.millis milliseconds (6000 by default), prints the screen description and saves a PNG of
 * the top window under target. Only an exception fails it, and the runner is stopped either way.
 */
package com.ralvevex.app1771;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralvevex.app1771.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the replacement server and the app from its launcher under Robolectric, lets it
 * run its course, then prints what the screen shows and writes a screenshot.
 * Run with: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRunner runner = new AppRunner();
        try {
            runner.launch(SplashActivity.class);
            // Long.getLong reads a system property such as -Dstart.millis=10000 and falls back to
            // 6000.
            runner.run(Long.getLong("start.millis", 6000));
            System.out.println("== The screen\n" + runner.describe());
            Activity activity = runner.current();
            if (activity != null) {
                System.out.println("screenshot: " + screenshot(activity, new File("target/start-screenshot.png")));
            }
        } finally {
            runner.stop();
        }
    }

    static String screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor of zero size still gets a 1 by 1 bitmap, since createBitmap rejects zero
        // dimensions.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
