/*
 * Tests the camera drawing screen, using native graphics, an 800x480 dp screen and the
 * DeviceCamera and DeviceSurfaceView shadows. Setup runs AsyncTask work inline and lets 100 ms of
 * main-looper time pass. Helpers act as the device: surfaceChanged gives the preview a size, and
 * drawStroke sends touch events with frame time between them. capture combines both and then waits
 * a second. The tests cover the camera lifecycle, choosing preview and picture sizes, the bottom
 * buttons, capture with its preview crop, discard and keep, and how saved files are numbered or
 * not saved.
 */
package com.lh.wunschhimmel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lh.wunschhimmel.tutorial.TutorialActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp", shadows = {DeviceCamera.class, DeviceSurfaceView.class})
public class StardustActivityTest {
    private ActivityController<StardustActivity> controller;
    private StardustActivity activity;

    @Before
    public void start() {
        // With Runnable::run as the executor, background work runs on the calling thread inside
        // execute(), so file checks right after a save need no waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(StardustActivity.class).setup();
        activity = controller.get();
        idle(100);
    }

    static void idle(long millis) {
        // idleFor advances the paused main looper's clock and runs the tasks due by then.
        // SystemClock.uptimeMillis advances with it, which drawStroke relies on for its event
        // times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The device's part: the preview surface gets its size. */
    private void surfaceChanged(int width, int height) {
        ((ShadowSurfaceView.FakeSurfaceHolder) activity.previewHolder).emitSurfaceChanged(0, width, height);
    }

    /** A finger drawn from left to right, with frames drawn between the moves. */
    static void drawStroke(StardustView view, float fromX, float toX, float y) {
        // Every event in the stroke shares this down time, so together they form one gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // x advances by 20 and includes toX when the span is a multiple of 20. For example, 100 to
        // 700 gives 31 moves, each after 20 ms, so the view can draw a frame between moves.
        for (float x = fromX; x <= toX; x += 20) {
            idle(20);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        idle(20);
        // The up event ends the stroke, which is what triggers the picture in capture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
    }

    private Button button(int id) {
        return (Button) activity.findViewById(id);
    }

    private StardustView stardustView() {
        return (StardustView) activity.findViewById(R.id.stardustView);
    }

    /** Draws a stroke across the middle and lets the capture run to the preview. */
    private void capture() {
        surfaceChanged(800, 480);
        drawStroke(stardustView(), 100, 700, 240);
        // The second of idle time lets the picture callback and its processing reach the preview.
        idle(1000);
    }

    private static boolean isTrail(int pixel) {
        // A pixel counts as trail when red plus green exceeds 100, which separates the warm trail
        // from the bluish sky checked below.
        return Color.red(pixel) + Color.green(pixel) > 100;
    }

    @Test
    public void surfaceChangeConfiguresAndStartsThePreviewAndItsEndReleasesTheCamera() {
        surfaceChanged(800, 480);
        Camera camera = activity.camera;
        ShadowCamera device = shadowOf(camera);
        assertTrue(device.isPreviewing());
        Camera.Parameters parameters = camera.getParameters();
        assertEquals(800, parameters.getPreviewSize().width);
        assertEquals(480, parameters.getPreviewSize().height);
        // A picture size of 1280x960 is what chooseBestPictureSize picks, as the largest size
        // within 1280x1024.
        assertEquals(1280, parameters.getPictureSize().width);
        assertEquals(960, parameters.getPictureSize().height);

        // The callbacks are copied first because surfaceDestroyed removes the callback, as checked
        // below, and the live collection must not change while it is read.
        new ArrayList<SurfaceHolder.Callback>(((ShadowSurfaceView.FakeSurfaceHolder) activity.previewHolder)
                .getCallbacks()).get(0).surfaceDestroyed(activity.previewHolder);
        assertFalse(device.isPreviewing());
        assertTrue(device.isReleased());
        assertTrue(((ShadowSurfaceView.FakeSurfaceHolder) activity.previewHolder).getCallbacks().isEmpty());
    }

    @Test
    public void pauseGivesTheCameraUpAndResumeGetsItBack() {
        surfaceChanged(800, 480);
        controller.pause();
        // Pause drops the camera reference and hides the preview view.
        assertNull(activity.camera);
        assertEquals(View.GONE, activity.findViewById(R.id.preview).getVisibility());

        controller.resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview).getVisibility());
        // After resume, the preview runs again only once the surface reports a size.
        surfaceChanged(800, 480);
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }

