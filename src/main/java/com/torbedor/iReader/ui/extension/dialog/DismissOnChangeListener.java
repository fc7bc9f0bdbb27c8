/*
 * A compound-change listener that dismisses its FileSearchDialog whenever any button reports a
 * change, whatever the arguments; FileSearchDialog attaches it to its single cancel button.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class DismissOnChangeListener implements Listener_CompoundChange
{
	final FileSearchDialog dialog;

	DismissOnChangeListener(FileSearchDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public void onCompoundChangeListener(View v, CharSequence S, int action, Object data)
	{
		dialog.dismiss();
	}

}
