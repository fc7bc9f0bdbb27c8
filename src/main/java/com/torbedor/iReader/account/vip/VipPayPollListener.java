/*
 * Handles one poll of the payment result. Event 5 passes the body to handlePollResponse with the
 * same URL and attempt number. Event 0 posts VipPollRetryTask on the app handler to poll again
 * after 3000 ms.
 */
package com.torbedor.iReader.account.vip;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

class VipPayPollListener
    implements OnHttpsEventCacheListener
{
    final int retryCount;
    final VipPresenter presenter;
    final String url;

    VipPayPollListener(VipPresenter vippresenter, String s, int i)
    {
        presenter = vippresenter;
        url = s;
        retryCount = i;
    }

    @Override
    public void onHttpEvent(boolean flag, int i, Object obj)
    {
        switch(i)
        {
        default:
            return;

        case 5:
            presenter.handlePollResponse(url, (String)obj, retryCount);
            return;

        case 0:
            break;
        }
        IreaderApplication.getInstance().getHandler().postDelayed(new VipPollRetryTask(this), 3000L);
    }
}