    @Test
    public void previewSizeIsTheClosestRatioAmongThoseThatFit() {
        // No offered preview size fits: nothing is applied, and the next change tries again.
        surfaceChanged(300, 200);
        assertFalse(activity.previewSizeConfigured);
        // 800x480 is offered but does not fit; 640x480 and 320x240 tie, and the earlier one wins.
        surfaceChanged(700, 480);
        assertTrue(activity.previewSizeConfigured);
        assertEquals(640, activity.camera.getParameters().getPreviewSize().width);
    }

    /** A device that offers no picture sizes at all. */
    @Implements(Camera.Parameters.class)
    public static class NoPictureSizes {
        @Implementation
        protected List<Camera.Size> getSupportedPictureSizes() {
            // An empty list, not null, so the chooser sees a device with no entries.
            return new ArrayList<Camera.Size>();
        }
    }

    @Test
    public void pictureSizeIsTheLargestWithin1280x1024OrElseTheFirst() {
        Camera.Parameters parameters = Camera.open().getParameters();
        // This is the Camera.Parameters key that getSupportedPictureSizes parses as
        // comma-separated WxH entries. Here 640x480 and 1280x960 fit within 1280x1024, and the
        // larger one wins.
        parameters.set("picture-size-values", "2048x1536,640x480,1280x960");
        assertEquals(1280, StardustActivity.chooseBestPictureSize(parameters).width);
        // Neither size fits, so the first entry, 2048x1536, is returned.
        parameters.set("picture-size-values", "2048x1536,1600x1200");
        assertEquals(2048, StardustActivity.chooseBestPictureSize(parameters).width);
    }

    @Test
    @Config(shadows = NoPictureSizes.class)
    public void noPictureSizeGivesNone() {
        // With no offered sizes the result is null rather than an exception.
        assertNull(StardustActivity.chooseBestPictureSize(Camera.open().getParameters()));
    }

    @Test
    public void bottomButtonsOpenGallerySettingsAndTutorial() {
        assertEquals("Galerie", button(R.id.right_bottom_button).getText().toString());
        button(R.id.right_bottom_button).performClick();
        assertEquals(GalleryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertEquals("Hilfe", button(R.id.middle_bottom_button).getText().toString());
        button(R.id.middle_bottom_button).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), help.getComponent().getClassName());
        // Help opened from the camera screen carries no splash extra, so finishing the tutorial
        // only closes it.
        assertFalse(help.hasExtra("TODO-FROM-SPLASH"));

