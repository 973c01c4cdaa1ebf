/*
 * Draws a button whose background is built from two bitmap resources, scaled to the height given
 * by the height measure spec and tiled, with the pressed image swapped in through a state list.
 * Each constructor runs applyStyle, which zeroes the padding, sets the text colour and loads a
 * typeface from the assets. onMeasure rebuilds the background only when that height is between 1
 * and 199 and differs from lastHeight.
 */
package com.lh.wunschhimmel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.lh.wunschhimmel.R;

public class BottomButton extends Button {
    /**
     * Height the current background was built for; 0 means none yet, so the first usable measure
     * always builds one.
     */
    private int lastHeight;

    public BottomButton(Context context) {
        super(context);
        applyStyle(context);
    }

    public BottomButton(Context context, AttributeSet xmlattrs) {
        super(context, xmlattrs);
        applyStyle(context);
    }

    public BottomButton(Context context, AttributeSet xmlattrs, int defstyle) {
        super(context, xmlattrs, defstyle);
        applyStyle(context);
    }

    private void applyStyle(Context context) {
        setPadding(0, 0, 0, 0);
        lastHeight = 0;
        setTextColor(getResources().getColor(R.color.button_text_color));
        setTypeface(Typeface.createFromAsset(context.getAssets(),
                "fonts/HelveticaDLHCGH-Roman.ttf"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // scale the background images to the measured height and tile them
        int measuredheight = View.MeasureSpec.getSize(heightMeasureSpec);

        // Spec sizes of 0, or of 200 and above, leave the existing background in place.
        if (measuredheight < 200 && measuredheight > 0) {
            // onMeasure can run many times per layout, so decoding and scaling happen only when
            // the height changes.
            if (measuredheight != lastHeight) {
                lastHeight = measuredheight;
                // create two variants of the image for both button states:
                Bitmap normal = BitmapFactory.decodeResource(getResources(),
                        R.drawable.buttonpart_inactive_ipad2x_adj);
                Bitmap active = BitmapFactory.decodeResource(getResources(),
                        R.drawable.buttonpart_active_ipad2x_adj);
                // Both images use the scale taken from the inactive image's height; e.g. a 60 px
                // spec and a 120 px high, 40 px wide image give 0.5 and a 20x60 tile.
                float scale = (float) measuredheight / (float) normal.getHeight();
                Bitmap normalscaled = Bitmap.createScaledBitmap(normal,
                        (int) (normal.getWidth() * scale), measuredheight, true);
                BitmapDrawable inactive = new BitmapDrawable(getResources(), normalscaled);
                inactive.setTileModeX(Shader.TileMode.REPEAT);
                inactive.setTileModeY(Shader.TileMode.REPEAT);
                Bitmap activescaled = Bitmap.createScaledBitmap(active,
                        (int) (active.getWidth() * scale), measuredheight, true);
                BitmapDrawable activedrawable = new BitmapDrawable(getResources(),
                        activescaled);

                // repeat the small image to get a large area:
                activedrawable.setTileModeX(Shader.TileMode.REPEAT);
                activedrawable.setTileModeY(Shader.TileMode.REPEAT);

                // use the two state variants for button state switch code:
                StateListDrawable backgrounddrawable = new StateListDrawable();
                backgrounddrawable.addState(new int[] {
                        android.R.attr.state_pressed
                }, activedrawable);
                // The empty state set matches every state, so it must come after the pressed
                // entry, because the state list uses the first entry that matches.
                backgrounddrawable.addState(new int[] {
                }, inactive);
                setBackgroundDrawable(backgrounddrawable);
            }
        }
    }
}
