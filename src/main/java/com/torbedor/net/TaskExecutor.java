/*
 * Runs tasks on one shared pool with 3 core threads that can grow without limit; idle extra
 * threads end after 600 seconds.
 */
package com.torbedor.net;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
	/**
	 * A SynchronousQueue holds nothing, so each task goes straight to an idle thread or a new one
	 * and never waits in a queue.
	 */
	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 600, TimeUnit.SECONDS, new SynchronousQueue());

	private TaskExecutor() {
	}

	public static void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
