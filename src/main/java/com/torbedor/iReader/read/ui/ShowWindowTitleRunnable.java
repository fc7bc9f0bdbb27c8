package com.torbedor.iReader.read.ui;

class ShowWindowTitleRunnable implements Runnable {
    final Object data;
    final TxtWebViewEventListener owner;

    ShowWindowTitleRunnable(TxtWebViewEventListener paramWebViewEventListener, Object paramObject) {
        this.owner = paramWebViewEventListener;
        this.data = paramObject;
    }

    @Override
    public void run() {
        if (this.owner.activity.commonWindow == null)
            return;
        this.owner.activity.commonWindow.showTitle(true, (String) this.data);
    }
}
