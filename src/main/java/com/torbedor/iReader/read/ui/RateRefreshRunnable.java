/*
 * Reaches the panel through a MarkResetAnimListener. When the book, core and highlighter all exist
 * and the listener's translationY is positive, it clears the bookmark-animating flag and refreshes
 * the page. HideReadMarkLaterRunnable is posted 100 ms later whether or not that refresh ran.
 */
package com.torbedor.iReader.read.ui;

class RateRefreshRunnable implements Runnable{
	final MarkResetAnimListener listener;
	RateRefreshRunnable(MarkResetAnimListener main) {
		listener = main;
	}
	@Override
	public void run() {
		if(listener.panel.readBook != null && listener.panel.core != null 
				&& listener.panel.highLighter != null && listener.translationY > 0){
			if(listener.panel.highLighter.getBookMarkAniming()){
				listener.panel.highLighter.setBookMarkAniming(false);
			}
			listener.panel.core.onRefreshPage(false);
		}
		listener.panel.activity.mHandler.postDelayed(new HideReadMarkLaterRunnable(this), 100);
		
	}
}
