package com.torbedor.iReader.bookshelf.ui;

/**
 * Created by ZoomInRunnable; when run, it schedules ZoomResetRunnable on the view 300 ms later.
 */
class ZoomDelayRunnable implements Runnable {
    final ZoomInRunnable zoom;

    ZoomDelayRunnable(ZoomInRunnable zoom) {
	super();
	this.zoom = zoom;
    }

    @Override
    public void run() {
	zoom.view.postDelayed(new ZoomResetRunnable(this), 300);
    }
}
