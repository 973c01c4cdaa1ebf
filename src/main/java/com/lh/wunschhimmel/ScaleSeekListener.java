package com.lh.wunschhimmel;

import android.widget.SeekBar;

import unnamed.PickerConfig;

final class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SettingsActivity activity;

	ScaleSeekListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// Only updates the percent label while dragging. The stored value changes on release.
		final int curProg = seekBar.getProgress();
		final String tmpString = "" + curProg + "%";
		activity.tailValue.setText(tmpString);
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar arg0) {
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		// Maps progress 0..100 linearly from minTail to maxTail. 0 gives minTail, 100 gives
		// maxTail, and 50 gives the midpoint.
		final float tmp=(PickerConfig.maxTail-PickerConfig.minTail)*seekBar.getProgress()/100f + PickerConfig.minTail;
		StrokeConfig.tail = tmp;
		// The preview is stopped and started again after the new value is stored.
		activity.stardustPreview.stopPreview();
		activity.stardustPreview.startPreview();
		SettingsActivity.logSettings();
	}
}
