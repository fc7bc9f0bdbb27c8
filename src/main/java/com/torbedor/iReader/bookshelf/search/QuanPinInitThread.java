/*
 * Background thread that builds the search index with init(false), sets the QuanPinUpdate
 * preference, and then calls the finish listener. startInit starts it only while that flag is
 * unset.
 */
package com.torbedor.iReader.bookshelf.search;

import com.torbedor.iReader.DB.SPHelperTemp;

public class QuanPinInitThread extends Thread
{	
	private QuanPinFinishListener finishListener;
		
	public void startInit()
	{
		boolean isInited = SPHelperTemp.getInstance().getBoolean("QuanPinUpdate", false);
		
		if(!isInited) start();
	}
	
	public void setFinishListener(QuanPinFinishListener listener)
	{
		finishListener = listener;
	}
	
	@Override
	public void run()
	{	
		SearchIndexManager.getInstance().init(false);
		SPHelperTemp.getInstance().setBoolean("QuanPinUpdate", true);
		
		if (finishListener != null)
		{
			finishListener.onFinish();
			// The listener is dropped after one call, so it runs once per thread.
			setFinishListener(null);
		}	
	}
}
