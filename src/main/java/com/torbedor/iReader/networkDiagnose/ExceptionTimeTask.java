/*
 * Runnable that passes a DiagnoseException's time to ActivityNetworkDiagnose.showSpeedResult for
 * the owner's activity, so the failure shows through the speed-result helper.
 */
package com.torbedor.iReader.networkDiagnose;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;

class ExceptionTimeTask implements Runnable {

    final DiagnoseOwner owner;
    final DiagnoseException exception;

    ExceptionTimeTask(DiagnoseOwner owner, DiagnoseException exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        ActivityNetworkDiagnose.showSpeedResult(owner.activity, exception.getTime());
    }
}
