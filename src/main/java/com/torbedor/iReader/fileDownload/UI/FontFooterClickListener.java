/*
 * Turns a tap on a page footer into a load-more request for the page index read from the footer's
 * tag.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.text.TextUtils;
import android.view.View;

class FontFooterClickListener implements View.OnClickListener {
	final FontPagerAdapter pager;
	
	FontFooterClickListener(FontPagerAdapter pager) {
		this.pager = pager;
	}
	
	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		String pageIdxStr = tag.toString();
		if(TextUtils.isDigitsOnly(pageIdxStr))
		{
			try
			{
				// An empty tag passes isDigitsOnly, but decode then throws, and the catch swallows
				// it; decode would also read a leading 0 as octal.
				int pageIdx = Integer.decode(pageIdxStr);
				pager.host.onLoadMore(pageIdx);
			}
			catch(NumberFormatException e)
			{
			}
		}
	}
}
