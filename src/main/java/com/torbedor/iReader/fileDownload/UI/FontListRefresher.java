/*
 * Swaps a new font list into one page's adapter and redraws it. getAdapterAt maps every index
 * except 1 to page 0, and a missing page is skipped.
 */
package com.torbedor.iReader.fileDownload.UI;

import java.util.List;

class FontListRefresher implements Runnable {
	final ActivityAllFont activity;
	final int pageIndex;
	final List fonts;

	FontListRefresher(ActivityAllFont font, int pageIdx, List list) {
		activity = font;
		pageIndex = pageIdx;
		fonts = list;
	}
	
	@Override
	public void run() {
		FontListAdapter adapter = activity.adapter.getAdapterAt(pageIndex);
		if(adapter != null)
		{
			adapter.setFonts(fonts); 
			adapter.notifyDataSetChanged();
		}
	}
}
