/*
 * Click handler for a VIP page's title-bar back icon: each click asks the owning page to close
 * itself through closeFragment.
 */
package com.torbedor.iReader.account.vip;

import android.view.View;

class VipBackClickListener
    implements android.view.View.OnClickListener
{
    final VipBaseFragment fragment;

    VipBackClickListener(VipBaseFragment vipbasefragment)
    {
        fragment = vipbasefragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.closeFragment();
    }
}
