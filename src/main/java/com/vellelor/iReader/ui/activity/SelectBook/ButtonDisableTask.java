/*
 * Runnable that, when run, disables the activity's voiceLoginText view.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

class ButtonDisableTask implements Runnable {
	final SelectBookActivity activity;

	ButtonDisableTask(SelectBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.voiceLoginText.setEnabled(false);
	}
}
