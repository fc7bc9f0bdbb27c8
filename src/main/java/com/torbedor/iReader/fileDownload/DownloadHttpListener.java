/*
 * Forwards HTTP events for a SourceListLoader: event code 0 reports onLoaded(0, null) to the
 * loader's callback when one is set, code 5 passes the response, cast to String, to
 * parseSourceList, and other codes are ignored.
 */
package com.torbedor.iReader.fileDownload;

import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

class DownloadHttpListener implements HttpEventListener
{
    final SourceListLoader loader;

    DownloadHttpListener(SourceListLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void onHttpEvent(HttpTask httptask, int eventCode, Object obj)
    {
        switch(eventCode)
        {
        case 0:
            if(loader.callback != null)
            {
                loader.callback.onLoaded(0, null);
            }
            break;
        case 5:
        {
            String data = (String)obj;
            loader.parseSourceList(data);
            break;
        }
        default:
            break;
        }
    }
}
