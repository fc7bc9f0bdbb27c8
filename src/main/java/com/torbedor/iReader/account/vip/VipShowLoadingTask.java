/*
 * Shows the VIP home fragment's loading view and progress bar, hiding any error view first so a
 * retry replaces it. Once the activity is gone, it does nothing.
 */
package com.torbedor.iReader.account.vip;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;

class VipShowLoadingTask implements Runnable
{
    final VipAccountHomeFragment fragment;

    VipShowLoadingTask(VipAccountHomeFragment vipaccounthomefragment)
    {
        fragment = vipaccounthomefragment;
    }

    @Override
    public void run()
    {
        if(!fragment.isActivityGone())
        {
            if(fragment.emptyView != null)
                fragment.emptyView.setVisibility(View.INVISIBLE);
            fragment.loadingView.setVisibility(View.VISIBLE);
            ((MaterialProgressBar)fragment.findView(com.jhq.fenai.R.id.md_progress)).setVisibility(View.VISIBLE);
        }
    }
}
