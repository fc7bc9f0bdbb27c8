/*
 * Runnable that ReadMenuSiteListener posts 300 ms after the font item is chosen; it records a
 * behavior event and then opens the all-fonts activity from the listener's activity.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class OpenFontsRunnable implements Runnable{
	final ReadMenuSiteListener siteListener;
	OpenFontsRunnable(ReadMenuSiteListener main) {
		siteListener = main;
	}
	@Override
	public void run() {
		BEvent.event("more_fonts", 2);
		ActivityLauncher.openAllFontActivity(siteListener.activity, null, 18);
	}
}
