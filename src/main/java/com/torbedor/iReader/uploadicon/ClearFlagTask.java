/*
 * When run, sets the image view's mTouchLocked flag back to false.
 */
package com.torbedor.iReader.uploadicon;

class ClearFlagTask implements Runnable {

	final UploadIconImageView view;

	ClearFlagTask(UploadIconImageView imageView) {
		this.view = imageView;
	}

	@Override
	public void run() {
		view.mTouchLocked = false;
	}

}
