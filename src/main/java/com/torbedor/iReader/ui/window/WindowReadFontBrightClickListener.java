package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.read.Config.ConfigMgr;

/** The brightness icon of the font window switches system brightness on or off. */
class WindowReadFontBrightClickListener implements View.OnClickListener {
	final WindowReadFont font;

	WindowReadFontBrightClickListener(WindowReadFont font) {
		this.font = font;
	}

	@Override
	public void onClick(View v) {
		boolean auto = !ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness;
		font.setAutoBrightness(auto);
		if (font.brightListener != null) {
			font.brightListener.onSwitchSys(auto);
		}
	}
}
