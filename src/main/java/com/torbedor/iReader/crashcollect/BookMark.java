/*
 * Crash records: each crash is written as one CrashInfo JSON file ("crash_<time>.crash") in the
 * logs folder, where CrashLogFinder collects them for upload.
 */
package com.torbedor.iReader.crashcollect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

class BookMark {
	static final String logSuffix = ".crash";
	static String logDir;

	/** Writes the crash record of throwable; returns its file, or null when it could not be written. */
	static File saveCrash(Context context, Throwable throwable) throws Exception {
		if (logDir == null) {
			return null;
		}
		CrashInfo info = new CrashInfo();
		info.id = UUID.randomUUID().toString();
		StringWriter stack = new StringWriter();
		throwable.printStackTrace(new PrintWriter(stack));
		info.errorMsg = stack.toString();
		info.otherMsg = Thread.currentThread().getName();
		info.crashTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		info.systemVersion = Build.VERSION.RELEASE;
		info.phoneModel = Build.MODEL;
		info.romName = Build.DISPLAY;
		if (context != null) {
			info.packageName = context.getPackageName();
			try {
				PackageInfo pi = context.getPackageManager().getPackageInfo(info.packageName, 0);
				info.versionName = pi.versionName;
				info.versionCode = String.valueOf(pi.versionCode);
				info.clientVersion = pi.versionName;
			} catch (Exception e) {
				// the record goes without the version
			}
		}
		File dir = new File(logDir);
		dir.mkdirs();
		File file = new File(dir, "crash_" + System.currentTimeMillis() + logSuffix);
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(String.valueOf(info.toJson()).getBytes("UTF-8"));
		} finally {
			out.close();
		}
		return file;
	}
}
