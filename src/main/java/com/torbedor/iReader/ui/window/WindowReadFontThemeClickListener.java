package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.read.Config.ThemeItem;

/** A tap on a theme of the font window marks it and tells the style listener (type 1). */
class WindowReadFontThemeClickListener implements View.OnClickListener {
	final WindowReadFont font;

	WindowReadFontThemeClickListener(WindowReadFont font) {
		this.font = font;
	}

	@Override
	public void onClick(View v) {
		ThemeItem item = (ThemeItem) v.getTag();
		WindowReadFont.selectThemeOf(font, item);
		if (font.styleItemListener != null) {
			font.styleItemListener.onStyleChanged(item, 1);
		}
	}
}
