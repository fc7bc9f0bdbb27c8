/*
 * Wraps a change listener so that any change first dismisses the given dialog and then, if a
 * listener was supplied, forwards the same view, text, index and object to it.
 */
package com.torbedor.iReader.tools;

import android.view.View;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

final class DismissOnChangeListener implements Listener_CompoundChange {
	final ButtonDialog dialog;
	final Listener_CompoundChange listener;

	DismissOnChangeListener(ButtonDialog dialog, Listener_CompoundChange listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onCompoundChangeListener(View v, CharSequence text, int which, Object obj) {
		this.dialog.dismiss();
		if (this.listener != null) {
			this.listener.onCompoundChangeListener(v, text, which, obj);
		}

	}
}
