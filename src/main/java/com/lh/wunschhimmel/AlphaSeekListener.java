package com.lh.wunschhimmel;

import android.widget.SeekBar;

import unnamed.PickerConfig;

final class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SettingsActivity activity;

	AlphaSeekListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// Only updates the percent label while dragging. The stored value changes on release.
		final int curProg = seekBar.getProgress();
		final String tmpString = "" + curProg + "%";
		activity.headValue.setText(tmpString);
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar arg0) {
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		// Maps progress 0..100 linearly from minHead to maxHead. 0 gives minHead, 100 gives
		// maxHead, and 50 gives the midpoint.
		final float tmp=(PickerConfig.maxHead-PickerConfig.minHead)*seekBar.getProgress()/100f + PickerConfig.minHead;
		StrokeConfig.head = tmp;
		// The preview is stopped and started again after the new value is stored.
		activity.stardustPreview.stopPreview();
		activity.stardustPreview.startPreview();
		SettingsActivity.logSettings();
	}
}
