/*
 * Offers shelf sorting and restore in response to a shake on the home tab, according to the shake
 * settings. onShake turns away shelves with fewer than three books and otherwise shows one of two
 * dialogs through showByConfig. The button dialog's confirm leads to runSortTask, which starts a
 * sort task for the stored mode and sends its results to ShakeSortResultListener. Both dialogs are
 * built once and reused, so their middle-button labels come from the config as it was at first
 * build.
 */
package shake;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.home.HomeTabCallback;
import com.torbedor.iReader.read.Config.ConfigMgr;

import java.util.ArrayList;

import labdialog.AliquotListDialog;
import labdialog.ButtonDialog;
import shelfbook.ShelfBookSorter;
import lordetia.task.RestoreShelfTask;
import lordetia.task.LordeTiaTask;
import lordetia.task.SortByColor;
import lordetia.task.SortByDate;
import lordetia.task.SortByType;

public class ShakeSortBookHandler extends ShakeHandler {

	AliquotListDialog aliquotDialog;

	private View.OnClickListener sortOptionsClickListener;
	private View.OnClickListener sortModeClickListener;

	public ShakeSortBookHandler(Activity actv, ShakeDetector sd) {
		super(actv, sd);
		sortOptionsClickListener = new ShakeSortBookClickListener(this);
		sortModeClickListener = new SortDialogClickListener(this);
	}

	@Override
	public void dismissDialog() {
		// Also closes the aliquot list dialog, which the base class does not track.
		super.dismissDialog();
		if (aliquotDialog != null)
			aliquotDialog.dismiss();
	}

	private void showByConfig() {
		// With both settings on, the full list is shown; with sort alone, the button dialog; with
		// restore alone, the list minus its first entry with other buttons. With neither on,
		// nothing is shown.
		if (ConfigMgr.getInstance().getGeneralConfig().enableShakeSort && ConfigMgr.getInstance().getGeneralConfig().enableShakeRestore) {
			showAliquotDialog(IMenu.initAliquotLabSortRecover(), R.array.lab_shake_option_btn);
		} else if (ConfigMgr.getInstance().getGeneralConfig().enableShakeSort) {
			showSortOptionsDialog();
		} else if (ConfigMgr.getInstance().getGeneralConfig().enableShakeRestore) {
			ArrayList<Aliquot> list = IMenu.initAliquotLabSortRecover();
			list.remove(0);
			showAliquotDialog(list, R.array.alert_btn_d);
		}
	}

	private void showSortOptionsDialog() {
		if (dialog != null) {
			dialog.show();
		} else {
			dialog = new ButtonDialog(activity, R.array.lab_shake_option_btn);
			dialog.setTitle(R.string.settings_shake_sort_book);
			dialog.setTip(activity.getResources().getString(R.string.settings_shake_sort_book_tip));
			dialog.setSwitch(activity.getResources().getString(R.string.dialog_shake_sort_book_switch), true);
			dialog.getMiddleButton().setText(APP.getString(R.string.dialog_shake_sort_book_mode));
			switch (ConfigMgr.getInstance().getGeneralConfig().shakeSortMode) {
				case 1: {
					dialog.getMiddleButton().setText(APP.getString(R.string.settings_shake_sort_book_mode_color));
					break;
				}
				case 2: {
					dialog.getMiddleButton().setText(APP.getString(R.string.settings_shake_sort_book_mode_type));
					break;
				}
				case 3: {
					dialog.getMiddleButton().setText(APP.getString(R.string.settings_shake_sort_book_mode_time));
					break;
				}
				default: {
					dialog.getMiddleButton().setText(APP.getString(R.string.dialog_shake_sort_book_mode));
					// An unset or unknown mode keeps confirm disabled until a mode is picked from
					// the middle-button menu.
					dialog.getConfirmButton().setEnabled(false);
				}
			}
			dialog.setToggleListener(new ShakeSortBookSwitchListener(this));
			dialog.setButtonClickListener(sortOptionsClickListener);
			dialog.show();
		}
	}

	private void showAliquotDialog(ArrayList<Aliquot> aliquots, int btnArray) {
		// The arguments matter only on the first call; later calls show the dialog built then.
		if (aliquotDialog != null) {
			aliquotDialog.show();
		} else {
			aliquotDialog = new AliquotListDialog(activity, btnArray);
			aliquotDialog.setTitle(R.string.settings_shake_sort_book_mode);
			aliquotDialog.build(aliquots, 19, new ShakeSortBookSlideListener(this));
			switch (ConfigMgr.getInstance().getGeneralConfig().shakeSortMode) {
				case 1: {
					aliquotDialog.getMiddleButton().setText(APP.getString(R.string.settings_shake_sort_book_mode_color));
					break;
				}
				case 2: {
					aliquotDialog.getMiddleButton().setText(APP.getString(R.string.settings_shake_sort_book_mode_type));
					break;
				}
				case 3: {
					aliquotDialog.getMiddleButton().setText(APP.getString(R.string.settings_shake_sort_book_mode_time));
					break;
				}
				default: {
					aliquotDialog.getMiddleButton().setText(APP.getString(R.string.dialog_shake_sort_book_mode));
					aliquotDialog.getConfirmButton().setEnabled(false);
				}
			}
			aliquotDialog.setButtonClickListener(sortModeClickListener);
		}
	}

	final void runSortTask() {
		if (ConfigMgr.getInstance().getGeneralConfig().enableShakeSort) {
			LordeTiaTask task = null;
			// Modes 1, 2 and 3 map to color, type and date, and any other value starts no task.
			switch (ConfigMgr.getInstance().getGeneralConfig().shakeSortMode) {
				case 1: {
					task = new SortByColor();
					break;
				}
				case 2: {
					task = new SortByType();
					break;
				}
				case 3: {
					task = new SortByDate();
					break;
				}
			}
			if (task != null) {
				task.setCallback(new ShakeSortResultListener(this));
				task.start();
			}
		}
	}

	final void runLordeTiaTask() {
		new RestoreShelfTask().start();
	}

	@Override
	public void onShake() {
		// Nothing happens unless the activity is a HomeTabCallback whose tab is selected.
		if ((activity instanceof HomeTabCallback) && ((HomeTabCallback) activity).isTabSelected()) {
			// Example: with 2 books the user gets the empty-shelf tip or a dialog, plus a 100 ms
			// vibration. With 3 or more books, the dialogs show only while the bookshelf is not
			// ready.
			if (DBAdapter.queryALLBook().size() < 3) {
				Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
				if ((activity instanceof HomeTabCallback) && ((HomeTabCallback) activity).isBookshelfReady()) {
					ShelfBookSorter.showEmptyShelfTip(activity);
				} else {
					APP.showTwoLineDialog(APP.getString(R.string.tts_dlg_restmind_title),
							APP.getString(R.string.dialog_shake_sort_store_tip), new SortConfirmListener(this), null);
				}
				vibrator.vibrate(100);
			} else if (!((activity instanceof HomeTabCallback) && ((HomeTabCallback) activity).isBookshelfReady())) {
				showByConfig();
			}
		}
	}

}
