package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * Replacement for the page indicator library, which is not served in a usable form: a view that
 * shows the pages of a ViewPager.
 */
public interface PageIndicator {
    void setViewPager(ViewPager pager);
}
