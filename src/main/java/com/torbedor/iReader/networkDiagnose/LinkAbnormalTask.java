/*
 * Posted by LinkInfoListener.onError to mark the link row abnormal. checkingText2 gets the
 * link-abnormal text, and linkResultText gets the failure time plus a third of baseDelay, both in
 * red.
 */
package com.torbedor.iReader.networkDiagnose;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;

class LinkAbnormalTask implements Runnable {

    final LinkInfoListener listener;
    final DiagnoseException exception;

    LinkAbnormalTask(LinkInfoListener listener, DiagnoseException exception) {
        this.listener = listener;
        this.exception = exception;
    }

    @Override
    public void run() {
        // Without a ping result either, the ping row is shown as abnormal too.
        if (!listener.activity.pingSucceeded) {
            listener.activity.showDnsAbnormal();
        }

        listener.activity.checkingText2.setText(IreaderApplication.getInstance().getString(R.string.diagnose_link_abnormal));
        listener.activity.checkingText2.setTextColor(listener.activity.getResources().getColor(R.color.diagnose_btn_e8554d));

        // For example, time 200 with baseDelay 60 shows "220/ms " followed by the abnormal string.
        listener.activity.linkResultText.setText((exception.getTime() + listener.activity.baseDelay / 3) + "/ms " + IreaderApplication.getInstance().getString(R.string.diagnose_abnormal));
        listener.activity.linkResultText.setTextColor(listener.activity.getResources().getColor(R.color.diagnose_btn_e8554d));
    }
}
