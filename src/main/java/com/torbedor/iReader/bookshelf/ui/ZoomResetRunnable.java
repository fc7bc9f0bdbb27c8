package com.torbedor.iReader.bookshelf.ui;

/**
 * Ends the zoom sequence: it clears zoomState and zoomTarget and redraws the view, and only then
 * runs ZoomInRunnable's endAction, if any.
 */
class ZoomResetRunnable implements Runnable {
    final ZoomDelayRunnable delay;

    ZoomResetRunnable(ZoomDelayRunnable delay) {
	super();
	this.delay = delay;
    }

    @Override
    public void run() {
	delay.zoom.view.zoomState = 0;
	delay.zoom.view.zoomTarget = null;
	delay.zoom.view.invalidate();
	if (delay.zoom.endAction != null) {
	    delay.zoom.endAction.run();
	}
    }
}
