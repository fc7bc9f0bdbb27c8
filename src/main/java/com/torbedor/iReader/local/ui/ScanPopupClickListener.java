/*
 * Opens the scan popup built from the file_scan layout and tells it whether this is the image
 * browser through initialized.
 */
package com.torbedor.iReader.local.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.base.BasePopupWindow2;
import com.torbedor.iReader.ui.extension.pop.ScanPopup;

class ScanPopupClickListener implements View.OnClickListener {

	final ActivityLocalBase activity;

	ScanPopupClickListener(ActivityLocalBase activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View mBtScanContent = BasePopupWindow2.inflateView(activity.getApplicationContext(), R.layout.file_scan);

		ScanPopup mBtScanView = new ScanPopup(mBtScanContent, activity.initialized);
		mBtScanView.setAnimationStyle(R.style.pop_top_in_animation);
		// The popup drops below the title bar, shifted right by the title bar's width, and the
		// activity is bound only after it is shown.
		mBtScanView.showAsDropDown(activity.titleLayout, activity.titleLayout.getWidth(), 0);
		mBtScanView.bindActivity(activity);

	}

}
