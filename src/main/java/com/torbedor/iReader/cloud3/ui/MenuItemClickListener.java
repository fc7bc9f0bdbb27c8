/*
 * Starts deletion of the long-pressed book when the menu's remove entry is chosen. The item id is
 * compared with the remove string resource, and any other id does nothing.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;

/**
 * 菜单项点击
 * 
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener
{
	final CursorBaseAdapter adapter;

	MenuItemClickListener(CursorBaseAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (id == R.string.public_remove)
		{
			adapter.deleteSelected();
		}
	}
}
