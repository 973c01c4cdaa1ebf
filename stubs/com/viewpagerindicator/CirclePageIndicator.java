package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for the page indicator library, which is not served in a usable form: one dot per
 * pager page, centred in the view, the current page's dot filled, following the pager as it is
 * swiped.
 */
public class CirclePageIndicator extends View implements PageIndicator, ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.setOnPageChangeListener(this);
        invalidate();
    }

    /**
     * a() to d() are set-up calls of the build the app was written against; they take and give
     * nothing, and this indicator's look needs none of them.
     */
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        paint.setColor(Color.WHITE);
        for (int page = 0; page < count; page++) {
            paint.setStyle(page == pager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + page * step, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
