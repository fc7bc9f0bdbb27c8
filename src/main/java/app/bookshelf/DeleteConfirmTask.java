/*
 * Builds and shows the non-cancelable confirmation dialog for removing a book from the shelf. Back
 * presses and outside touches are handled by DeleteDialogKeyListener and
 * DeleteDialogCloseListener, which only dismiss the dialog. The button choice goes to
 * DeleteDialogCompoundListener, which reaches the shelf and item through this task's fields.
 */
package app.bookshelf;

import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import app.bookmodel.BookRecord;

class DeleteConfirmTask implements Runnable{
	final BookShelfFragment shelf;
	final BookRecord item;
	DeleteConfirmTask(BookShelfFragment shelf, BookRecord item) {
		this.shelf = shelf;
		this.item = item;
	}
	public void run() {
		// With no current activity there is no context for the dialog, so nothing is shown.
		if (APP.getCurrActivity() == null) {
			return;
		}
		final ButtonDialog dialog = new ButtonDialog(APP.getCurrActivity());
		// Built-in cancel is turned off, so the key and outside-touch listeners set here are the
		// only ways to close it other than a button.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DeleteDialogKeyListener(this, dialog));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOutsideTouchListener(new DeleteDialogCloseListener(this, dialog));

		dialog.setTitle(R.string.dict_dlg_restmind_title);

		Boolean[] compundState;
		// The two states line up in order with the two labels passed to setButtonLabels below.
		compundState = new Boolean[]{false, true};
		TextView v = dialog.getConfirmTip();
		if (v != null) {
			v.setPadding(0, 0, 0, 0);
		}
		dialog.setConfirmTipRes(R.string.bookshelf_no_ireaderbook_delete_content);

		int mTextTitleColor = APP.getResources().getColor(R.color.color_font_default_title_dialog);
		// The tip and prompt colors read the same hint color resource.
		int mTextTipColor = APP.getResources().getColor(R.color.color_font_default_hint_dialog);
		int mTextPromptColor = APP.getResources().getColor(R.color.color_font_default_hint_dialog);

		dialog.setButtonLabels(new String[]{APP.getString(R.string.btn_cancel), APP.getString(R.string.bookshelf_no_ireaderbook_delete)}, compundState, mTextTitleColor, mTextTipColor, mTextPromptColor);
		dialog.setCompoundChangeListener(new DeleteDialogCompoundListener(this, dialog));
		dialog.show();
	}
}
