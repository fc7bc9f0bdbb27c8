/*
 * Re-polls the payment result using the listener's URL and its attempt number plus one.
 */
package com.torbedor.iReader.account.vip;

class VipPollRetryTask
    implements Runnable
{
    final VipPayPollListener listener;

    VipPollRetryTask(VipPayPollListener vippaypolllistener)
    {
        listener = vippaypolllistener;
    }

    @Override
    public void run()
    {
        listener.presenter.pollPayResult(listener.url, listener.retryCount + 1);
    }
}
