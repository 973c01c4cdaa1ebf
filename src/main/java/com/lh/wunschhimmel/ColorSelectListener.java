package com.lh.wunschhimmel;

import com.lh.wunschhimmel.ui.OnColorSelectedListener;

import unnamed.PickerConfig;

final class ColorSelectListener implements OnColorSelectedListener {

	final SettingsActivity activity;

	ColorSelectListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onColorSelected(final int colorNum) {
		// colorNum must index both wheelColors and secondaryColorIndices.
		// secondaryColorIndices[colorNum] is itself used as an index into wheelColors, so it must
		// also be in range.
		StrokeConfig.color = PickerConfig.wheelColors[colorNum];
		StrokeConfig.secondaryColor = PickerConfig.wheelColors[PickerConfig.secondaryColorIndices[colorNum]];
		activity.stardustPreview.stopPreview();
		activity.stardustPreview.startPreview();
	}
}
