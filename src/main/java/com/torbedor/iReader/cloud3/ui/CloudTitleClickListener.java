package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Entrance.CloudLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class CloudTitleClickListener implements View.OnClickListener {

	final ActivityCloud activity;

	CloudTitleClickListener(ActivityCloud activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// One listener serves the title bar icons and dispatches on view id. Only search logs an
		// event, and other ids are ignored.
		if (R.id.title_search_icon == view.getId()) {
			BEvent.event("cldshelf_search");
			activity.showPopup();
		} else if (R.id.title_tv_note == view.getId()) {
			CloudLauncher.openCloudNoteList(activity);
		}
	}
}
