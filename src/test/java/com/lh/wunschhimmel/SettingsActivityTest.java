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

    @Before
    public void openFromCameraScreen() {
        // The values that the camera screen starts the trail with.
        StrokeConfig.timeStep = PickerConfig.innerRadius;
        StrokeConfig.dotScale = PickerConfig.glowScale;
        StrokeConfig.alphaScale = PickerConfig.fadeScale;
        StrokeConfig.goldColor = PickerConfig.wheelColors[PickerConfig.defaultIndex];
        StrokeConfig.violetColor = PickerConfig.wheelColors[PickerConfig.defaultWeight];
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
                balance += (Color.red(pixel) - Color.blue(pixel)) * Color.alpha(pixel);
            }
        }
        return balance;
    }

    private void assertSlider(int slider, int label, int progress) {
        assertEquals(progress, ((SeekBar) activity.findViewById(slider)).getProgress());
        assertEquals(progress + "%", ((TextView) activity.findViewById(label)).getText().toString());
    }

    @Test
    public void wheelReleaseSetsBothColoursAndTheSampleIsDrawnAgain() {
        View sample = activity.findViewById(R.id.settings_stardust_preview);
        assertTrue(redOverBlue(sample) > 0);
        // Sector 6, the blue one, lies between 216 and 252 degrees.
        touchWheel(MotionEvent.ACTION_DOWN, 234);
        touchWheel(MotionEvent.ACTION_UP, 234);
        assertEquals(PickerConfig.wheelColors[6], StrokeConfig.goldColor);
        assertEquals(PickerConfig.wheelColors[PickerConfig.sectorWeights[6]], StrokeConfig.violetColor);
        assertTrue(redOverBlue(sample) < 0);
    }

    @Test
    public void wheelSectorIsTheTenthOfTheCircleUnderTheFingerAndOnlyAReleaseChoosesIt() {
        double[] degrees = {10, 90, 270};
        int[] sectors = {0, 2, 7};
        for (int i = 0; i < degrees.length; i++) {
            touchWheel(MotionEvent.ACTION_DOWN, degrees[i]);
            touchWheel(MotionEvent.ACTION_MOVE, degrees[i]);
            assertEquals(PickerConfig.wheelColors[PickerConfig.defaultIndex], StrokeConfig.goldColor);
            touchWheel(MotionEvent.ACTION_UP, degrees[i]);
            assertEquals(PickerConfig.wheelColors[sectors[i]], StrokeConfig.goldColor);
            StrokeConfig.goldColor = PickerConfig.wheelColors[PickerConfig.defaultIndex];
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
        assertEquals(PickerConfig.trackWidth + (PickerConfig.ringScale - PickerConfig.trackWidth) * shares[0],
                StrokeConfig.timeStep, 1e-6);
        assertEquals(PickerConfig.shadowScale + (PickerConfig.outerRadius - PickerConfig.shadowScale) * shares[1],
                StrokeConfig.dotScale, 1e-6);
        assertEquals(PickerConfig.edgeScale + (PickerConfig.fullScale - PickerConfig.edgeScale) * shares[2],
                StrokeConfig.alphaScale, 1e-6);
    }

    @Test
    public void controlsShowTheValuesInPercentOfTheirRange() {
        assertSlider(R.id.settings_tail_slider, R.id.settings_tail_actual, 50);
        StrokeConfig.timeStep = PickerConfig.trackWidth + (PickerConfig.ringScale - PickerConfig.trackWidth) * 0.499;
        StrokeConfig.dotScale = PickerConfig.outerRadius;
        StrokeConfig.alphaScale = PickerConfig.edgeScale;
        activity.updateControls();
        // 49.9 is cut to 49.
        assertSlider(R.id.settings_tail_slider, R.id.settings_tail_actual, 49);
        assertSlider(R.id.settings_head_slider, R.id.settings_head_actual, 100);
        assertSlider(R.id.settings_particles_slider, R.id.settings_particles_actual, 0);
    }

    @Test
    public void resetPutsTheDefaultsBackAndStays() {
        touchWheel(MotionEvent.ACTION_UP, 234);
        StrokeConfig.timeStep = PickerConfig.ringScale;
        StrokeConfig.maxPoints = 10;
        activity.updateControls();
        activity.findViewById(R.id.left_bottom_button).performClick();

        assertEquals(PickerConfig.innerRadius, StrokeConfig.timeStep, 1e-9);
        assertEquals(PickerConfig.wheelColors[PickerConfig.defaultIndex], StrokeConfig.goldColor);
        assertEquals(PickerConfig.wheelColors[PickerConfig.defaultWeight], StrokeConfig.violetColor);
        assertEquals(400, StrokeConfig.maxPoints);
        assertSlider(R.id.settings_tail_slider, R.id.settings_tail_actual, 50);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelRestoresTheValuesOnEntryAndCloses() {
        touchWheel(MotionEvent.ACTION_UP, 234);
        StrokeConfig.dotScale = PickerConfig.outerRadius;
        activity.findViewById(R.id.middle_bottom_button).performClick();

        assertEquals(PickerConfig.wheelColors[PickerConfig.defaultIndex], StrokeConfig.goldColor);
        assertEquals(PickerConfig.glowScale, StrokeConfig.dotScale, 1e-9);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void okClosesAndLaterTrailsOnTheCameraScreenUseTheValues() {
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
        assertEquals(PickerConfig.wheelColors[6], StrokeConfig.goldColor);
        assertTrue(redOverBlue(view) < 0);
    }
}
