/*
 * Plain JUnit tests, without the Robolectric runner, for the stroke trail and its brush styles.
 * Recorder is a StrokeRenderer that records only positions, so tests can count and measure the
 * points StrokeTrail emits after points are added with addPoint and drawn with drawStroke. The
 * style tests call sample with a flag, an index and a count, and check size, alpha and color, or
 * the shared EMPTY sample. blendColor is checked channel by channel.
 */
package com.lh.wunschhimmel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StrokeRulesTest {

    /** Keeps the points that the trail hands to its renderer, brush by brush. */
    private static final class Recorder implements StrokeRenderer {
        /**
         * Positions are kept in call order. Brush kind and sample are ignored, so points from all
         * brushes end up in one list.
         */
        final List<Vec2> points = new ArrayList<Vec2>();

        @Override
        public void prepareCanvas(boolean fullScale) {
        }

        @Override
        public void drawPoint(boolean offline, Vec2 pos, int kind, StrokeSample sample) {
            points.add(pos);
        }
    }

    @Test
    public void trailSmoothsItsPointsIntoACurveSampledAboutEveryPixel() {
        StrokeTrail trail = new StrokeTrail();
        trail.reset();
        Recorder recorder = new Recorder();
        trail.addPoint(0, 0);
        trail.addPoint(10, 0);
        trail.drawStroke(true, recorder, false);
        assertTrue("fewer than three points make no curve", recorder.points.isEmpty());

        trail.addPoint(20, 10);
        trail.drawStroke(true, recorder, false);
        // A full pass draws only the main brush: from the midpoint (5,0) to the midpoint (15,5).
        List<Vec2> curve = recorder.points;
        assertEquals(5, curve.get(0).x, 1e-9);
        assertEquals(0, curve.get(0).y, 1e-9);
        assertEquals(15, curve.get(curve.size() - 1).x, 1e-9);
        assertEquals(5, curve.get(curve.size() - 1).y, 1e-9);
        assertTrue(curve.size() > 8);
        // Only the steps before the last are checked; the final step may be shorter so the curve
        // ends exactly on the midpoint.
        for (int i = 1; i < curve.size() - 1; i++) {
            assertTrue(Vec2.distance(curve.get(i - 1), curve.get(i)) >= 1.0);
            assertTrue(Vec2.distance(curve.get(i - 1), curve.get(i)) < 1.5);
        }
    }

    @Test
    public void trailIsFullOnceMaxPointsCurvePointsAreDrawn() {
        int maxPoints = StrokeConfig.maxPoints;
        // maxPoints is static, so it is restored in finally; otherwise a failed assertion would
        // leave the lower limit for other tests.
        StrokeConfig.maxPoints = 30;
        try {
            StrokeTrail trail = new StrokeTrail();
            trail.reset();
            // Three points give a midpoint curve from x 5 to x 15, about ten pixel-spaced points,
            // which is below the limit of 30.
            for (int x = 0; x <= 20; x += 10) {
                trail.addPoint(x, 0);
            }
            trail.drawStroke(true, new Recorder(), false);
            assertFalse(trail.isFull());
            // With points up to x 60 the curve runs from 5 to 55, about fifty points, which is
            // past 30.
            for (int x = 30; x <= 60; x += 10) {
                trail.addPoint(x, 0);
            }
            trail.drawStroke(true, new Recorder(), false);
            assertTrue(trail.isFull());
        } finally {
            StrokeConfig.maxPoints = maxPoints;
        }
    }

    @Test
    public void everyRebuildDrawsTheSameTrailOnce() {
        StrokeTrail trail = new StrokeTrail();
        trail.reset();
        // Eleven points at x 0, 30, up to 300.
        for (int x = 0; x <= 300; x += 30) {
            trail.addPoint(x, 0);
        }
        Recorder first = new Recorder();
        trail.drawStroke(false, first, true);
        for (int pass = 0; pass < 2; pass++) {
            Recorder again = new Recorder();
            // Equal counts on each later pass show that drawing does not consume or extend the
            // trail.
            trail.drawStroke(false, again, true);
            assertEquals(first.points.size(), again.points.size());
        }
    }

    @Test
    public void rampStyleRampsFromStartToEndAndLeavesOutTheCutoff() {
        RampStyle main = new RampStyle();
        main.size = 2.0;
        main.startValue = 0.2;
        main.endValue = 0.8;
        main.rampStart = 0.1;
        main.rampEnd = 1.0;
        main.cutoff = 30;
        main.startColor = Color.BLACK;
        main.endColor = Color.WHITE;

        // A cutoff of 30 out of 100 leaves 70 points, and index 35 is halfway (t 0.5). The value
        // becomes 0.2 + 0.5 * 0.6 = 0.5, times size 2, giving 1.0. Alpha becomes 0.1 + 0.5 * 0.9 =
        // 0.55, and the color is halfway from black to white. Index 71 lies beyond the 70.
        StrokeSample middle = main.sample(false, 35, 100);
        assertEquals(0.5 * 2.0, middle.size, 1e-9);
        assertEquals(0.55, middle.alpha, 1e-9);
        assertEquals(Color.rgb(127, 127, 127), middle.color);
        assertSame(StrokeSample.EMPTY, main.sample(false, 71, 100));

        // Offline passes ramp over rampLength points and keep the end values past it.
        main.rampLength = 50;
        // Index 71 lies past the cutoff, yet offline it still draws, at the end value of 0.8.
        assertEquals(0.8 * 2.0, main.sample(true, 71, 100).size, 1e-9);

        // With fadeAt only the last fadeAt points draw.
        main.fadeAt = 60;
        assertSame(StrokeSample.EMPTY, main.sample(false, 39, 100));
        // The window starts at index 40 with the start value, 0.2 * 2.
        assertEquals(0.2 * 2.0, main.sample(false, 40, 100).size, 1e-9);
    }

    @Test
    public void tailStyleSwellsInTheMiddleOfItsWindowOnly() {
        TailStyle tail = new TailStyle();
        tail.size = 1.0;
        tail.startValue = 0.8;
        tail.endValue = 2.0;
        tail.fadeLength = 30;
        tail.fadeAlpha = 0.7;

        // A fadeLength of 30 out of 100 opens the window at index 70, which starts at the start
        // value.
        assertEquals(0.8, tail.sample(false, 70, 100).size, 1e-9);
        StrokeSample swell = tail.sample(false, 85, 100);
        // Index 85 is the middle of the window, 70 to 99, and reaches the end value and fadeAlpha.
        assertEquals(2.0, swell.size, 1e-9);
        assertEquals(0.7, swell.alpha, 1e-9);
        assertSame(StrokeSample.EMPTY, tail.sample(false, 69, 100));
        // The offline pass gives EMPTY even inside the window.
        assertSame(StrokeSample.EMPTY, tail.sample(true, 85, 100));
    }

    @Test
    public void blendColorMixesEachChannel() {
        // Each channel is the mean: (216+232)/2 = 224, (104+215)/2 = 159.5, shown as 159, and
        // (253+121)/2 = 187.
        assertEquals(Color.rgb(224, 159, 187),
                BrushStyle.blendColor(0.5, Color.rgb(216, 104, 253), Color.rgb(232, 215, 121)));
    }
}
