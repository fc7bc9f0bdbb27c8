/*
 * VIP vouchers page: onCreateView attaches its layout to the gesture wrapper, then initTitleBar
 * sets up the shared title bar and gives the get-vouchers button a TaskInfoClickListener built
 * from this fragment.
 */
package com.torbedor.iReader.account.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class VipVouchersFragment extends VipBaseFragment
{

    public static final String PAGE_NAME = "VipPrivilegeVouchers";
    private TextView vouchersButton;

    public VipVouchersFragment()
    {
    }

    @Override
    protected void initTitleBar()
    {
        super.initTitleBar();
        vouchersButton = (TextView)findView(com.jhq.fenai.R.id.vip_get_vouchers_btn);
        vouchersButton.setOnClickListener(new TaskInfoClickListener(this));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, @Nullable Bundle bundle)
    {
        attachGestureLayout(layoutinflater.inflate(com.jhq.fenai.R.layout.vip_vouchers_page_layout, null));
        // Runs after the layout is attached, because initTitleBar looks up the title bar and
        // button in it.
        initTitleBar();
        return rootView;
    }
}
