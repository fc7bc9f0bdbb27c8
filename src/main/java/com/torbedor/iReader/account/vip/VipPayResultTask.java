/*
 * Shows the outcome of a VIP purchase query, but only while the fragment's activity is alive. It
 * hides the progress dialog and shows a toast for the result code; on success it also reloads the
 * VIP page and refreshes all channels.
 */
package com.torbedor.iReader.account.vip;

import com.torbedor.iReader.app.APP;

import app.bookdetail2.ChannelFragment;

class VipPayResultTask implements Runnable
{
    final VipAccountHomeFragment fragment;
    final int resultCode;

    VipPayResultTask(VipAccountHomeFragment vipaccounthomefragment, int i)
    {
        fragment = vipaccounthomefragment;
        resultCode = i;
    }

    @Override
    public void run()
    {
        if(!fragment.isActivityGone())
        {
            APP.hideProgressDialog();
            // A code other than -2, -1 or 0 only hides the dialog and shows no message.
            switch(resultCode)
            {
            case -2:
                APP.showToast(com.jhq.fenai.R.string.vip_query_time_out);
                return;

            case -1:
                APP.showToast(com.jhq.fenai.R.string.vip_query_fail);
                return;

            case 0:
                APP.showToast(com.jhq.fenai.R.string.vip_buy_succ);
                fragment.presenter.requestVipPage(false);
                ChannelFragment.refreshAll();
                break;
            }
        }
    }
}
