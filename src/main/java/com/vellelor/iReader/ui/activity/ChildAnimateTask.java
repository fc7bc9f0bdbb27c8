package com.vellelor.iReader.ui.activity;

/**
 * Plays one child's animation with the layout's mode at run time.
 */
final class ChildAnimateTask implements Runnable {
	final GLinearLayout_Ex layout;
	final GImageView_Ex imageView;

	ChildAnimateTask(GLinearLayout_Ex layout, GImageView_Ex imageView) {
		this.layout = layout;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		this.imageView.playAnimation(layout.mode);
	}
}
