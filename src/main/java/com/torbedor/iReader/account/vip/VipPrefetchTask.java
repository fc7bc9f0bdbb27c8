/*
 * Background task started through TaskExecutor by prefetchData; it only asks FeeVipSubHelper to
 * check the subscription.
 */
package com.torbedor.iReader.account.vip;

import com.torbedor.iReader.online.FeeVipSubHelper;

class VipPrefetchTask
    implements Runnable
{
    final VipPresenter presenter;

    VipPrefetchTask(VipPresenter vippresenter)
    {
        presenter = vippresenter;
    }

    @Override
    public void run()
    {
        FeeVipSubHelper.getInstance().checkSubscription();
    }
}
