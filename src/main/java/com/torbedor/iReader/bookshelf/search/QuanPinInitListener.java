/*
 * Signals the end of index init by posting an empty message to the dialog's handler 200 ms later.
 */
package com.torbedor.iReader.bookshelf.search;

class QuanPinInitListener implements QuanPinFinishListener
{
	final SearchLocalBookDialog dialog;
	
	QuanPinInitListener(SearchLocalBookDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onFinish()
	{
		dialog.handler.sendEmptyMessageDelayed(0,200);
	}
}
