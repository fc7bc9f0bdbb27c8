/*
 * Runnable that finishes the reading activity held by the given ReadBackPanel when run.
 */
package com.torbedor.iReader.read.ui;

class FinishActivityTask2 implements Runnable{
	final ReadBackPanel panel;
	FinishActivityTask2(ReadBackPanel main) {
		panel = main;
	}
	@Override
	public void run() {
		panel.activity.finish();
	}
}
