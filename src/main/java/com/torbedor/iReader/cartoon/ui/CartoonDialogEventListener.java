package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class CartoonDialogEventListener implements ListenerDialogEvent{
    final ActivityCartoon activity;

    CartoonDialogEventListener(ActivityCartoon activity){
        this.activity = activity;
    }

	@Override
    public void onEvent(int type, Object objUrl, Object obj, int resId) {
        // Type 2 events are ignored.
        if (type == 2) {
            return;
        }

        // objUrl must be a Boolean here, because a null would throw when unboxed. The reader is
        // released only when it is false, and finishReading always runs.
        Boolean boo = (Boolean) objUrl;
        if (activity.reader != null) {
            if (!boo) {
            	activity.reader.release();
            }
        }

        activity.finishReading();
    }
}
