/*
 * Vertical menu of icon-and-text rows built from Aliquot items; a tap tells the aliquot click
 * listener which item.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.View.box.listener.ListenerAliquotClick;

import java.util.ArrayList;

public class MenuVerticals_IMG extends LinearLayout {
	private ListenerAliquotClick listener;
	private int space;

	public MenuVerticals_IMG(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void setListenerAliquot(ListenerAliquotClick listener) {
		this.listener = listener;
	}

	/** Space between a row's icon and text, and around the row. */
	public void setSpace(int space) {
		this.space = space;
	}

	public void setItems(ArrayList<Aliquot> items, int gravity) {
		removeAllViews();
		for (final Aliquot item : items) {
			TextView row = new TextView(getContext());
			row.setText(item.mContent);
			row.setGravity(gravity);
			row.setPadding(space, space, space, space);
			row.setCompoundDrawablePadding(space);
			int icon = item.mSrcLeftDrawableId != 0 ? item.mSrcLeftDrawableId : item.mSrcRightDrawableId;
			row.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
			if (item.mBackgroundId != 0) {
				row.setBackgroundResource(item.mBackgroundId);
			}
			row.setTag(item);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onAliquotClick(v, item);
					}
				}
			});
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
