/*
 * Handles a pick in the report-reason menu: it reads the clicked view's Aliquot tag, passes its
 * mAliquotId to the detail presenter's reportPost, then dismisses the menu.
 */
package app.community.ui;

import android.view.View;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;

/**
 * 点击报告的时候的监听器
 *
 */
class ReportItemClickListener implements ListenerSlideText {
	final ReportMenuItemListener parent;
	final ZYContextMenu menu;

	ReportItemClickListener(ReportMenuItemListener parent, ZYContextMenu menu) {
		this.parent = parent;
		this.menu = menu;
	}

	@Override
	public void onSlideClick(View view) {
		Aliquot item = (Aliquot) view.getTag();
		parent.owner.presenter.presenter.reportPost(item.mAliquotId);
		menu.dismiss();
	}
}
