/*
 * Hides the VIP home fragment's loading view and progress bar. Once the fragment's activity is
 * gone, it does nothing, so no views of a closed page are touched.
 */
package com.torbedor.iReader.account.vip;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;

class VipHideLoadingTask implements Runnable
{
    final VipAccountHomeFragment fragment;

    VipHideLoadingTask(VipAccountHomeFragment vipaccounthomefragment)
    {
        fragment = vipaccounthomefragment;
    }

    @Override
    public void run()
    {
        if(!fragment.isActivityGone())
        {
            fragment.loadingView.setVisibility(View.GONE);
            ((MaterialProgressBar)fragment.findView(com.jhq.fenai.R.id.md_progress)).setVisibility(View.GONE);
        }
    }
}
