/*
 * Tests the tutorial pager and its ways out, using Robolectric. start builds the activity, with
 * the splash extra set to true if asked, and runs the main looper until idle, so background loads
 * that were posted have finished. The tests check that there is one page per TutorialPage
 * constant, and that each page's background loads on resume and is cleared on pause. When started
 * from the splash, finishing writes startWithTutorial as false and opens the camera screen. When
 * opened from the camera screen, finishing leaves the preference untouched and only closes. The
 * imprint link opens ImprintActivity.
 */
package com.lh.wunschhimmel.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.lh.wunschhimmel.ImprintActivity;
import com.lh.wunschhimmel.R;
import com.lh.wunschhimmel.StardustActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Before
    public void runTasksToTheirEnd() {
        // A failure in a background task then fails the test instead of being lost on its thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static ActivityController<TutorialActivity> start(boolean fromSplash) {
        Intent intent = new Intent();
        if (fromSplash) {
            intent.putExtra("TODO-FROM-SPLASH", true);
        }
        ActivityController<TutorialActivity> controller =
                Robolectric.buildActivity(TutorialActivity.class, intent).setup();
        // Idling runs work the tasks posted to the main looper, so the first page's background is
        // in place before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static ImageView background(TutorialActivity activity, int id) {
        return (ImageView) activity.findViewById(id);
    }

    @Test
    public void pagesLoadTheirBackgroundsOnResumeAndClearThemOnPause() {
        ActivityController<TutorialActivity> controller = start(false);
        TutorialActivity activity = controller.get();
        // The adapter holds exactly one page per TutorialPage constant.
        assertEquals(TutorialPage.values().length, activity.pager.getAdapter().getCount());
        assertNotNull(background(activity, R.id.background1).getDrawable());

        // Jumping to index 3 without smooth scrolling shows the fourth page, whose image is
        // background4.
        activity.pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(background(activity, R.id.background4).getDrawable());

        controller.pause();
        // Pausing clears the shown page's background drawable.
        assertNull(background(activity, R.id.background4).getDrawable());
    }

    @Test
    public void finishingHelpFromSplashStoresFlagAndOpensCameraScreen() {
        TutorialActivity activity = start(true).get();
        activity.findViewById(R.id.right_bottom_button).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StardustActivity.class.getName(), next.getComponent().getClassName());
        // The default here is true, so reading false proves the activity wrote false.
        assertFalse(activity.getSharedPreferences(activity.getString(R.string.prefs), Context.MODE_PRIVATE)
                .getBoolean(activity.getString(R.string.prefs_startWithTutorial), true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishingHelpFromCameraScreenOnlyCloses() {
        TutorialActivity activity = start(false).get();
        activity.findViewById(R.id.right_bottom_button).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        // With true as the default, this passes only if the flag was never set to false.
        assertTrue(activity.getSharedPreferences(activity.getString(R.string.prefs), Context.MODE_PRIVATE)
                .getBoolean(activity.getString(R.string.prefs_startWithTutorial), true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imprintLinkOpensImprint() {
        TutorialActivity activity = start(false).get();
        // The imprint link sits on the first page, which is showing after start.
        activity.findViewById(R.id.tut1_imprint).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImprintActivity.class.getName(), next.getComponent().getClassName());
    }
}
