/*
 * Opens a second context menu of report reasons when the report entry of the post menu is chosen;
 * ReportItemClickListener handles the chosen reason.
 */
package app.community.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;

import java.util.ArrayList;

/**
 * 报告菜单项的点击的监听器
 *
 */
class ReportMenuItemListener implements AdapterView.OnItemClickListener {
	final ShowMenuClickListener owner;

	ReportMenuItemListener(ShowMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		ArrayList<Aliquot> list = IMenu.initReport();
		// A new menu is built from IMenu.initReport on each click; its instance is handed to the
		// item listener so that listener can dismiss it.
		ZYContextMenu contexMenu = new ZYContextMenu(owner.presenter.getActivity());
		contexMenu.showMenu(list, 19, 0, new ReportItemClickListener(this, contexMenu));
		contexMenu.show();
	}
}
