/*
 * Makes an image view square by reusing its measured width as its height.
 */
package com.lh.wunschhimmel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GridViewItem extends ImageView {
    public GridViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GridViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewItem(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // The width the parent allows, e.g. a 120 px column, becomes the height as well, giving
        // 120x120.
        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
