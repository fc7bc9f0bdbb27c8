/*
 * Handles the reply to requestFeeInfo. Event 0 reports a failed order to the view and stops; event
 * 5 hides the progress indicator, then passes the body and the recharge flag to handlePayResponse.
 */
package com.torbedor.iReader.account.vip;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

class VipFeeInfoListener
    implements OnHttpsEventCacheListener
{
    final boolean isRecharge;
    final VipPresenter presenter;

    VipFeeInfoListener(VipPresenter vippresenter, boolean flag)
    {
        presenter = vippresenter;
        isRecharge = flag;
    }

    @Override
    public void onHttpEvent(boolean flag, int i, Object obj)
    {
        switch(i)
        {
        default:
            return;

        case 0:
            presenter.view.onOrderFailed();
            return;

        case 5:
            presenter.view.hideProgress();
            break;
        }
        presenter.handlePayResponse(isRecharge, (String)obj);
    }
}
