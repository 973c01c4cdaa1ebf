/*
 * Displays a source bitmap scaled to the measured width and cut to the measured height, keeping
 * its top rows. setSourceBitmap must run before any measure with non-zero width and height, since
 * onMeasure reads the stored copy, and clearImage releases that copy.
 */
package com.lh.wunschhimmel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CropBottomImageView extends ImageView {
    /**
     * Private mutable copy owned by this view; onMeasure rescales from it on each pass.
     */
    private Bitmap sourceBitmap;

    public CropBottomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CropBottomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropBottomImageView(Context context) {
        super(context);
    }

    public final void clearImage() {
        if (sourceBitmap != null)
            sourceBitmap.recycle();
        sourceBitmap = null;
        setImageBitmap(null);
    }

    public final void setSourceBitmap(Bitmap sourceBitmap) {
        // Copying lets clearImage recycle the copy without touching the caller's bitmap.
        this.sourceBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);

        if (w != 0 && h != 0) {
            // Example: w 480 and a 960x1600 source give factor 0.5 and height 800, so at most 800
            // rows are kept. The source stays for the next measure; clearImage recycles it.
            float lScalingFactor = (float) w / (float) sourceBitmap.getWidth();
            int destheight = (int) (lScalingFactor * sourceBitmap.getHeight());

            Bitmap scaled = Bitmap.createScaledBitmap(sourceBitmap, w, destheight,
                    true);

            // Math.min keeps the crop inside the scaled bitmap when that bitmap is shorter than
            // the view.
            Bitmap cropped = Bitmap.createBitmap(scaled, 0, 0, w, Math.min(h, destheight));
            scaled.recycle();

            // tell the imageview to display the cropped bitmap.
            setImageBitmap(cropped);
        }
    }
}
