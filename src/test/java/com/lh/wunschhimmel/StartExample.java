/*
 * Resolves the launcher activity through the package manager's launch intent, then builds that
 * class with the same intent. It then alternates 100 ms of real sleep with 100 ms of main-looper
 * time, forty times, so background threads and posted UI work both progress for about four
 * seconds. Next it walks the decor view tree to print every shown TextView and draws the decor
 * view into a PNG. Finally it takes the activity through pause, stop and destroy.
 */
package com.lh.wunschhimmel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would, with Robolectric as its host: the launcher activity from the
 * manifest, its main loop run for a few seconds, then the texts on screen and a screenshot in
 * target/start.png. Not a test; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp")
public class StartExample {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        for (int step = 0; step < 40; step++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View screen = controller.get().getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size. createBitmap throws
        // IllegalArgumentException if that size is zero.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and FileNotFoundException
        // follows if target does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
        controller.pause().stop().destroy();
    }

    private static void printTexts(View view) {
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("On screen: " + ((TextView) view).getText());
        }
        // The walk is depth-first in child order, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
