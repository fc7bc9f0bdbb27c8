/*
 * Runs the https clients' request tasks on the shared TaskExecutor pool.
 */
package com.torbedor.net;

public class DeviceInfoUploader {
	public static void execute(Runnable task) {
		TaskExecutor.execute(task);
	}
}
