/*
 * Handles the sort options dialog's buttons. Confirm dismisses the dialog and runs the sort task,
 * and cancel only dismisses it. The middle button keeps the dialog open and shows a menu of the
 * color, type and time modes under itself; ShakeSortModeItemClickListener handles the pick.
 */
package shake;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.pop.ZYMenuPopWindow;

class ShakeSortBookClickListener implements View.OnClickListener {

	final ShakeSortBookHandler owner;

	ShakeSortBookClickListener(ShakeSortBookHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.dialog.getConfirmButton()) {
			owner.dialog.dismiss();
			owner.runSortTask();
		} else if (v == owner.dialog.getCancelButton()) {
			owner.dialog.dismiss();
		} else if (v == owner.dialog.getMiddleButton()) {
			ZYMenuPopWindow menu = new ZYMenuPopWindow(new int[] {
					R.string.settings_shake_sort_book_mode_color,
					R.string.settings_shake_sort_book_mode_type,
					R.string.settings_shake_sort_book_mode_time });
			menu.setOnItemClick(new ShakeSortModeItemClickListener(this, menu));
			BEvent.gaEvent("ActivityIReaderLab", "arrange_dialog", "arrange_dialog_show", null);
			menu.show(v);
		}
	}

}
