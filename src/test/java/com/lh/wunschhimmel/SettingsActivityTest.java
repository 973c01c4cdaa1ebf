/*
 * Robolectric tests for the settings screen: the colour wheel, the tail, head and particles
 * sliders, and the reset, cancel and OK buttons. Each test starts from the default StrokeConfig
 * values and drives the views with synthetic touch events or clicks. It then checks the static
 * StrokeConfig fields, the slider and label texts and the pixels of the drawn sample stroke. The
 * last test also opens the camera screen, to show that values chosen here reach the trails drawn
 * there.
 */
package com.lh.wunschhimmel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.PickerConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp")
public class SettingsActivityTest {
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;

    /**
     * StrokeConfig's fields are static and outlive any one activity, so they are set to the camera
     * screen's defaults before each settings screen is built. This gives every test the same
     * values on entry.
     */
    @Before
    public void openFromCameraScreen() {
        // The values that the camera screen starts the trail with.
        StrokeConfig.tail = PickerConfig.defaultTail;
        StrokeConfig.head = PickerConfig.defaultHead;
        StrokeConfig.particles = PickerConfig.defaultParticles;
        StrokeConfig.color = PickerConfig.wheelColors[PickerConfig.defaultColorIndex];
        StrokeConfig.secondaryColor = PickerConfig.wheelColors[PickerConfig.defaultSecondaryColorIndex];
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        activity = controller.get();
        StardustActivityTest.idle(100);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Touches the wheel at the given angle, clockwise from straight up, halfway to its edge. */
    private void touchWheel(int action, double degrees) {
        View wheel = activity.findViewById(R.id.settings_colorpicker);
        double radius = wheel.getHeight() / 4.0;
        // Screen y grows downwards, so the cosine is subtracted: 0 degrees lands above the centre,
        // and 90 degrees lands to its right at (width/2 + height/4, height/2).
        touch(wheel, action, (float) (wheel.getWidth() / 2.0 + radius * Math.sin(Math.toRadians(degrees))),
                (float) (wheel.getHeight() / 2.0 - radius * Math.cos(Math.toRadians(degrees))));
    }

    /** Red minus blue over the drawn sample stroke. */
    static long redOverBlue(View view) {
        Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        long balance = 0;
        for (int x = 0; x < frame.getWidth(); x++) {
            for (int y = 0; y < frame.getHeight(); y++) {
                int pixel = frame.getPixel(x, y);
                // Each pixel adds (red minus blue) times alpha, so transparent pixels add nothing.
                // The sum is positive when red outweighs blue and negative when blue does, and a
                // long holds it over a whole view.
                balance += (Color.red(pixel) - Color.blue(pixel)) * Color.alpha(pixel);
            }
        }
        return balance;
    }

    /**
     * The label must show the same number as the slider, followed by a percent sign.
     */
    private void assertSlider(int slider, int label, int progress) {
        assertEquals(progress, ((SeekBar) activity.findViewById(slider)).getProgress());
        assertEquals(progress + "%", ((TextView) activity.findViewById(label)).getText().toString());
    }

    @Test
    public void wheelReleaseSetsBothColoursAndTheSampleIsDrawnAgain() {
        View sample = activity.findViewById(R.id.settings_stardust_preview);
        // The default sample leans red, so the later negative balance shows that it was drawn
        // again in the new colour.
        assertTrue(redOverBlue(sample) > 0);
        // Sector 6, the blue one, lies between 216 and 252 degrees.
        touchWheel(MotionEvent.ACTION_DOWN, 234);
        touchWheel(MotionEvent.ACTION_UP, 234);
        assertEquals(PickerConfig.wheelColors[6], StrokeConfig.color);
        // The secondary colour comes from secondaryColorIndices, looked up with the chosen sector.
        assertEquals(PickerConfig.wheelColors[PickerConfig.secondaryColorIndices[6]], StrokeConfig.secondaryColor);
        assertTrue(redOverBlue(sample) < 0);
    }

    @Test
    public void wheelSectorIsTheTenthOfTheCircleUnderTheFingerAndOnlyAReleaseChoosesIt() {
        // With ten sectors of 36 degrees each, 10 degrees falls in sector 0 (0 to 36), 90 in
        // sector 2 (72 to 108) and 270 in sector 7 (252 to 288).
        double[] degrees = {10, 90, 270};
        int[] sectors = {0, 2, 7};
        for (int i = 0; i < degrees.length; i++) {
            touchWheel(MotionEvent.ACTION_DOWN, degrees[i]);
            touchWheel(MotionEvent.ACTION_MOVE, degrees[i]);
            // Down and move leave the colour at its default; only the release changes it.
            assertEquals(PickerConfig.wheelColors[PickerConfig.defaultColorIndex], StrokeConfig.color);
            touchWheel(MotionEvent.ACTION_UP, degrees[i]);
            assertEquals(PickerConfig.wheelColors[sectors[i]], StrokeConfig.color);
            StrokeConfig.color = PickerConfig.wheelColors[PickerConfig.defaultColorIndex];
        }
    }

    @Test
    public void sliderReleaseStoresItsValueMappedOntoItsRange() {
        int[][] sliders = {
                {R.id.settings_tail_slider, R.id.settings_tail_actual},
                {R.id.settings_head_slider, R.id.settings_head_actual},
                {R.id.settings_particles_slider, R.id.settings_particles_actual}};
        for (int[] slider : sliders) {
            SeekBar bar = activity.findViewById(slider[0]);
            // Press at half width, drag to 80 percent and release; progress above 60 shows that
            // the drag moved the thumb past the point where it was pressed.
            touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.5f, bar.getHeight() / 2f);
            touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.8f, bar.getHeight() / 2f);
            touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 0.8f, bar.getHeight() / 2f);
            assertTrue(bar.getProgress() > 60);
            assertSlider(slider[0], slider[1], bar.getProgress());
        }
        float[] shares = {
                ((SeekBar) activity.findViewById(R.id.settings_tail_slider)).getProgress() / 100f,
                ((SeekBar) activity.findViewById(R.id.settings_head_slider)).getProgress() / 100f,
                ((SeekBar) activity.findViewById(R.id.settings_particles_slider)).getProgress() / 100f};
        // Each stored value is min + (max - min) * progress / 100; for example, progress 80 puts
        // the value four fifths of the way from min to max.
        assertEquals(PickerConfig.minTail + (PickerConfig.maxTail - PickerConfig.minTail) * shares[0],
                StrokeConfig.tail, 1e-6);
        assertEquals(PickerConfig.minHead + (PickerConfig.maxHead - PickerConfig.minHead) * shares[1],
                StrokeConfig.head, 1e-6);
        assertEquals(PickerConfig.minParticles + (PickerConfig.maxParticles - PickerConfig.minParticles) * shares[2],
                StrokeConfig.particles, 1e-6);
    }

    @Test
    public void controlsShowTheValuesInPercentOfTheirRange() {
        assertSlider(R.id.settings_tail_slider, R.id.settings_tail_actual, 50);
        StrokeConfig.tail = PickerConfig.minTail + (PickerConfig.maxTail - PickerConfig.minTail) * 0.499;
        StrokeConfig.head = PickerConfig.maxHead;
        StrokeConfig.particles = PickerConfig.minParticles;
        // updateControls reads the static values back into the sliders and labels: max shows as
        // 100 and min as 0.
        activity.updateControls();
        // 49.9 is cut to 49.
        assertSlider(R.id.settings_tail_slider, R.id.settings_tail_actual, 49);
        assertSlider(R.id.settings_head_slider, R.id.settings_head_actual, 100);
        assertSlider(R.id.settings_particles_slider, R.id.settings_particles_actual, 0);
    }

    @Test
    public void resetPutsTheDefaultsBackAndStays() {
        touchWheel(MotionEvent.ACTION_UP, 234);
        StrokeConfig.tail = PickerConfig.maxTail;
        // maxPoints has no slider; setting it here checks that reset also puts it back to 400.
        StrokeConfig.maxPoints = 10;
        activity.updateControls();
        // The left button resets the values and redraws the controls but keeps the screen open.
        activity.findViewById(R.id.left_bottom_button).performClick();

        assertEquals(PickerConfig.defaultTail, StrokeConfig.tail, 1e-9);
        assertEquals(PickerConfig.wheelColors[PickerConfig.defaultColorIndex], StrokeConfig.color);
        assertEquals(PickerConfig.wheelColors[PickerConfig.defaultSecondaryColorIndex], StrokeConfig.secondaryColor);
        assertEquals(400, StrokeConfig.maxPoints);
        assertSlider(R.id.settings_tail_slider, R.id.settings_tail_actual, 50);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelRestoresTheValuesOnEntryAndCloses() {
        touchWheel(MotionEvent.ACTION_UP, 234);
        StrokeConfig.head = PickerConfig.maxHead;
        // The middle button puts back the values the screen had when it opened, which are the
        // defaults set before the test, and then closes the screen.
        activity.findViewById(R.id.middle_bottom_button).performClick();

        assertEquals(PickerConfig.wheelColors[PickerConfig.defaultColorIndex], StrokeConfig.color);
        assertEquals(PickerConfig.defaultHead, StrokeConfig.head, 1e-9);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void okClosesAndLaterTrailsOnTheCameraScreenUseTheValues() {
        // The settings screen from setup is torn down, so that a new one can be opened on top of a
        // paused camera screen.
        controller.pause().stop().destroy();
        ActivityController<StardustActivity> camera = Robolectric.buildActivity(StardustActivity.class).setup();
        camera.pause();
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        activity = controller.get();
        StardustActivityTest.idle(100);
        touchWheel(MotionEvent.ACTION_UP, 234);
        activity.findViewById(R.id.right_bottom_button).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        camera.resume();
        StardustView view = camera.get().findViewById(R.id.stardustView);
        view.captureListener = null;
        StardustActivityTest.drawStroke(view, 100, 700, 240);
        assertEquals(PickerConfig.wheelColors[6], StrokeConfig.color);
        // The stroke drawn after resume leans blue, so the colour chosen in settings reached the
        // camera screen's trail.
        assertTrue(redOverBlue(view) < 0);
    }
}
