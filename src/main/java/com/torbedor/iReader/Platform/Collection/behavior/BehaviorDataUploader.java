/*
 * Sends the filed behaviour logs (EventUploader's *.evt in the logs folder) to the address the
 * server's collection settings give ("dataPoints"), on a thread of its own.
 */
package com.torbedor.iReader.Platform.Collection.behavior;

import com.torbedor.iReader.app.PATH;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import filecollect.FileCollector;

public class BehaviorDataUploader extends FileCollector {
	private static final BehaviorDataUploader INSTANCE = new BehaviorDataUploader();

	public static BehaviorDataUploader getInstance() {
		return INSTANCE;
	}

	public void upload(String url, int maxSize, int reserveDays, int timeout) {
		final String dir = PATH.getLogsDir();
		configure("android.ireader.user.behavior", url, maxSize, timeout, dir + "behavior.zip", reserveDays);
		new Thread(new Runnable() {
			public void run() {
				synchronized (BehaviorDataUploader.this) {
					upload();
				}
			}
		}, "BehaviorDataUploader").start();
	}

	@Override
	protected List<File> collectFiles() {
		final List<File> files = new ArrayList<File>();
		File[] all = new File(PATH.getLogsDir()).listFiles(new FileFilter() {
			public boolean accept(File f) {
				return f.getName().endsWith(EventUploader.EVENT_SUFFIX) && f.length() > 0;
			}
		});
		if (all != null) {
			for (File f : all) {
				if (totalSize + f.length() < maxSize) {
					totalSize += f.length();
					files.add(f);
				}
			}
		}
		return files;
	}
}
