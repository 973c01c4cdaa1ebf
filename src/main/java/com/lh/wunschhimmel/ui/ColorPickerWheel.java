/*
 * Shows one of ten wheel images in a frame and lets a WheelTouchListener, attached in init, swap
 * the image and report a sector index. drawnIndex tracks the image on screen, selectedIndex holds
 * the last index confirmed on release, and listener receives that index.
 */
package com.lh.wunschhimmel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lh.wunschhimmel.R;

public class ColorPickerWheel extends FrameLayout {

    /**
     * Set only by the touch listener, on release.
     */
    int selectedIndex = 0;
    /**
     * Compared by the touch listener so the image is not rebuilt while the sector stays the same.
     */
    int drawnIndex = 0;
    OnColorSelectedListener listener;
    private Context context;
    private int[] pickerImages = {
            R.drawable.color_picker_0_2x,
            R.drawable.color_picker_1_2x,
            R.drawable.color_picker_2_2x,
            R.drawable.color_picker_3_2x,
            R.drawable.color_picker_4_2x,
            R.drawable.color_picker_5_2x,
            R.drawable.color_picker_6_2x,
            R.drawable.color_picker_7_2x,
            R.drawable.color_picker_8_2x,
            R.drawable.color_picker_9_2x
    };

    public ColorPickerWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ColorPickerWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorPickerWheel(Context context) {
        super(context);
        init(context);
    }

    private void init(Context iContext) {
        this.context = iContext;
        showImage(0);
        this.setOnTouchListener(new WheelTouchListener(this));
    }

    /**
     * Replaces the single child with a new ImageView; index must be 0 to 9 or the array lookup
     * throws.
     */
    final void showImage(int index) {
        ImageView img = new ImageView(context);
        img.setImageResource(pickerImages[index]);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img.setAdjustViewBounds(true);
        removeAllViews();
        addView(img);
    }

    /**
     * Changes only the shown image and drawnIndex; selectedIndex and the listener are left
     * untouched.
     */
    public final void select(int index) {
        showImage(index);
        drawnIndex = index;
    }

    public final void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

}
