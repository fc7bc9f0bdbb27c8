/*
 * Runnable that detaches the carrier's root view from its parent, reaching the carrier through the
 * AnimEndListener and the task it holds.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 移除view的任务
 * 
 */
class RemoveViewTask implements Runnable {

	final AnimEndListener listener;
	
	RemoveViewTask(AnimEndListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.task.carrier.rootView != null) {
			ViewParent parent = listener.task.carrier.rootView.getParent();
			if (parent != null) {
				((ViewGroup)parent).removeView(listener.task.carrier.rootView);
				// Clearing the reference makes a later run do nothing; it is cleared only when a
				// parent was found.
				listener.task.carrier.rootView = null;
			}
		}
	}
}
