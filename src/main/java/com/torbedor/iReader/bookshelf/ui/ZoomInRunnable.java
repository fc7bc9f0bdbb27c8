package com.torbedor.iReader.bookshelf.ui;

/**
 * Starts the view's zoomAnimate with the values shown, handing it ZoomDelayRunnable so that the
 * delayed reset and then endAction follow.
 */
class ZoomInRunnable implements Runnable {
    final BookImageView view;
    final Runnable endAction;
    
    ZoomInRunnable(BookImageView view, Runnable endAction) {
	super();
	this.view = view;
	this.endAction = endAction;
    }

    @Override
    public void run() {
	view.zoomAnimate(1.3f, 1.0f, 1.3f, 1.0f, 255f, 255f, new ZoomDelayRunnable(this));
    }
}
