/*
 * Runs from the activity handler after the auto-scroll state changes: stops auto-scroll in the
 * layout core, closes the scroll window, then sends two BEvent events, the second carrying the
 * saved scroll speed.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.ConfigMgr;

import java.util.HashMap;

class AutoScrollStopTask implements Runnable {

	final AutoScrollControlListener owner;

	AutoScrollStopTask(AutoScrollControlListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.layoutCore.onStopAutoScroll();
		owner.scroll.close();
		// Any exception from event reporting is swallowed, and the stop and close above have
		// already run by then.
		try {
			BEvent.event("bkmu0802");
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("tg", String.valueOf(0));
			map.put("val", String.valueOf(ConfigMgr.getInstance().getReadConfig().mAutoScrollSpeed));
			BEvent.event("bkmu08", map);
		} catch (Exception e) {
		}
	}
}
