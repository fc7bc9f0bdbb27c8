/*
 * Runnable that passes its captured menu list to the cover view's updateTabs, on whatever handler
 * it is posted to; the list is kept as a raw List.
 */
package com.torbedor.iReader.online.ui;

import java.util.List;

class CoverListRunnable implements Runnable{

	final List items;
	final TabDataChangeListener listener;
	
	CoverListRunnable(TabDataChangeListener listener,List items){
		this.listener = listener;
		this.items = items;
	}
	
	@Override
	public void run()
	{
		listener.coverView.updateTabs(items);
	}
}
