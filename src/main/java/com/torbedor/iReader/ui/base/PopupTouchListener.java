/*
 * Touch listener that hands every touch to the popup's onViewTouch and always reports it as
 * consumed.
 */
package com.torbedor.iReader.ui.base;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

	final BasePopupWindow2 popup;

	PopupTouchListener(BasePopupWindow2 popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		popup.onViewTouch(v, event);
		return true;
	}

}
