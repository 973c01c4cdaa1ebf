/*
 * Supplies the tutorial pager with pageCount pages, creating a new TutorialPageFragment for each
 * requested position. FragmentStatePagerAdapter saves and destroys fragments that leave the
 * pager's range.
 */
package com.lh.wunschhimmel.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public final class TutorialPagerAdapter extends FragmentStatePagerAdapter {
       private int pageCount;

       public TutorialPagerAdapter(FragmentManager fm, int pageCount) {
           super(fm);
           this.pageCount = pageCount;
       }

       @Override
    public final int getCount() {
           return pageCount;
       }

       @Override
    public final Fragment getItem(int position) {
           // With 4 pages, position 5 would map to page number 1.
           return TutorialPageFragment.newInstance(position % pageCount);
       }
   }
