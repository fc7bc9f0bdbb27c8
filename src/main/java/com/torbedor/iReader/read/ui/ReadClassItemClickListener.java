/*
 * Forwards a tapped class item to the layout's item callback, taking the BookGroup from the view's
 * tag. A missing callback or tag makes the tap do nothing.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import app.bookmodel.BookGroup;

class ReadClassItemClickListener implements View.OnClickListener {

	final ReadClassLayout layout;

	ReadClassItemClickListener(ReadClassLayout layout) {
		this.layout = layout;
	}

	public void onClick(View view) {
		BookGroup selected = (BookGroup) view.getTag();
		if (layout.itemCallback != null && selected != null) {
			layout.itemCallback.onItemSelected(selected);
		}
	}
}
