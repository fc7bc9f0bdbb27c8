/*
 * Retry handler on the VIP home error view: a click asks the fragment's presenter to request the
 * VIP page again with true.
 */
package com.torbedor.iReader.account.vip;

import android.view.View;

class VipErrorRetryListener
    implements android.view.View.OnClickListener
{
    final VipShowErrorTask task;

    VipErrorRetryListener(VipShowErrorTask vipshowerrortask)
    {
        task = vipshowerrortask;
    }

    @Override
    public void onClick(View view)
    {
        task.fragment.presenter.requestVipPage(true);
    }
}
