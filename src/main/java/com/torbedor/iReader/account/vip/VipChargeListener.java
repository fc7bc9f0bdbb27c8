/*
 * Receives the reply to VipPresenter.requestVipPage and carries that request's flag through to the
 * view or the page parser.
 */
package com.torbedor.iReader.account.vip;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

class VipChargeListener
    implements OnHttpsEventCacheListener
{
    final boolean isChargeFlow;
    final VipPresenter presenter;

    VipChargeListener(VipPresenter vippresenter, boolean flag)
    {
        presenter = vippresenter;
        isChargeFlow = flag;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object data)
    {
        switch(event)
        {
        default:
            return;

        // Event 0 only refreshes VIP info and account state, with no page data; if the view is
        // null, nothing happens.
        case 0:
            if(presenter.view != null)
            {
                presenter.view.onVipInfoRefresh(isChargeFlow);
                presenter.view.onAccountChanged();
                return;
            }
            break;

        case 5:
            presenter.handlePageResponse((String)data, isChargeFlow);
            return;
        }
    }
}
