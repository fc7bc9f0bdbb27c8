package com.torbedor.iReader.ui.window;

import com.torbedor.iReader.ui.extension.view.Slider;

/** Dragging the font window's brightness slider sets the brightness. */
class WindowReadFontBrightListener implements Slider.OnPositionChangeListener {
	final WindowReadFont font;

	WindowReadFontBrightListener(WindowReadFont font) {
		this.font = font;
	}

	@Override
	public void onPositionChanged(Slider slider, boolean fromUser, float oldPos, float newPos, int oldValue,
			int newValue) {
		if (fromUser && font.brightListener != null) {
			font.brightListener.onChangeBright(newValue);
		}
	}
}