        assertEquals("Einstellungen", button(R.id.left_bottom_button).getText().toString());
        button(R.id.left_bottom_button).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finishedStrokeTakesThePictureAndPreviewsItWithTheTrail() {
        capture();

        // The drawing view stays disabled while the preview is shown, so no new stroke can start.
        assertFalse(stardustView().isEnabled());
        Bitmap picture = activity.capturedImage;
        // Width scales from 800 to 1280 by 1.6, so x 640 of the picture is x 400 of the view, on
        // the stroke.
        assertEquals(1280, picture.getWidth());
        assertEquals(960, picture.getHeight());
        // The stroke ran along y 240 of the 800x480 view, so y 480 of the picture.
        assertTrue(isTrail(picture.getPixel(640, 480)));
        // y 100 of the picture lies well above the trail, so only sky is expected there.
        int sky = picture.getPixel(640, 100);
        assertFalse(isTrail(sky));
        assertTrue(Color.blue(sky) > 60);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_image).getVisibility());
        assertEquals(View.GONE, activity.progressView.getVisibility());
        assertEquals("Behalten", button(R.id.right_bottom_button).getText().toString());
        assertEquals("Verwerfen", button(R.id.middle_bottom_button).getText().toString());
        assertEquals(View.INVISIBLE, button(R.id.left_bottom_button).getVisibility());
    }

    @Test
    public void previewCropSurvivesAnotherMeasureAndStopsAtThePicture() {
        capture();
        ImageView preview = (ImageView) activity.findViewById(R.id.preview_image);
        int exactly = View.MeasureSpec.EXACTLY;
        // At width 800, the 1280x960 picture scales to 600 high. In a 480 high space it is cropped
        // to 480.
        preview.measure(View.MeasureSpec.makeMeasureSpec(800, exactly), View.MeasureSpec.makeMeasureSpec(480, exactly));
        assertEquals(480, ((BitmapDrawable) preview.getDrawable()).getBitmap().getHeight());
        // The 1280x960 picture is 600 high at width 800, so a 700 high space shows all 600.
        preview.measure(View.MeasureSpec.makeMeasureSpec(800, exactly), View.MeasureSpec.makeMeasureSpec(700, exactly));
        // The crop is recomputed on each measure and never exceeds the picture's own 600.
        assertEquals(600, ((BitmapDrawable) preview.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void starViewMadeInCodeOrWithoutHeightTakesAStroke() {
        // A view made in code, with only a context, gets its size from layout alone. The stroke
        // from 20 to 180 gives 9 moves along y 50.
        StardustView made = new StardustView(activity);
        made.layout(0, 0, 200, 100);
        drawStroke(made, 20, 180, 50);
        Bitmap frame = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        made.draw(new Canvas(frame));
        assertTrue(isTrail(frame.getPixel(100, 50)));

        StardustView flat = new StardustView(activity, null);
        // Zero height, with the view made through the two-argument constructor and null
        // attributes.
        flat.layout(0, 0, 200, 0);
        // Without height there is no frame to draw into, and nothing fails.
        drawStroke(flat, 20, 180, 0);
        flat.draw(new Canvas(frame));
    }

    @Test
    public void discardReturnsToDrawingWithTheTrailCleared() {
        capture();
        button(R.id.middle_bottom_button).performClick();

        assertNull(activity.capturedImage);
        assertEquals(View.GONE, activity.findViewById(R.id.preview_image).getVisibility());
        assertTrue(stardustView().isEnabled());
        // Discarding restarts the camera preview along with drawing.
        assertTrue(shadowOf(activity.camera).isPreviewing());
        assertEquals("Galerie", button(R.id.right_bottom_button).getText().toString());
        Bitmap frame = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        stardustView().draw(new Canvas(frame));
        // Full transparency at the stroke's middle shows the discarded trail is no longer drawn.
        assertEquals(0, Color.alpha(frame.getPixel(400, 240)));
    }

    @Test
    public void keepSavesThePictureIntoTheGalleryAndOpensSharing() {
        capture();
        button(R.id.right_bottom_button).performClick();
        // The idle runs what the save task posted to the main looper, such as starting the sharing
        // screen.
        idle(100);

        // With no stored index and no earlier files, the first save gets number 1.
        File saved = new File(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.gallery_dir)),
                activity.getString(R.string.filename_prefix) + "1.jpg");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        assertEquals(1280, size.outWidth);
        assertEquals(960, size.outHeight);
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        // A media scanner broadcast carries the saved file's path, so gallery apps can find it.
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(saved.getPath(), scan.getData().getPath());

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareModeChoiceActivity.class.getName(), share.getComponent().getClassName());
        // The path goes out as a string extra under the same resource key that
        // ShareModeChoiceActivityTest passes in.
        assertEquals(saved.getPath(), share.getStringExtra(activity.getString(R.string.extra_selected_image)));
        assertNull(activity.capturedImage);
        assertEquals(View.GONE, activity.findViewById(R.id.preview_image).getVisibility());
    }

    @Test
    public void savedPicturesAreNumberedOnPastTakenNames() throws Exception {
        // The stored index is 4, and numbers 5 and 6 are already taken. The save must therefore
        // land on 7 and store 7 as the new index.
        File dir = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.gallery_dir));
        dir.mkdirs();
        String prefix = activity.getString(R.string.filename_prefix);
        new File(dir, prefix + "5.jpg").createNewFile();
        new File(dir, prefix + "6.jpg").createNewFile();
        activity.getSharedPreferences(activity.getString(R.string.prefs), Context.MODE_PRIVATE).edit()
                .putInt(activity.getString(R.string.prefs_index), 4).commit();

        new SaveBitmapTask(activity).execute(new Bitmap[] {Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)});

        // A non-zero length shows the JPEG was written, not just created.
        assertTrue(new File(dir, prefix + "7.jpg").length() > 0);
        assertEquals(7, activity.getSharedPreferences(activity.getString(R.string.prefs), Context.MODE_PRIVATE)
                .getInt(activity.getString(R.string.prefs_index), 0));
    }

    @Test
    public void pictureThatCannotBeWrittenIsNeitherCountedNorShared() throws Exception {
        // A file where the picture folder should be.
        new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.gallery_dir)).createNewFile();

        // With a file in place of the folder the write cannot succeed.
        new SaveBitmapTask(activity).execute(new Bitmap[] {Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)});
        idle(100);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
        // The index stays at its default of 0, since the failed save stored nothing.
        assertEquals(0, activity.getSharedPreferences(activity.getString(R.string.prefs), Context.MODE_PRIVATE)
                .getInt(activity.getString(R.string.prefs_index), 0));
    }
}
