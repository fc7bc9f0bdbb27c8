/*
 * Posted by IpInfoListener.onError to the activity's mHandler, so the view changes run on that
 * handler's thread. It sets both the CDN checking line and the CDN result line to the abnormal
 * text in the e8554d colour.
 */
package com.torbedor.iReader.networkDiagnose;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;

/**
 * Failure display for the IP check. It also overwrites the CDN result in red.
 */
class CdnAbnormalTask implements Runnable {

    final IpInfoListener listener;
    final DiagnoseException exception;

    CdnAbnormalTask(IpInfoListener listener, DiagnoseException exception) {
        this.listener = listener;
        this.exception = exception;
    }

    @Override
    public void run() {
        listener.activity.checkingText3.setText(IreaderApplication.getInstance().getString(R.string.diagnose_cdn_abnormal));
        listener.activity.checkingText3.setTextColor(listener.activity.getResources().getColor(R.color.diagnose_btn_e8554d));

        // The shown delay is the failure time plus a third of baseDelay. For example, time 120
        // with baseDelay 90 shows "150/ms " followed by the abnormal string.
        listener.activity.cdnResultText.setText((exception.getTime() + listener.activity.baseDelay / 3) + "/ms " + IreaderApplication.getInstance().getString(R.string.diagnose_abnormal));
        listener.activity.cdnResultText.setTextColor(listener.activity.getResources().getColor(R.color.diagnose_btn_e8554d));
    }
}
