package com.torbedor.iReader.ui.window;

import com.torbedor.iReader.View.box.listener.ListenerRangeChange;

/**
 * The font size stepper: each step shows the new size as a percentage, and the size it settles on
 * goes to the font size callback.
 */
class WindowReadFontSizeListener implements ListenerRangeChange {
	final WindowReadFont font;

	WindowReadFontSizeListener(WindowReadFont font) {
		this.font = font;
	}

	@Override
	public void onRangeChanged(int max, int min, int value) {
		if (font.fontSizeCallback != null) {
			font.fontSizeCallback.onFontSizeChanged(value);
		}
	}

	@Override
	public void onRangeEnd(int max, int min, int value) {
		WindowReadFont.updatePercentTextOf(font, value);
	}
}
