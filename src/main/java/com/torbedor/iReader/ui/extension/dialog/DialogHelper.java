/*
 * Keeps at most one showing ButtonDialog and reports its outcome through a ListenerDialogEvent.
 * Every showAlert overload funnels into showDialog, which closes any showing dialog, builds a new
 * one and wires three adapters that read this helper's fields when an event happens, so listeners
 * and data set after showing still apply. The bar title is set only after the dialog is shown.
 * dismissDialog closes the dialog and clears data, dialog and type for the next use.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.image.StringUtils;
import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

public final class DialogHelper {

	public static final int DEFAULT_STYLE = 0x1001;

	ListenerDialogEvent eventListener;
	ButtonDialog dialog;
	DialogInterface.OnKeyListener keyListener;
    Object data;
    private int dialogType;
	
	public void setStyle(int style) {
	}
	
	public void setEventListener(ListenerDialogEvent listener) {
		eventListener = listener;
	}

	
	public void setKeyListener(DialogInterface.OnKeyListener listener) {
		keyListener = listener;
	}
	
	public void setCancelable(boolean cancelable) {
		// Affects only the current dialog; each new dialog takes cancelable from the showAlert
		// call instead.
		if (dialog != null) {
			dialog.setCancelable(cancelable);
		}
	}
	
	private void showDialog(Context context, String text, int buttons, boolean cancelable) {
        if((context instanceof Activity) && ((Activity) context).isFinishing()) return;
		// A previous dialog that is still showing is closed; one that is already hidden is simply
		// replaced.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
            dialog = null;
		}
		dialog = new ButtonDialog(context);
		dialog.setConfirmTip(text);
        dialog.setData(this.data);
		dialog.setCancelable(cancelable);
		// One enabled flag per button, in order.
		Boolean[] button_enabled = { false, true };
		dialog.setCompoundChangeListener(new DialogCompoundChangeListener(this));
        dialog.setOnKeyListener(new DialogKeyListener(this));
        dialog.setCallback(new DialogCancelListener(this));
		int defaultTitle = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_title_dialog);
		int enableTitle = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint);
		int disableTitle = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint);
		dialog.setButtons(buttons, button_enabled, defaultTitle, enableTitle, disableTitle);
		dialog.show();
        dialogType = -1;
	}

	public void showAlert(Context context, String text, String title, int buttons) {
		// -1 selects the default button array.
		if (buttons == -1) {
			buttons = R.array.alert_btn_d;
		}

		showDialog(context, text, buttons, true);
		// The title goes on after showDialog because that method builds a new dialog; the null
		// check covers showDialog returning early.
		if (dialog != null && !StringUtils.isEmpty(title)) {
			dialog.setBarTitle(title);
		}

	}

	public void showAlert(Context context, String text, String title) {
		showDialog(context, text, R.array.alert_btn_d, true);
		if (dialog != null && !StringUtils.isEmpty(title)) {
			dialog.setBarTitle(title);
		}

	}
	
	public void showAlert(Context context, String text, String title, int buttons, int type) {
		dialogType = type;
		showAlert(context, text, title, buttons);
	}
	
	public void showAlert(Context context, String text) {
		showAlert(context, text, "");
	}

	public void showAlert(Context context, String text, String title, int buttons, int type, boolean cancelable) {
		dialogType = type;
		if (buttons == -1) {
			buttons = R.array.alert_btn_d;
		}
		showDialog(context, text, buttons, cancelable);
		if (!StringUtils.isEmpty(title) && dialog != null) {
			dialog.setBarTitle(title);
		}
	}
	
	public synchronized void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared so the next dialog does not inherit this one's data.
		data = null;
		dialog = null;
		dialogType = 0;
	}

	public synchronized void setData(Object data) {
        this.data = data;
	}
	
	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

    public void setDialogType(int type) {
        this.dialogType = type;
    }
}
