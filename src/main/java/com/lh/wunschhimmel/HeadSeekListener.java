/*
 * Drives the head seek bar on the settings screen. While the bar is dragged, it only shows the
 * progress as a percentage. On release it maps the progress into StrokeConfig.head and restarts
 * the stardust preview with the new value.
 */
package com.lh.wunschhimmel;

import android.widget.SeekBar;

import unnamed.PickerConfig;

final class HeadSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SettingsActivity activity;

	HeadSeekListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		activity.headValue.setText(seekBar.getProgress() + "%");
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar arg0) {
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		// Maps progress 0..100 linearly from minHead to maxHead. 0 gives minHead, 100 gives
		// maxHead, and 50 gives the midpoint.
		StrokeConfig.head = (PickerConfig.maxHead-PickerConfig.minHead)*seekBar.getProgress()/100f + PickerConfig.minHead;
		// The preview is stopped and started again only after the value has been written.
		activity.stardustPreview.stopPreview();
		activity.stardustPreview.startPreview();
	}
}
