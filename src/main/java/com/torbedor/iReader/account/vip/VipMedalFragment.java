/*
 * VIP medal page: attaches its own layout to the gesture wrapper and sets up only the shared title
 * bar from VipBaseFragment.
 */
package com.torbedor.iReader.account.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class VipMedalFragment extends VipBaseFragment
{

    public static final String PAGE_NAME = "VipPrivilegeMedal";

    public VipMedalFragment()
    {
    }

    @Override
    protected void initTitleBar()
    {
        super.initTitleBar();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, @Nullable Bundle bundle)
    {
        attachGestureLayout(layoutinflater.inflate(com.jhq.fenai.R.layout.vip_medal_page_layout, null));
        initTitleBar();
        return rootView;
    }
}
