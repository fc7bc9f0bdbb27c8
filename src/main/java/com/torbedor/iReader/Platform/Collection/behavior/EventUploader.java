/*
 * Closes the running behaviour log (BEvent's behavior.log in the logs folder) and files it as
 * "event_<user>_<time>.evt", ready for BehaviorDataUploader; new events then go to a new
 * behavior.log there. Runs at every start.
 */
package com.torbedor.iReader.Platform.Collection.behavior;

import java.io.File;

public class EventUploader {
	public static final String EVENT_SUFFIX = ".evt";

	/** @param extra added to the file name when not empty */
	public static void upload(String userId, String logsDir, String extra) {
		BEvent.eventClose();
		File log = new File(logsDir, BEvent.LOG_NAME);
		if (log.length() > 0) {
			String name = "event_" + (userId == null ? "" : userId) + "_" + System.currentTimeMillis()
					+ (extra == null || extra.length() == 0 ? "" : "_" + extra) + EVENT_SUFFIX;
			log.renameTo(new File(logsDir, name));
		}
		BEvent.setLogDir(logsDir);
	}
}
