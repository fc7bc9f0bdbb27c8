package com.torbedor.iReader.cartoon;

/**
 * Hears how a comic's catalogue load goes: 1 started, 4 loaded (info holds the catalogue), 2
 * failed (info holds the last saved catalogue, or null), 3 cancelled.
 */
public interface CartoonDownloadCallback {
	int EVENT_START = 1;
	int EVENT_FAIL = 2;
	int EVENT_CANCEL = 3;
	int EVENT_SUCCESS = 4;

	void onChapterEvent(int type, CartoonInfo info, String errorMsg);
}
