/*
 * Drives the tail seek bar on the settings screen. While the bar is dragged, it only shows the
 * progress as a percentage. On release it maps the progress into StrokeConfig.tail and restarts
 * the stardust preview with the new value.
 */
package com.lh.wunschhimmel;

import android.widget.SeekBar;

import unnamed.PickerConfig;

final class TailSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SettingsActivity activity;

	TailSeekListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		activity.tailValue.setText(seekBar.getProgress() + "%");
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar arg0) {
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		// Maps progress 0..100 linearly from minTail to maxTail. 0 gives minTail, 100 gives
		// maxTail, and 50 gives the midpoint.
		StrokeConfig.tail = (PickerConfig.maxTail-PickerConfig.minTail)*seekBar.getProgress()/100f + PickerConfig.minTail;
		// The preview is stopped and started again only after the value has been written.
		activity.stardustPreview.stopPreview();
		activity.stardustPreview.startPreview();
	}
}
