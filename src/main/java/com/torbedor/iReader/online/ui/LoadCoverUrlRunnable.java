/*
 * Reloads the current tab's web view with its URL built by URL.buildUserUrl, and sets needReload
 * on every other tab. Any failure along this chain, such as an index past the end of webViews or
 * tabs, is logged instead of thrown.
 */
package com.torbedor.iReader.online.ui;

import com.torbedor.iReader.app.URL;

import logging.ErrorLogger;

class LoadCoverUrlRunnable implements Runnable
{
	
	final TabDataChangeListener listener;
	
	LoadCoverUrlRunnable(TabDataChangeListener listener){
		this.listener = listener;
	}

	@Override
	public void run()
	{
		try
		{
			listener.coverView.webViews.get(listener.coverView.viewPager.getCurrentItem()).getWebView().loadUrl(URL.buildUserUrl(listener.coverView.tabs.get(listener.coverView.viewPager.getCurrentItem()).getUrl()));	
			for(int i=0;i<listener.coverView.tabs.size();i++){
				// With three tabs and the pager on tab 1, tabs 0 and 2 are flagged and tab 1 is
				// not.
				if(i != listener.coverView.viewPager.getCurrentItem()){
					listener.coverView.tabs.get(i).setNeedRefresh(true);
				}
			}
		}catch(Exception e){
			ErrorLogger.logError(e);
		}
	}
}
