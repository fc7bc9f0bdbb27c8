package com.torbedor.iReader.bookshelf.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

/**
 * Asks whether to remove a book that can no longer be opened, with a box to remove every such
 * book at once. The listener gets event 1 with the confirm flag and the box state.
 */
public class MarkDeleteTask {

	private static final MarkDeleteTask instance = new MarkDeleteTask();

	public static MarkDeleteTask getInstance() {
		return instance;
	}

	public AlertDialog showDialog(Context context, int buttonsRes, String message, String checkText,
			final ListenerDialogEvent listener) {
		String[] buttons = context.getResources().getStringArray(buttonsRes);
		final CheckBox all = new CheckBox(context);
		all.setText(checkText);
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onEvent(ListenerDialogEvent.EVENT_DEFAULT, Boolean.valueOf(which == DialogInterface.BUTTON_POSITIVE),
							Boolean.valueOf(all.isChecked()), which);
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setView(all)
				.setPositiveButton(buttons[0], click);
		if (buttons.length > 1) {
			builder.setNegativeButton(buttons[1], click);
		}
		return builder.show();
	}
}
