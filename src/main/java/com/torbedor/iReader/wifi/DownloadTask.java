/*
 * Runnable that performs one HttpUtil.downloadFile call on its own thread.
 */
package com.torbedor.iReader.wifi;

import logging.ErrorLogger;

final class DownloadTask implements Runnable
{
    final String url, path;
    final HttpUtil.DownloadListener listener;


    DownloadTask(String url, String path, HttpUtil.DownloadListener listener)
    {
        this.url = url;
        this.path = path;
        this.listener = listener;
    }


    @Override
    public void run()
    {
        try
        {
            HttpUtil.downloadFile(url, path, listener);
        }
        catch (Exception e)
        {
            // Exceptions from the download are logged and passed to the listener instead of ending
            // the thread with an uncaught error.
            ErrorLogger.log(e);
            listener.onError(e);
        }
    }
}
