/*
 * Write button click in the courtyard; it asks the fragment's presenter to open the publish
 * window, then logs the click_write community operation to Umeng.
 */
package app.community.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;

/**
 * 点击写作按钮的监听器
 *
 */
class WriteClickListener implements View.OnClickListener {
	final CourtyardFragment fragment;

	WriteClickListener(CourtyardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dataManager.openPublishWindow();
		BEvent.umEvent("community_operation", UmengParams.buildParams("operation", "click_write"));
	}
}
