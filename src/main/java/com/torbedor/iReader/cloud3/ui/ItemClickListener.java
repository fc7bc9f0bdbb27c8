/*
 * Handles taps on label rows and on the status text of book rows, reading the entry from the
 * tapped view's tag.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;
import android.widget.TextView;

import cloudmodel.CloudBookItem;

/**
 * Item点击
 * 
 */
class ItemClickListener implements View.OnClickListener
{
	final CursorBaseAdapter adapter;

	ItemClickListener(CursorBaseAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		CloudBookItem info = (CloudBookItem) v.getTag();
		if (info != null)
		{
			// 1 为标签类型
			if (info.itemType == 1)
			{
				if (adapter.folderListener != null)
				{
					adapter.folderListener.onLabelClick();
				}
			} else
			{
				if (adapter.listener != null)
				{
					adapter.listener.onItemClick(info);
				}
				// Only the status TextView has this listener on book rows, so the cast holds.
				// Rebinding right after onItemClick shows any status that call changed.
				adapter.bindStatus((TextView) v, info);
			}

		}
	}
}
