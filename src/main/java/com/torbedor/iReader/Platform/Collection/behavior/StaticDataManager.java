/*
 * The daily static-data report: a DailyHeader line and the DeviceMessage line written to
 * "sdfile_<yyyyMMdd>" in the logs folder, then sent by SdizUploadTask to the address the server's
 * collection settings give ("staticData").
 */
package com.torbedor.iReader.Platform.Collection.behavior;

import com.torbedor.iReader.app.PATH;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import reporting.DailyHeader;
import reporting.DeviceMessage;

public class StaticDataManager {

	/** Writes today's record and sends the records on a thread of its own. */
	public void upload(final String url, final int maxSize, final int reserveDays, final int timeout) {
		final String dir = PATH.getLogsDir();
		final String fileId = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		new Thread(new Runnable() {
			public void run() {
				try {
					byte[] body = new DeviceMessage().toBytes();
					DailyHeader header = new DailyHeader();
					header.setDataLength(body.length);
					new File(dir).mkdirs();
					FileOutputStream out = new FileOutputStream(new File(dir, "sdfile_" + fileId));
					out.write(header.toBytes());
					out.write('\n');
					out.write(body);
					out.close();
					SdizUploadTask task = new SdizUploadTask();
					task.configure(fileId, "", dir, url, maxSize, reserveDays, timeout,
							dir + "static" + SdizUploadTask.SDIZ_EXTENSION);
					task.upload();
				} catch (Exception e) {
					logging.ErrorLogger.log(e);
				}
			}
		}, "StaticDataManager").start();
	}
}
