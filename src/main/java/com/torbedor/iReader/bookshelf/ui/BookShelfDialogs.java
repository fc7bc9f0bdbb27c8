package com.torbedor.iReader.bookshelf.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import app.shelfmode.ShelfOrderListener;

/**
 * The shelf's confirm and folder-name dialogs. The button labels come from a string array whose
 * first entry is cancel and whose second is the confirm button, as in the app's other dialogs.
 */
public class BookShelfDialogs {

	public interface OnConfirmListener {
		void onConfirm();
	}

	private static final BookShelfDialogs instance = new BookShelfDialogs();

	public static BookShelfDialogs getInstance() {
		return instance;
	}

	public AlertDialog showConfirmDialog(Activity activity, int buttonsRes, String title, String message,
			final OnConfirmListener listener, boolean cancelable) {
		return showConfirmDialog(activity, buttonsRes, title, message, null, null, listener, cancelable);
	}

	/**
	 * With a check label, the dialog shows one check box whose state is kept in checked[0] for the
	 * listener to read.
	 */
	public AlertDialog showConfirmDialog(Activity activity, int buttonsRes, String title, String message,
			String checkLabel, final boolean[] checked, final OnConfirmListener listener, boolean cancelable) {
		String[] buttons = activity.getResources().getStringArray(buttonsRes);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setCancelable(cancelable);
		if (checkLabel != null) {
			builder.setMultiChoiceItems(new String[]{checkLabel}, checked, new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which, boolean isChecked) {
					checked[which] = isChecked;
				}
			});
		} else if (!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}
		builder.setPositiveButton(buttons[buttons.length - 1], new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onConfirm();
				}
			}
		});
		if (buttons.length > 1) {
			builder.setNegativeButton(buttons[0], null);
		}
		return builder.show();
	}

	/** The listener gets button 1 and the name typed for confirm, button 0 for cancel. */
	public AlertDialog showInputDialog(Activity activity, int buttonsRes, String hint,
			final ShelfOrderListener.OnFolderCreateListener listener) {
		String[] buttons = activity.getResources().getStringArray(buttonsRes);
		final EditText input = new EditText(activity);
		input.setHint(hint);
		input.setSingleLine(true);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(hint).setView(input);
		builder.setPositiveButton(buttons[buttons.length - 1], new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String name = input.getText().toString().trim();
				if (listener != null && !TextUtils.isEmpty(name)) {
					listener.onCreate(1, name);
				}
			}
		});
		if (buttons.length > 1) {
			builder.setNegativeButton(buttons[0], new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (listener != null) {
						listener.onCreate(0, null);
					}
				}
			});
		}
		return builder.show();
	}
}
