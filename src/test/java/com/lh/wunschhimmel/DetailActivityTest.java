/*
 * Robolectric tests for the picture detail screen, run against JPEGs written into the gallery
 * directory. Each test writes its pictures and opens DetailActivity with one picture's path in the
 * intent. It then clicks the screen's buttons and checks the position text, the visibility of the
 * bars and arrows, the files on disk and the activities started. The helpers reuse
 * GalleryActivityTest's directory and writer, so both screens work on the same files.
 */
package com.lh.wunschhimmel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp")
public class DetailActivityTest {
    private File dir;

    @Before
    public void galleryDir() {
        // Shares the directory with GalleryActivityTest, so pictures written here are the ones the
        // gallery lists.
        dir = GalleryActivityTest.galleryDir();
    }

    /** The pictures in the order that the gallery lists them. */
    private File[] writePictures(int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            // Names run p1.jpg, p2.jpg and so on, and each is a 60x40 JPEG.
            GalleryActivityTest.writePicture(dir, "p" + i + ".jpg", 60, 40);
        }
        return dir.listFiles();
    }

    private static DetailActivity open(File picture) {
        Intent intent = new Intent();
        // The picture travels as its path string under the key named by the extra_selected_image
        // resource; setup() runs the activity through create, start and resume before the test
        // reads its views.
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.extra_selected_image), picture.getPath());
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static String position(DetailActivity activity) {
        // The position text has the form "1  / 3", with two spaces before the slash.
        return ((TextView) activity.findViewById(R.id.detail_text_id)).getText().toString();
    }

    private static int visibility(DetailActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void showsThePictureAndStepsThroughTheJpegsWithWrapAround() throws Exception {
        File[] pictures = writePictures(3);
        // The text file must not count, so the total in the position text stays 3.
        new File(dir, "notes.txt").createNewFile();
        DetailActivity activity = open(pictures[0]);
        assertEquals("1  / 3", position(activity));
        // The date line shows the picture's modification time, and kk gives hours from 1 to 24.
        assertEquals(new SimpleDateFormat("dd MM yyy  |  kk:mm").format(new Date(pictures[0].lastModified())),
                ((TextView) activity.findViewById(R.id.detail_text_datetime)).getText().toString());
        assertNotNull(GalleryActivityTest.shown((ImageView) activity.findViewById(R.id.image)));

        // Going back from the first picture wraps to the last: 1 of 3 becomes 3 of 3, and
        // currentPath follows.
        activity.findViewById(R.id.details_btn_prev).performClick();
        assertEquals("3  / 3", position(activity));
        assertEquals(pictures[2].getPath(), activity.currentPath);
        // From 3, next wraps to 1, and a second next reaches 2.
        activity.findViewById(R.id.details_btn_next).performClick();
        activity.findViewById(R.id.details_btn_next).performClick();
        assertEquals("2  / 3", position(activity));
    }

    @Test
    public void tappingThePictureTogglesTheBarsAndArrows() throws Exception {
        DetailActivity activity = open(writePictures(2)[0]);
        // The first tap hides both bars and both arrows, and the second tap shows all four again.
        activity.findViewById(R.id.image).performClick();
        for (int id : new int[] {R.id.top_bar, R.id.bottom_bar, R.id.details_btn_prev, R.id.details_btn_next}) {
            assertEquals(View.GONE, visibility(activity, id));
        }
        activity.findViewById(R.id.image).performClick();
        for (int id : new int[] {R.id.top_bar, R.id.bottom_bar, R.id.details_btn_prev, R.id.details_btn_next}) {
            assertEquals(View.VISIBLE, visibility(activity, id));
        }
    }

    @Test
    public void singlePictureHasNoArrowsEvenWhenToggled() throws Exception {
        DetailActivity activity = open(writePictures(1)[0]);
        assertEquals("1  / 1", position(activity));
        // With one picture the arrows start hidden and stay hidden after two taps, while the top
        // bar comes back.
        assertEquals(View.GONE, visibility(activity, R.id.details_btn_prev));
        assertEquals(View.GONE, visibility(activity, R.id.details_btn_next));
        activity.findViewById(R.id.image).performClick();
        activity.findViewById(R.id.image).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.top_bar));
        assertEquals(View.GONE, visibility(activity, R.id.details_btn_next));
    }

    @Test
    public void deleteRemovesThePictureAndTheGalleryShowsItGone() throws Exception {
        File[] pictures = writePictures(2);
        ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class).setup();
        // The gallery is paused behind the detail screen, so its later resume shows whether it
        // reloads the list from disk.
        gallery.pause();
        DetailActivity activity = open(pictures[1]);
        // The middle button deletes the file and finishes; after resuming, the gallery holds one
        // picture instead of two.
        activity.findViewById(R.id.middle_bottom_button).performClick();
        assertFalse(pictures[1].exists());
        assertTrue(activity.isFinishing());

        gallery.resume();
        assertEquals(1, gallery.get().imageFiles.size());
    }

    @Test
    public void shareOpensTheShareScreenFromTheGallery() throws Exception {
        File picture = writePictures(1)[0];
        DetailActivity activity = open(picture);
        // The right button starts ShareModeChoiceActivity with the picture's path and a
        // from_gallery extra, of which only the presence is checked.
        activity.findViewById(R.id.right_bottom_button).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareModeChoiceActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(picture.getPath(), share.getStringExtra(activity.getString(R.string.extra_selected_image)));
        assertTrue(share.hasExtra(activity.getString(R.string.extra_from_gallery)));
    }

    @Test
    public void backClosesAndKeepsThePicture() throws Exception {
        File picture = writePictures(1)[0];
        DetailActivity activity = open(picture);
        // The left button finishes the screen and leaves the file in place.
        activity.findViewById(R.id.left_bottom_button).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(picture.exists());
    }
}
