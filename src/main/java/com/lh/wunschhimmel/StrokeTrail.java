/*
 * Collects a stroke's raw points, smooths them into quadratic curves and feeds each curve point
 * through a list of brushes to a StrokeRenderer. Raw points wait in pendingPoints; smoothPoints
 * uses them in overlapping triples and moves all but the last two into finishedPoints. A clearing
 * redraw (full false) pulls the finished points back, thins them to about 20-pixel spacing,
 * recreates the canvas and redraws the whole stroke. Other calls draw only the points smoothed
 * since the last call, and full ones number them after drawnCount. reset must run before drawing,
 * since it builds the brush list.
 */
package com.lh.wunschhimmel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StrokeTrail {
      /**
       * Kind codes that StardustRenderer.drawPoint compares against; the main and tail brushes
       * both use stampKind.
       */
      static int stampKind = 2;
      static int glowKind = 3;
      static int sparkleKind = 4;
      static int dustKind = 5;
      static int fadeKind = 6;
      /**
       * Last curve point handed out; the next smoothing call measures its 1-pixel spacing from it,
       * and only reset clears it.
       */
      private Vec2 lastPoint;
      /**
       * Built by reset; drawStroke walks it in the order main, tail, glow, sparkle, dust, fade.
       */
      private List brushes;
      /**
       * finishedPoints holds raw points already smoothed; pendingPoints holds the rest, including
       * the last two kept as context for the next segment.
       */
      private List finishedPoints = new ArrayList();
      private List pendingPoints = new ArrayList();
      /**
       * Curve points drawn since the last clearing redraw; full passes add it to brush indices so
       * ramps carry on.
       */
      private int drawnCount = 0;
      private RampStyle mainBrush = new RampStyle();
      private TailStyle tailBrush = new TailStyle();
      private RampStyle glowBrush = new RampStyle();
      private RampStyle sparkleBrush = new RampStyle();
      private RampStyle dustBrush = new RampStyle();
      private TailStyle fadeBrush = new TailStyle();

      private List smoothPoints(Vec2 previous) {
            ArrayList curve = new ArrayList();

            // Each triple a, b, c gives a curve from midpoint(a, b) to midpoint(b, c) with b as
            // control, so segments meet at shared midpoints.
            for (int index = 2; index < this.pendingPoints.size(); ++index) {
                  Vec2 first = (Vec2) this.pendingPoints.get(index - 2);
                  Vec2 control = (Vec2) this.pendingPoints.get(index - 1);
                  Vec2 last = (Vec2) this.pendingPoints.get(index);
                  Vec2 start = Vec2.midpoint(control, first);
                  Vec2 end = Vec2.midpoint(last, control);
                  // Samples twice per pixel of the two legs; e.g. legs of 10 and 15 give step 0.02
                  // and 50 samples. Coinciding points give an infinite step, so only t = 0 is
                  // sampled.
                  int length = (int) (Vec2.distance(control, first) + Vec2.distance(control, last));
                  double step = 1.0D / (double) (length * 2);

                  // Quadratic curve between the two midpoints, the middle point as control point
                  for (double t = 0.0D; t < 1.0D; t += step) {
                        curve.add(Vec2.add(Vec2.add(Vec2.scale(start, Math.pow(1.0D - t, 2.0D)), Vec2.scale(control, 2.0D * (1.0D - t) * t)), Vec2.scale(end, t * t)));
                  }

                  curve.add(end);
            }

            ArrayList filtered = new ArrayList();

            for (Vec2 point : (List<Vec2>) curve) {
                  // Drops points closer than 1 pixel to the last kept one; previous starts at the
                  // caller's last point, so the spacing carries over between calls.
                  if (previous != null && !(Vec2.distance(previous, point) >= 1.0D)) {
                        continue;
                  }

                  filtered.add(point);
                  previous = point;
            }

            // The curve's final point is added again, whether the filter kept it or dropped it, so
            // the output ends at the last midpoint.
            if (curve.size() > 0) {
                  filtered.add(curve.get(curve.size() - 1));
            }

            // With fewer than three pending points no curve forms and nothing moves; e.g. five
            // pending leaves two.
            while (this.pendingPoints.size() > 2) {
                  this.finishedPoints.add(this.pendingPoints.remove(0));
            }

            return filtered;
      }

      public final void addPoint(double x, double y) {
            this.pendingPoints.add(new Vec2(x, y));
      }

      public final void drawFrame(StrokeRenderer renderer) {
            this.drawStroke(false, renderer, true);
      }

      public final void drawStroke(boolean full, StrokeRenderer renderer, boolean clear) {
            // A clearing redraw resets the count, puts finished points back in front of pending
            // ones and smooths the whole stroke again.
            if (!full && clear) {
                  this.drawnCount = 0;
                  this.pendingPoints.addAll(0, this.finishedPoints);
                  this.finishedPoints.clear();
                  ArrayList thinned = new ArrayList();
                  Vec2 previous = null;

                  for (Vec2 point : (List<Vec2>) this.pendingPoints) {
                        // e.g. points at x 0, 5, 25, 30, 50 keep 0, 25 and 50.
                        if (previous != null && !(Vec2.distance(previous, point) >= 20.0D)) {
                              continue;
                        }

                        thinned.add(point);
                        previous = point;
                  }

                  // The last raw point is added back when thinning left it at least a pixel from
                  // the last kept one, so the redraw reaches the stroke's end.
                  if (this.pendingPoints.size() > 0 && Vec2.distance(previous, (Vec2) this.pendingPoints.get(this.pendingPoints.size() - 1)) >= 1.0D) {
                        thinned.add(this.pendingPoints.get(this.pendingPoints.size() - 1));
                  }

                  this.pendingPoints = thinned;
                  // Recreates the frame at fullScale, dropping what was drawn, before the whole
                  // stroke is drawn again.
                  renderer.prepareCanvas(true);
            }

            List points = this.smoothPoints(this.lastPoint);
            if (points.size() > 0) {
                  this.lastPoint = (Vec2) points.get(points.size() - 1);
            }

            Iterator iterator = this.brushes.iterator();

            while (iterator.hasNext()) {
                  BrushStyle brush = (BrushStyle) iterator.next();

                  // Partial passes (full false) use every brush. Full passes use only brushes with
                  // drawnInFullPasses set.
                  if (!full || brush.drawnInFullPasses) {
                        for (int index = 0; index < points.size(); ++index) {
                              // Partial passes count from 0 over this call's points with total =
                              // points.size(). Full passes add drawnCount, e.g. drawnCount 120
                              // makes the third new point index 122.
                              StrokeSample sample = brush.sample(full, full ? this.drawnCount + index : index, points.size());
                              renderer.drawPoint(full, (Vec2) points.get(index), brush.kind, sample);
                        }
                  }
            }

            this.drawnCount += points.size();
      }

      /**
       * True once maxPoints curve points (300 by default) have been drawn since the last clearing
       * redraw.
       */
      public final boolean isFull() {
            return this.drawnCount >= StrokeConfig.maxPoints;
      }

      /**
       * Clears the stroke and rebuilds every brush from the current StrokeConfig values.
       */
      public final void reset() {
            this.lastPoint = null;
            this.drawnCount = 0;
            this.finishedPoints.clear();
            this.pendingPoints.clear();
            this.mainBrush.kind = stampKind;
            // The main brush ramps its size factor from 0.2 to 0.8 by default, alpha from 0.1 to 1
            // and color from secondaryColor to color.
            this.mainBrush.drawnInFullPasses = true;
            this.mainBrush.size = StrokeConfig.tail;
            this.mainBrush.startValue = StrokeConfig.minSpeed;
            this.mainBrush.endValue = StrokeConfig.smoothing;
            this.mainBrush.rampStart = 0.1D;
            this.mainBrush.rampEnd = 1.0D;
            this.mainBrush.cutoff = StrokeConfig.getStrokeWidth();
            this.mainBrush.rampLength = StrokeConfig.fadeDistance;
            this.mainBrush.startColor = StrokeConfig.secondaryColor;
            this.mainBrush.endColor = StrokeConfig.color;
            // tailBrush and fadeBrush keep drawnInFullPasses false, so full passes skip them.
            this.tailBrush.kind = stampKind;
            this.tailBrush.size = StrokeConfig.tail;
            this.tailBrush.fadeLength = StrokeConfig.getStrokeWidth();
            this.tailBrush.startValue = StrokeConfig.smoothing;
            this.tailBrush.endValue = StrokeConfig.head;
            this.tailBrush.fadeAlpha = 1.0D;
            this.glowBrush.kind = glowKind;
            this.glowBrush.drawnInFullPasses = false;
            this.glowBrush.size = StrokeConfig.tail * StrokeConfig.glowScale;
            this.glowBrush.startValue = 0.5D;
            this.glowBrush.endValue = StrokeConfig.smoothing + 0.8D;
            this.glowBrush.rampStart = 0.0D;
            this.glowBrush.rampEnd = 1.0D;
            this.glowBrush.rampLength = StrokeConfig.fadeDistance;
            this.glowBrush.startColor = StrokeConfig.noColor;
            this.glowBrush.endColor = StrokeConfig.noColor;
            // Sparkle and dust set no colors, so they keep the white defaults from BrushStyle.
            this.sparkleBrush.kind = sparkleKind;
            this.sparkleBrush.drawnInFullPasses = false;
            this.sparkleBrush.size = StrokeConfig.tail * StrokeConfig.sparkleScale;
            this.sparkleBrush.startValue = 0.0D;
            this.sparkleBrush.endValue = StrokeConfig.smoothing;
            this.sparkleBrush.rampStart = 0.0D;
            this.sparkleBrush.rampEnd = StrokeConfig.particles * StrokeConfig.rampScale;
            this.sparkleBrush.rampLength = StrokeConfig.fadeDistance;
            this.dustBrush.kind = dustKind;
            this.dustBrush.drawnInFullPasses = false;
            this.dustBrush.size = StrokeConfig.tail;
            this.dustBrush.startValue = StrokeConfig.jitterScale * StrokeConfig.smoothing;
            this.dustBrush.endValue = StrokeConfig.dustScale * StrokeConfig.smoothing;
            this.dustBrush.rampStart = StrokeConfig.particles * StrokeConfig.dustSpread;
            this.dustBrush.rampEnd = StrokeConfig.particles * StrokeConfig.dustSize;
            // By default dust ramps only over the last 90 points (30 × 3) and blanks the final 15.
            this.dustBrush.fadeAt = StrokeConfig.getStrokeWidth() * StrokeConfig.fadeFactor;
            this.dustBrush.cutoff = StrokeConfig.getStrokeWidth() / 2.0D;
            this.fadeBrush.kind = fadeKind;
            this.fadeBrush.size = StrokeConfig.tail;
            this.fadeBrush.fadeLength = StrokeConfig.getStrokeWidth();
            this.fadeBrush.startValue = StrokeConfig.smoothing;
            this.fadeBrush.endValue = StrokeConfig.head;
            this.fadeBrush.fadeAlpha = StrokeConfig.tailScale;
            // A new list on each reset, in drawing order; the brush objects themselves are reused.
            this.brushes = new ArrayList();
            this.brushes.add(this.mainBrush);
            this.brushes.add(this.tailBrush);
            this.brushes.add(this.glowBrush);
            this.brushes.add(this.sparkleBrush);
            this.brushes.add(this.dustBrush);
            this.brushes.add(this.fadeBrush);
      }
}
