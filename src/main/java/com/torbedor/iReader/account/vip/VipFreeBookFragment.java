/*
 * VIP free-book page. onCreateView attaches its layout to the gesture wrapper, then initTitleBar
 * sets up the shared title bar and wires the go-to-book-store button to VipBookStoreClickListener.
 */
package com.torbedor.iReader.account.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class VipFreeBookFragment extends VipBaseFragment
{

    public static final String PAGE_NAME = "VipPrivilegeFreeBook";
    private TextView goBookStoreButton;

    public VipFreeBookFragment()
    {
    }

    @Override
    protected void initTitleBar()
    {
        super.initTitleBar();
        goBookStoreButton = (TextView)findView(com.jhq.fenai.R.id.vip_go_book_store);
        goBookStoreButton.setOnClickListener(new VipBookStoreClickListener(this));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, @Nullable Bundle bundle)
    {
        attachGestureLayout(layoutinflater.inflate(com.jhq.fenai.R.layout.vip_free_book_page_layout, null));
        // Runs after the layout is attached, because initTitleBar looks up the title bar and
        // button in it.
        initTitleBar();
        return rootView;
    }
}
