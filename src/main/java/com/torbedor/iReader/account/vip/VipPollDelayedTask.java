/*
 * Delayed step of the payment poll: calls pollPayResult again with the same URL and the attempt
 * number raised by one.
 */
package com.torbedor.iReader.account.vip;

class VipPollDelayedTask
    implements Runnable
{
    final String url;
    final int retryCount;
    final VipPresenter presenter;

    VipPollDelayedTask(VipPresenter vippresenter, String s, int i)
    {
        presenter = vippresenter;
        url = s;
        retryCount = i;
    }

    @Override
    public void run()
    {
        presenter.pollPayResult(url, retryCount + 1);
    }
}
