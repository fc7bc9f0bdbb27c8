/*
 * Receives HTTP events and ignores every one, so a request can run without a result handler.
 */
package com.torbedor.iReader.fileDownload;

import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

final class EmptyHttpListener implements HttpEventListener
{
    @Override
    public void onHttpEvent(HttpTask aTask, int aEventCode,
                            Object aAttachForSDK)
    {
    }
}
