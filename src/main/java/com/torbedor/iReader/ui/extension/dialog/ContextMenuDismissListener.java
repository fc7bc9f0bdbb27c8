/*
 * A compound-change listener that dismisses the context menu it was built with whenever any item
 * reports a change, whatever the item's arguments or data.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class ContextMenuDismissListener implements Listener_CompoundChange
{
	final ZYContextMenu contextMenu;
	
	ContextMenuDismissListener(ZYContextMenu menu){
		super();
		contextMenu = menu;
	}

	@Override
	public void onCompoundChangeListener(View v, CharSequence S, int action, Object data)
	{
		contextMenu.dismiss();
	}
}
