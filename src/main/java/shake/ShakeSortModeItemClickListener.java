/*
 * Applies a mode picked from the sort menu: it closes the popup, enables the dialog's confirm
 * button, stores and logs the mode, then shows the choice on the middle button.
 */
package shake;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.pop.ZYMenuPopWindow;

class ShakeSortModeItemClickListener implements AdapterView.OnItemClickListener {

	final ShakeSortBookClickListener owner;
	final ZYMenuPopWindow window;
	
	ShakeSortModeItemClickListener(ShakeSortBookClickListener owner, ZYMenuPopWindow window) {
		this.owner = owner;
		this.window = window;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		window.dismiss();
		owner.owner.dialog.getConfirmButton().setEnabled(true);
		// The item id is compared with the string resource ids the menu was built from. Color maps
		// to 1, time to 3 and type to 2, and an unmatched id changes no mode.
		if (id == R.string.settings_shake_sort_book_mode_color) {
			ConfigMgr.getInstance().getGeneralConfig().setShakeSortMode(1);
			BEvent.gaEvent("ActivityIReaderLab", "arrange_dialog", "arrange_dialog_1", null);
		} else if (id == R.string.settings_shake_sort_book_mode_time) {
			ConfigMgr.getInstance().getGeneralConfig().setShakeSortMode(3);
			BEvent.gaEvent("ActivityIReaderLab", "arrange_dialog", "arrange_dialog_3", null);
		} else if (id == R.string.settings_shake_sort_book_mode_type) {
			ConfigMgr.getInstance().getGeneralConfig().setShakeSortMode(2);
			BEvent.gaEvent("ActivityIReaderLab", "arrange_dialog", "arrange_dialog_2", null);
		}
		// The same id is used as the label's string resource, so the button shows the chosen
		// mode's name.
		owner.owner.dialog.getMiddleButton().setText((int) id);
	}

}
