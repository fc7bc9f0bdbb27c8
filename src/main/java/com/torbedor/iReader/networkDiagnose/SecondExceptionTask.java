/*
 * Posted by SpeedResultListener.onError. It passes the failure's time to showSecondSpeedResult, so
 * a link speed error is shown through the same helper as a reply that is not ok.
 */
package com.torbedor.iReader.networkDiagnose;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;

class SecondExceptionTask implements Runnable {

    final SpeedResultListener listener;
    final DiagnoseException exception;

    SecondExceptionTask(SpeedResultListener listener, DiagnoseException exception) {
        this.listener = listener;
        this.exception = exception;
    }

    @Override
    public void run() {
        ActivityNetworkDiagnose.showSecondSpeedResult(listener.activity, exception.getTime());
    }
}
