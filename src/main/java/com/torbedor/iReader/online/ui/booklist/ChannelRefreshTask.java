/*
 * Runnable that snaps the channel activity's channel layout to its other state (the tag panel opens
 * for the search entry), for posting to run later.
 */
package com.torbedor.iReader.online.ui.booklist;

/**
 * 频道刷新的任务
 * 
 */
class ChannelRefreshTask implements Runnable {
	final ActivityBookListChannel activity;
	
	ChannelRefreshTask(ActivityBookListChannel activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.channelLayout.snapToState();
	}
}
