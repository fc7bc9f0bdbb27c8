/*
 * Handles the single delete entry in the own-post menu by calling deletePost on the detail
 * fragment's presenter, whatever row is clicked.
 */
package app.community.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击删除菜单的时候触发的事件
 *
 */
class DeleteMenuItemListener implements AdapterView.OnItemClickListener {
	final ShowMenuClickListener owner;

	DeleteMenuItemListener(ShowMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		owner.presenter.presenter.deletePost();
	}
}
