/*
 * Click handler that starts the slogan on the activity's guideSlogan view.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.view.View;

class OpenPreviewClickListener implements View.OnClickListener {
	final SelectBookActivity activity;

	OpenPreviewClickListener(SelectBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.guideSlogan.startSlogan();
	}
}
