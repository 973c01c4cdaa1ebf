/*
 * Robolectric tests for the gallery grid, driven by JPEGs written into the gallery directory under
 * external storage. Each test opens GalleryActivity and lets the main looper run what setup
 * queued. It then checks the grid's cell count, the thumbnails in the first cells and the intents
 * that a click starts. The static helpers for the directory, for writing pictures and for reading
 * a view's bitmap are also used by DetailActivityTest.
 */
package com.lh.wunschhimmel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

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
public class GalleryActivityTest {
    private File dir;

    @Before
    public void galleryDirectory() {
        dir = galleryDir();
    }

    static File galleryDir() {
        // The folder name comes from the gallery_dir string resource, so the tests and the app
        // point at one place.
        return new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.gallery_dir));
    }

    /** Writes a picture into the gallery directory, as the camera screen's Behalten does. */
    static File writePicture(File dir, String name, int width, int height) throws Exception {
        // Creates the folder if needed, since a test may write a picture before any activity has
        // made the folder.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is blank; only its size and its JPEG format matter to the tests.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static ActivityController<GalleryActivity> open() {
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        // Runs everything queued on the main looper during setup, so the asserts see the grid as
        // it stands once that work is done.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The bitmap that a cell or picture view shows, or null. */
    static Bitmap shown(ImageView view) {
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static GridView grid(GalleryActivity activity) {
        return (GridView) activity.findViewById(R.id.gallery_grid);
    }

    @Test
    public void firstRunCreatesTheFolderAndShowsEmptyCells() {
        GalleryActivity activity = open().get();
        assertTrue(dir.isDirectory());
        // An empty folder still yields 30 cells, and the first cell has no picture.
        assertEquals(30, grid(activity).getAdapter().getCount());
        assertNull(shown((ImageView) grid(activity).getChildAt(0)));
    }

    @Test
    public void gridShowsSquareThumbnailsOfTheJpegsOnlyAndOpensAPicture() throws Exception {
        writePicture(dir, "wide.jpg", 400, 300);
        writePicture(dir, "tall.jpg", 300, 400);
        new File(dir, "notes.txt").createNewFile();
        GalleryActivity activity = open().get();
        // Only the two .jpg files are listed; notes.txt is left out.
        assertEquals(2, activity.imageFiles.size());
        GridView grid = grid(activity);
        assertEquals(30, grid.getAdapter().getCount());
        for (int cell = 0; cell < 2; cell++) {
            Bitmap thumbnail = shown((ImageView) grid.getChildAt(cell));
            // Both the 4:3 picture and the 3:4 picture come out as square thumbnails.
            assertEquals(thumbnail.getWidth(), thumbnail.getHeight());
        }
        assertNull(shown((ImageView) grid.getChildAt(2)));

        // Cell 2 is empty, so clicking it starts nothing; clicking cell 1 opens DetailActivity
        // with the path of imageFiles.get(1).
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((File) activity.imageFiles.get(1)).getPath(),
                detail.getStringExtra(activity.getString(R.string.extra_selected_image)));
    }

    @Test
    public void newPictureClosesTheGallery() {
        GalleryActivity activity = open().get();
        activity.findViewById(R.id.right_bottom_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gridIsPaddedToThirtyCellsAndWholeRowsOfSix() {
        GalleryActivity activity = open().get();
        GalleryAdapter adapter = new GalleryAdapter(activity, activity);
        File file = new File("x.jpg");
        // Each pair is a picture count and a cell count. Below 30 pictures the grid stays at 30
        // cells. From 30 on it has the next multiple of six above the count, so 30 gives 36 and 36
        // gives 42.
        int[][] countAndCells = {{0, 30}, {29, 30}, {30, 36}, {31, 36}, {36, 42}};
        for (int[] example : countAndCells) {
            // The list holds one file many times, because only its size counts for getCount.
            activity.imageFiles = Collections.nCopies(example[0], file);
            assertEquals(example[1], adapter.getCount());
        }
    }

    @Test
    public void thumbnailsAreSampledDownByAPowerOfTwoTowardsAHundredPixels() throws Exception {
        Bitmap large = GalleryActivity.decodeSampledBitmap(writePicture(dir, "large.jpg", 3000, 2000).getPath());
        // Sample size 16: about 188x125, as the decoder rounds.
        assertEquals(3000 / 16.0, large.getWidth(), 1);
        assertEquals(125, large.getHeight());
        // At 90x90 no downsampling happens, and the width stays 90.
        Bitmap small = GalleryActivity.decodeSampledBitmap(writePicture(dir, "small.jpg", 90, 90).getPath());
        assertEquals(90, small.getWidth());
        // A side under 100 px gives a sample size of 0, which decodes at full size.
        Bitmap under = GalleryActivity.decodeSampledBitmap(writePicture(dir, "under.jpg", 95, 95).getPath());
        assertEquals(95, under.getWidth());
    }
}
