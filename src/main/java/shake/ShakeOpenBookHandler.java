/*
 * Opens a book from the shelf in response to a shake while shake-to-open is enabled. onShake
 * queries the shelf items and hands the cursor to a ShelfBookSorter. Depending on the config, it
 * then either shows a confirm dialog or calls openBook at once. openBook uses the sorter that
 * onShake builds, so it must run after onShake has created one.
 */
package shake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Vibrator;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.home.HomeTabCallback;
import com.torbedor.iReader.lab.ActivityShakeCompatProxy;
import com.torbedor.iReader.plugin.fragment.ProxyFragmentActivity;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.setting.ui.ActivityBaseSetting;
import com.torbedor.iReader.tools.Util;

import labdialog.ButtonDialog;
import shelfbook.ShelfBookSorter;

public class ShakeOpenBookHandler extends ShakeHandler {

	ShelfBookSorter sorter;

	public ShakeOpenBookHandler(Activity actv, ShakeDetector sd) {
		super(actv, sd);
	}

	private void createDialog() {
		// The dialog is built only once and reused by later shakes.
		if (dialog == null) {
			dialog = new ButtonDialog(activity, R.array.lab_shake_open_btn);
			dialog.setTitle(R.string.settings_shake_open_book);
			dialog.setTip(activity.getResources().getString(R.string.settings_shake_open_book_tip));
			dialog.setSwitch(activity.getResources().getString(R.string.settings_shake_open_book_switch_tip), true);
			dialog.setToggleListener(new ShakeOpenBookSwitchListener(this));
			dialog.setButtonClickListener(new ShakeOpenBookClickListener(this));
		}
	}

	final void openBook() {
		BEvent.gaEvent("ActivityIReaderLab", "arrange_dialogtype", "openbook_dialog_click", null);
		if (ConfigMgr.getInstance().getGeneralConfig().enableShakeOpenBook) {
			// From a settings activity the activity is only finished and no book is opened. When
			// shake-to-open is disabled, the detector is released instead.
			if (activity instanceof ActivityBaseSetting) {
				activity.finish();
			} else {
				sorter.openBook(activity);
			}
		} else {
			detector.release();
		}
	}

	@Override
	public void onShake() {
		if (ConfigMgr.getInstance().getGeneralConfig().enableShakeOpenBook) {
			// A proxy fragment activity hands the shake to ActivityShakeCompatProxy, started
			// without a transition, and returns.
			if (activity instanceof ProxyFragmentActivity) {
				Intent intent = new Intent(activity, ActivityShakeCompatProxy.class);
				activity.startActivity(intent);
				Util.overridePendingTransition(activity, 0, 0);
				return;
			} else {
				Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
				DBAdapter dbAdapter = DBAdapter.getInstance();
				// Shelf items of types 3 and 4 are left out, and rows come in shelf order.
				Cursor cursor = dbAdapter.execRawQuery("select * from shelfitem where shelfItemType <> 3 and shelfItemType <> 4 order by shelfItemOrder");
				// Only exactly one row takes the empty-shelf path. Zero rows, or more than one,
				// build a sorter from the cursor, which is not closed in that branch.
				if (cursor.getCount() == 1) {
					if ((activity instanceof HomeTabCallback) && ((HomeTabCallback) activity).isBookshelfReady()) {
						ShelfBookSorter.showEmptyShelfTip(activity);
					} else {
						APP.showTwoLineDialog(APP.getString(R.string.settings_shake_sort_book),
								APP.getString(R.string.dialog_shake_open_store_tip),
								new ShakeOpenBookConfirmListener(this), null);
					}
					SPHelperTemp.getInstance().setString("shake_sort_rencent_book", "");
					vibrator.vibrate(300);
					cursor.close();
				} else {
					sorter = new ShelfBookSorter(cursor);
					if (ConfigMgr.getInstance().getGeneralConfig().showShakeOpenBookDialog) {
						createDialog();
						if (!dialog.isShowing()) {
							dialog.show();
						}
					} else {
						vibrator.vibrate(100);
						openBook();
						// When running inside the compat proxy, that activity is finished once the
						// book has been opened.
						if (activity instanceof ActivityShakeCompatProxy) {
							activity.finish();
						}
					}
				}
			}
		}
	}

	public Dialog getDialog() {
		return dialog;
	}

}
