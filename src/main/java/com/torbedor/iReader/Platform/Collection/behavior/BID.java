/*
 * Ids sent with behaviour events by ordinal: how TTS was left (MenuBid) and where a menu was
 * opened from (PosType).
 */
package com.torbedor.iReader.Platform.Collection.behavior;

public class BID {
	public enum MenuBid {
		notRecord, menu, back, dlg, fee, reachEnd, statusbar, timeout, audioFoucs
	}

	public enum PosType {
		bookview_top_menu
	}
}
