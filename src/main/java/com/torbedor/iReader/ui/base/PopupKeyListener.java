/*
 * Key listener that hands every key event to the popup's handleKeyEvent and always reports it as
 * consumed.
 */
package com.torbedor.iReader.ui.base;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {

	final BasePopupWindow2 popup;

	PopupKeyListener(BasePopupWindow2 popup) {
		this.popup = popup;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		popup.handleKeyEvent(keyCode, event);
		return true;
	}

}
