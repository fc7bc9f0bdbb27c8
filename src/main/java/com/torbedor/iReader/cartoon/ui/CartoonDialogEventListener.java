package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class CartoonDialogEventListener implements ListenerDialogEvent{
    final ActivityCartoon activity;

    CartoonDialogEventListener(ActivityCartoon activity){
        this.activity = activity;
    }

	@Override
    public void onEvent(int msgType, Object extra, Object data, int which) {
        // Cancel events are ignored.
        if (msgType == ListenerDialogEvent.EVENT_CANCEL) {
            return;
        }

        // extra must be a Boolean here, because a null would throw when unboxed. The reader is
        // released only when it is false, and finishReading always runs.
        Boolean boo = (Boolean) extra;
        if (activity.reader != null) {
            if (!boo) {
            	activity.reader.release();
            }
        }

        activity.finishReading();
    }
}
