/*
 * Draws the glittering stroke. StrokeTrail hands over curve points, each with a brush kind and a
 * sample. Each kind is drawn as tinted, rotated copies of one dust bitmap onto an offscreen frame
 * bitmap, which renderFrame then stretches onto the target canvas. init must load the bitmap and
 * setSize must create the frame before anything shows. While needsInit is set, the next
 * renderFrame draws a preset parabola stroke in place of the trail's own points.
 */
package com.lh.wunschhimmel;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public final class StardustRenderer implements StrokeRenderer {
      /**
       * Set from outside so the next renderFrame resets the trail and draws the preset parabola;
       * cleared once that is done.
       */
      public boolean needsInit;
      /**
       * After init, dustBitmap and stampBitmap refer to the same white bitmap that carries its
       * shape in alpha.
       */
      private Bitmap dustBitmap;
      private Bitmap frameBitmap;
      private Bitmap stampBitmap;
      /**
       * frameCanvas draws into frameBitmap through the scale matrix from prepareCanvas.
       * overlayCanvas is the caller's canvas and is set only during offline renderFrame calls.
       */
      private Canvas frameCanvas;
      private Canvas overlayCanvas;
      private int viewWidth;
      private int viewHeight;
      private Paint paint = new Paint();
      private Paint bitmapPaint = new Paint();
      /**
       * View-sized destination, so a frame built at preview scale is stretched back to view size.
       */
      private Rect frameRect;

      private void drawStamp(Canvas canvas, Bitmap bitmap, int color, Vec2 pos, double scale, double alpha, double rotation) {
            this.drawBitmapAt(canvas, bitmap, color, pos, scale, scale, alpha, rotation, this.paint);
      }

      private void drawBitmapAt(Canvas canvas, Bitmap bitmap, int color, Vec2 pos, double scaleX, double scaleY, double alpha, double rotation, Paint paint) {
            Matrix matrix = new Matrix();
            // Centres the bitmap on the origin, scales and rotates it about that centre, then
            // moves the centre to pos.
            matrix.postTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
            matrix.postScale((float)scaleX, (float)scaleY);
            matrix.postRotate((float)rotation);
            matrix.postTranslate((float)pos.x, (float)pos.y);
            // Alpha 1 maps to 255. The LightingColorFilter multiplies the white bitmap by color,
            // so the stamp takes that tint.
            this.paint.setAlpha((int)(255.0D * alpha));
            this.paint.setColorFilter(new LightingColorFilter(color, 1));
            canvas.drawBitmap(bitmap, matrix, paint);
      }

      private void sprinkleDust(Canvas canvas, Vec2 pos, int color, double baseScale, double scaleDot, double alpha, double count) {
            // drawPoint passes scaleDot 0.05 or 0.08, so the divisor is 0.05 and dots land in a
            // square of half-width 20 × baseScale around pos.
            double radius = baseScale / Math.min(scaleDot, 0.05D);

            // count is the expected number of dots: 2.3 draws two for sure and a third with
            // probability 0.3, while zero or less draws none.
            for (double remaining = count; remaining > 0.0D; --remaining) {
                  if (Math.random() <= remaining) {
                        Vec2 dotPos = Vec2.add(pos, new Vec2(Math.random() * 2.0D * radius - radius, Math.random() * 2.0D * radius - radius));
                        double rotation = 360.0D * Math.random();
                        // Each dot is scaled by scaleDot across and 0.05 down, then turned to a
                        // random angle.
                        this.drawBitmapAt(canvas, this.stampBitmap, color, dotPos, scaleDot, 0.05D, alpha, rotation, this.paint);
                  }
            }
      }

      private static Bitmap loadDustBitmap(Resources resources) {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.dust2);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            int[] pixels = new int[newBitmap.getWidth() * newBitmap.getHeight()];
            bitmap.getPixels(pixels, 0, newBitmap.getWidth(), 0, 0, newBitmap.getWidth(), newBitmap.getHeight());

            // Red channel becomes the alpha channel, the color itself becomes white
            for (int i = 0; i < pixels.length; ++i) {
                  // e.g. 0xFF804020 shifts to 0x80402000, the mask keeps 0x80000000, and the OR
                  // gives 0x80FFFFFF.
                  pixels[i] = pixels[i] << 8 & ~0xffffff | 0xffffff;
            }

            newBitmap.setPixels(pixels, 0, newBitmap.getWidth(), 0, 0, newBitmap.getWidth(), newBitmap.getHeight());
            return newBitmap;
      }

      /**
       * Changes view size.
       *
       * @param width  Width
       * @param height Height
       */
      public final void setSize(int width, int height) {
            this.viewWidth = width;
            this.viewHeight = height;
            // Rebuilds the frame at previewScale and drops what was drawn before. Sizes must be
            // positive, since Bitmap.createBitmap rejects zero.
            this.prepareCanvas(false);
      }

      /**
       * Must run before any drawing, because it loads the stamp bitmap that every kind draws with.
       */
      public final void init(Resources resources) {
            this.paint.setAntiAlias(true);
            this.paint.setDither(true);
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            this.dustBitmap = loadDustBitmap(resources);
            this.stampBitmap = this.dustBitmap;
            this.bitmapPaint.setAntiAlias(true);
            this.bitmapPaint.setDither(true);
            this.bitmapPaint.setFilterBitmap(true);
      }

      public final void render(Canvas canvas, boolean offline, StrokeTrail trail) {
            this.renderFrame(canvas, offline, trail, true);
      }

      public final void renderFrame(Canvas canvas, boolean offline, StrokeTrail trail, boolean clear) {
            // Nothing is drawn until setSize has created frameBitmap.
            if (this.frameBitmap != null) {
                  // drawPoint sends non-full points to overlayCanvas when it is set. Here such
                  // points come only from the preset stroke; full passes still draw into
                  // frameBitmap.
                  this.overlayCanvas = !offline ? null : canvas;
                  if (this.needsInit) {
                        trail.reset();
                        float scale = StrokeConfig.fullScale;
                        // Initial stroke along a parabola across the view
                        int start = (int) ((float) this.viewWidth * scale / 5.0F);
                        int end = (int) ((float) this.viewWidth * scale) * 3 / 4;
                        int middle = start + (end - start) / 2;
                        double spread = (double) ((middle - start) * (middle - start));
                        double curvature = 1.0D;
                        // spread is zero only when the view is so narrow that middle equals start;
                        // curvature then stays 1.
                        if (spread != 0.0D) {
                              curvature = (double) this.viewHeight * scale / (spread * 3.0D);
                        }

                        for (int x = start; x < end; x += 2) {
                              trail.addPoint((float) this.viewWidth * scale - x, (middle - x) * curvature * (middle - x) + (float) this.viewHeight * scale / 3.0F);
                        }

                        // drawFrame does a clearing redraw, which also recreates the frame at
                        // fullScale.
                        trail.drawFrame(this);
                        this.needsInit = false;
                  } else {
                        trail.drawStroke(offline, this, clear);
                  }

                  // Cleared so that drawPoint calls made outside renderFrame draw into
                  // frameCanvas.
                  this.overlayCanvas = null;
                  canvas.drawBitmap(this.frameBitmap, null, this.frameRect, this.bitmapPaint);
            }
      }

      @Override
      public final void prepareCanvas(boolean fullScale) {
            float scale;
            if (fullScale) {
                  scale = StrokeConfig.fullScale;
            } else {
                  scale = StrokeConfig.previewScale;
            }

            // e.g. a 1000 × 600 view at scale 0.5 gives a 500 × 300 bitmap, and the canvas matrix
            // lets callers keep drawing in view coordinates.
            this.frameBitmap = Bitmap.createBitmap((int) ((float) this.viewWidth * scale), (int) ((float) this.viewHeight * scale), Bitmap.Config.ARGB_8888);
            this.frameCanvas = new Canvas(this.frameBitmap);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            this.frameCanvas.setMatrix(matrix);
            this.frameRect = new Rect(0, 0, this.viewWidth, this.viewHeight);
      }

      @Override
      public final void drawPoint(boolean offline, Vec2 pos, int type, StrokeSample sample) {
            Canvas target;
            // Only non-full points go to the caller's canvas, and only while renderFrame has set
            // overlayCanvas.
            if (!offline && this.overlayCanvas != null) {
                  target = this.overlayCanvas;
            } else {
                  target = this.frameCanvas;
            }

            // Each kind code from StrokeTrail matches one branch. EMPTY samples draw with zero
            // alpha or a zero dust count, so they leave nothing visible.
            if (type == StrokeTrail.stampKind) {
                  this.drawStamp(target, this.dustBitmap, sample.color, pos, sample.size * 0.4D, sample.alpha * 0.2D, Math.random() * 360.0D);
            }

            if (type == StrokeTrail.glowKind) {
                  this.drawStamp(target, this.stampBitmap, sample.color, pos, 0.7D * Math.max(0.4D, sample.size), 0.07D * Math.min(0.6D, sample.alpha), Math.random() * 360.0D);
            }

            if (type == StrokeTrail.sparkleKind) {
                  // Sparkle and dust use the sample alpha as the expected dot count. Their paint
                  // alpha is capped at 0.1 for sparkle and 0.7 for dust.
                  this.sprinkleDust(target, pos, sample.color, sample.size, 0.05D, 0.1D * Math.min(sample.alpha, 1.0D), sample.alpha);
            }

            if (type == StrokeTrail.dustKind) {
                  this.sprinkleDust(target, pos, sample.color, sample.size, 0.08D, 0.7D * Math.min(1.0D, sample.alpha * 1.5D), sample.alpha);
            }

            if (type == StrokeTrail.fadeKind) {
                  this.drawStamp(target, this.stampBitmap, sample.color, pos, sample.size * 0.8D, sample.alpha * 0.05D, Math.random() * 360.0D);
            }
      }
}
