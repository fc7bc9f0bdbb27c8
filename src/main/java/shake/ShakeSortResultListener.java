/*
 * Handles sort task results, and only code 3 does anything. While the first-tip flag is set and
 * restore is disabled, it clears the flag, so the tip appears only once. It then shows a tip
 * dialog whose confirm opens the lab through ShakeGotoLabConfirmListener. All other codes are
 * ignored.
 */
package shake;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;

import lordetia.task.LordeTiaTask;

class ShakeSortResultListener implements LordeTiaTask.SortCallback {

	final ShakeSortBookHandler owner;

	ShakeSortResultListener(ShakeSortBookHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int code) {
		switch (code) {
			case 3: {
				if (ConfigMgr.getInstance().getGeneralConfig().shakeSortFirstTip && !ConfigMgr.getInstance().getGeneralConfig().enableShakeRestore) {
					ConfigMgr.getInstance().getGeneralConfig().clearShakeSortFirstTip();
					APP.showTypedTwoLineDialog(APP.getString(R.string.tts_dlg_restmind_title), 
							APP.getString(R.string.dialog_shake_sort_tip),
							R.array.lab_goto_open_tip,
							new ShakeGotoLabConfirmListener(this), null);
				}
				break;
			}
		}
	}

}
