/*
 * Maps the five timeout option views to the values 15, 30, 60, 90 and -1, reports the chosen value
 * to the owner's listener and closes the window.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

class TtsTimeOutClickListener implements View.OnClickListener {

    /* 所属外部类对象 */
    final WindowReadTTSTimeOut owner;

    TtsTimeOutClickListener(WindowReadTTSTimeOut owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (v != null && owner.listener != null) {

            int timeOut = 0;

            if (v.equals(owner.timeoutOption1)) {
                timeOut = 15;
            } else if (v.equals(owner.timeoutOption2)) {
                timeOut = 30;
            } else if (v.equals(owner.timeoutOption3)) {
                timeOut = 60;
            } else if (v.equals(owner.timeoutOption4)) {
                timeOut = 90;
            } else if (v.equals(owner.timeoutOption5)) {
                timeOut = -1;
            }

            // A value of 0 marks a view that is none of the options, so such a click neither
            // notifies nor closes. Nothing happens either when the view or the listener is null.
            if (timeOut != 0) {
                owner.listener.onSelectTimeout(timeOut);
                owner.close();
            }

        }

    }

}
