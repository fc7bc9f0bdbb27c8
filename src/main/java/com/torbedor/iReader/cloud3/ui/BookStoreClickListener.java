/*
 * Closes the cloud shelf screen, then opens the online store's index page, with the app's standard
 * parameters appended to the page address by URL.appendURLParam.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.app.URL;

class BookStoreClickListener implements View.OnClickListener {

	final ActivityCloud activity;

	BookStoreClickListener(ActivityCloud activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
		String url = URL
				.appendURLParam("http://bookstore.example/app/app.php?ca=ClientApi.GoBookStoreIndex");
		Online.openOnline(url, -1, "");
	}
}
