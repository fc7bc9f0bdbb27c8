/*
 * Handles the open-book dialog's buttons and always dismisses the dialog first. Confirm or middle
 * opens the book, and the middle button also turns off future dialogs. Any other view only logs a
 * close event.
 */
package shake;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.ConfigMgr;

class ShakeOpenBookClickListener implements View.OnClickListener {

	final ShakeOpenBookHandler owner;

	ShakeOpenBookClickListener(ShakeOpenBookHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		if (v == owner.dialog.getConfirmButton() || v == owner.dialog.getMiddleButton()) {
			owner.openBook();
			if (v == owner.dialog.getMiddleButton()) {
				ConfigMgr.getInstance().getGeneralConfig().setShowShakeOpenBookDialog(false);
			}
		} else {
			BEvent.gaEvent("ActivityIReaderLab", "arrange_dialogtype", "openbook_dialog_close", null);
		}
	}
	
}
