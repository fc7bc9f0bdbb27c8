package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.read.Config.ThemeItem;

/** A tap on a layout style of the font window tells the style listener (type 2). */
class WindowReadFontStyleClickListener implements View.OnClickListener {
	final WindowReadFont font;

	WindowReadFontStyleClickListener(WindowReadFont font) {
		this.font = font;
	}

	@Override
	public void onClick(View v) {
		if (font.styleItemListener != null) {
			font.styleItemListener.onStyleChanged((ThemeItem) v.getTag(), 2);
		}
	}
}
