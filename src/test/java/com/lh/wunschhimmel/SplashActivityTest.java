/*
 * Tests how the splash screen hands over: by a tap on its tap-catcher, by its wait task ending,
 * and by its preroll views hiding once a background preload ends. The next screen depends on the
 * startWithTutorial preference. When the preference is unset, as on a first run, a tap opens the
 * tutorial with the splash extra. Once the preference is false, the splash opens the camera
 * screen. afterTutorialWasFinished writes the preference before the lifecycle starts, so the
 * activity already sees it when it is created.
 */
package com.lh.wunschhimmel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lh.wunschhimmel.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The click must finish the splash. The started intent is read before pausing, and the pause
     * then mirrors the system pausing the splash once the next screen is up.
     */
    private static Intent tap(ActivityController<SplashActivity> controller) {
        SplashActivity activity = controller.get();
        activity.findViewById(R.id.intro_tapcatcher).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        controller.pause();
        return next;
    }

    /** A splash started once the tutorial was finished. */
    private static ActivityController<SplashActivity> afterTutorialWasFinished() {
        // get() before setup() returns the constructed activity, before its onCreate has run.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        SplashActivity activity = controller.get();
        // commit() writes synchronously, so the value is stored before setup() creates the
        // activity.
        activity.getApplicationContext().getSharedPreferences(activity.getString(R.string.prefs), Context.MODE_PRIVATE)
                .edit().putBoolean(activity.getString(R.string.prefs_startWithTutorial), false).commit();
        return controller.setup();
    }

    @Test
    public void tapOnFirstRunOpensTutorialFromSplash() {
        Intent next = tap(Robolectric.buildActivity(SplashActivity.class).setup());
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
        // The extra defaults to false here, so only an explicit true passes. TutorialActivityTest
        // shows that this flag makes finishing the tutorial open the camera screen.
        assertTrue(next.getBooleanExtra("TODO-FROM-SPLASH", false));
    }

    @Test
    public void tapAfterTutorialWasFinishedOpensCameraScreen() {
        Intent next = tap(afterTutorialWasFinished());
        assertEquals(StardustActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void waitEndsOnTheCameraScreenAfterTheTutorialWasFinished() {
        ActivityController<SplashActivity> controller = afterTutorialWasFinished();
        SplashActivity activity = controller.get();
        // The 30 s are over.
        ((SplashWaitTask) activity.waitTask).onPostExecute(null);
        assertEquals(StardustActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause();
    }

    @Test
    public void prerollIsHiddenOncePreloadHasFinished() throws InterruptedException {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        View preroll = controller.get().findViewById(R.id.intro_preroll_bg);
        assertEquals(View.VISIBLE, preroll.getVisibility());
        // The preload holds the preroll for 2.5 s of real time on its background thread.
        for (int waited = 0; waited < 5000 && preroll.getVisibility() == View.VISIBLE; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, preroll.getVisibility());
        // The logo hides together with the background.
        assertEquals(View.GONE, controller.get().findViewById(R.id.intro_preroll_logo).getVisibility());
        controller.pause();
    }
}
