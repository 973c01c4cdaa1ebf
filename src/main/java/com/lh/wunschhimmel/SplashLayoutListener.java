/*
 * Records the splash view's size on the first global layout, when real dimensions are known. It
 * then unregisters itself, so later layouts don't overwrite the size.
 */
package com.lh.wunschhimmel;

import android.view.ViewTreeObserver;

final class SplashLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SplashActivity activity;
	
	SplashLayoutListener(final SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onGlobalLayout() {
		activity.screenHeight = activity.screenView.getHeight();
		activity.screenWidth = activity.screenView.getWidth();
        activity.screenView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
