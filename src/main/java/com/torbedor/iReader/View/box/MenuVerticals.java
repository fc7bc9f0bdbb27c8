/*
 * Vertical menu of text rows built from Aliquot items (context menus). Each row carries its
 * Aliquot as its tag, shows the item's left and right icons, and a tap goes to the slide-text
 * listener.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.View.box.listener.ListenerSlideText;

import java.util.ArrayList;

public class MenuVerticals extends LinearLayout {
	private ListenerSlideText listener;
	private int drawablePadding;
	private int paddingSpace;

	public MenuVerticals(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void setListenerSlideText(ListenerSlideText listener) {
		this.listener = listener;
	}

	public void setDrawablePadding(int padding) {
		drawablePadding = padding;
	}

	/** Vertical space around each row's text. */
	public void setPaddingSpace(int space) {
		paddingSpace = space;
	}

	public void setItems(ArrayList<Aliquot> items, int gravity) {
		removeAllViews();
		for (Aliquot item : items) {
			TextView row = new TextView(getContext());
			row.setText(item.mContent);
			row.setGravity(gravity);
			row.setPadding(paddingSpace, paddingSpace / 2, paddingSpace, paddingSpace / 2);
			row.setCompoundDrawablePadding(drawablePadding);
			row.setCompoundDrawablesWithIntrinsicBounds(item.mSrcLeftDrawableId, 0, item.mSrcRightDrawableId, 0);
			if (item.mAliquotColor != 0) {
				row.setTextColor(item.mAliquotColor);
			}
			if (item.mBackgroundId != 0) {
				row.setBackgroundResource(item.mBackgroundId);
			}
			row.setTag(item);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onSlideClick(v);
					}
				}
			});
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
