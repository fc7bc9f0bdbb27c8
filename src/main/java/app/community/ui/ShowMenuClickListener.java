/*
 * Opens the post's more menu: the owner gets one delete entry, anyone else one report entry. Both
 * item listeners reach the detail fragment and its presenter through this object's presenter
 * field.
 */
package app.community.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.extension.pop.ZYMenuPopWindow;

/**
 * 显示更多菜单的点击的监听器
 *
 */
class ShowMenuClickListener implements View.OnClickListener {
	final CommunityDetailFragment presenter;
	final boolean ownPost;

	ShowMenuClickListener(CommunityDetailFragment presenter, boolean ownPost) {
		this.presenter = presenter;
		this.ownPost = ownPost;
	}

	@Override
	public void onClick (View view){
		ZYMenuPopWindow menuPopWindow = new ZYMenuPopWindow(presenter.getActivity());
		if (ownPost) {
			menuPopWindow.setMenus(R.string.courtyard_delete);
			menuPopWindow.setOnItemClick(new DeleteMenuItemListener(this));
		} else {
			menuPopWindow.setMenus(R.string.courtyard_report);
			menuPopWindow.setOnItemClick(new ReportMenuItemListener(this));
		}
		menuPopWindow.show(view);
	}
}
