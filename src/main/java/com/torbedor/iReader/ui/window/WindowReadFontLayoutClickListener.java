package com.torbedor.iReader.ui.window;

import android.view.View;

/** The traditional-characters and vertical-layout toggles of the font window. */
class WindowReadFontLayoutClickListener implements View.OnClickListener {
	final WindowReadFont font;

	WindowReadFontLayoutClickListener(WindowReadFont font) {
		this.font = font;
	}

	@Override
	public void onClick(View v) {
		if (font.fontSizeCallback == null) {
			return;
		}
		boolean on = !v.isSelected();
		boolean changed = v == font.languageButton ? font.fontSizeCallback.onTraditionalChineseChanged(on)
				: font.fontSizeCallback.onVerticalLayoutChanged(on);
		if (changed) {
			v.setSelected(on);
		}
	}
}
