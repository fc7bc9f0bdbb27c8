/*
 * Posted by NetworkCheckListener.onError; it marks the ping as failed and keeps the exception's
 * time in pingTime, without touching any view.
 */
package com.torbedor.iReader.networkDiagnose;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;

/**
 * ping异常时记录结果
 * @see NetworkCheckListener#onError(DiagnoseException)
 */
class ErrorResultRunnable implements Runnable
{
    final DiagnoseException e;
    final NetworkCheckListener listener;

    ErrorResultRunnable(NetworkCheckListener listener, DiagnoseException e)
    {
        this.listener = listener;
        this.e = e;
    }

    @Override
    public void run()
    {
        listener.activity.pingSucceeded = false;
        listener.activity.pingTime = e.getTime();
    }
}
