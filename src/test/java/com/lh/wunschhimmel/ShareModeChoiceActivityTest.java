/*
 * Tests the sharing screen that opens after a picture is taken, using Robolectric. Before each
 * test a real JPEG is written to the app cache. Each test then builds the activity through start,
 * which passes that file's path as an extra and can also set the gallery flag. The email test
 * checks the ACTION_SEND wrapped in the chooser. The new-picture tests check that the screen
 * finishes, and that when it came from the gallery it first starts the camera screen.
 */
package com.lh.wunschhimmel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareModeChoiceActivityTest {
    private File picture;

    @Before
    public void writePicture() throws Exception {
        // The file is rewritten before every test at the same cache path, so each test starts from
        // the same picture.
        picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The bitmap's content does not matter here, but the file must decode, because the
            // first test asserts the image view holds a bitmap.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private ShareModeChoiceActivity start(boolean fromGallery) {
        Intent intent = new Intent();
        // Extra keys come from string resources, not literals, so the test and the app share one
        // definition of each key.
        String key = RuntimeEnvironment.getApplication().getString(R.string.extra_selected_image);
        intent.putExtra(key, picture.getPath());
        if (fromGallery) {
            String gallery = RuntimeEnvironment.getApplication().getString(R.string.extra_from_gallery);
            // The gallery extra stores its own key string as its value.
            intent.putExtra(gallery, gallery);
        }
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable.
        return Robolectric.buildActivity(ShareModeChoiceActivity.class, intent).setup().get();
    }

    @Test
    public void emailSendsThePictureThroughAChooser() {
        ShareModeChoiceActivity activity = start(false);
        // The casts throw ClassCastException if the share image holds no BitmapDrawable, and the
        // assertion fails if it holds no bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.share_image)).getDrawable()).getBitmap());
        activity.findViewById(R.id.right_bottom_button).performClick();

        // getNextStartedActivity removes and returns the oldest intent the activity started, or
        // null if there is none.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent travels inside the chooser intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        assertEquals(activity.getString(R.string.share_default_email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.share_default_email_body), send.getStringExtra(Intent.EXTRA_TEXT));
        // The stream must be a file Uri of the same path, not a content Uri.
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void newPictureClosesTheScreen() {
        ShareModeChoiceActivity activity = start(false);
        activity.findViewById(R.id.middle_bottom_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newPictureFromGalleryReturnsToTheCameraScreen() {
        ShareModeChoiceActivity activity = start(true);
        assertEquals(activity.getString(R.string.share_title_from_gallery),
                ((TextView) activity.findViewById(R.id.share_title)).getText().toString());
        activity.findViewById(R.id.middle_bottom_button).performClick();

        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(StardustActivity.class.getName(), camera.getComponent().getClassName());
        // Comparing the whole flags value requires exactly FLAG_ACTIVITY_CLEAR_TOP, with no other
        // flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, camera.getFlags());
        assertTrue(activity.isFinishing());
    }
}
