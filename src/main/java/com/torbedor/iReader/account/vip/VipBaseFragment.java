/*
 * Shared base for VIP pages hosted by VipAccountHomeActivity. Subclasses call initTitleBar after
 * attaching their layout, and both the back icon and the hardware back key lead to closeFragment,
 * which removes the top page from the host activity.
 */
package com.torbedor.iReader.account.vip;

import android.view.KeyEvent;

import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import app.bookdetail2.BaseBackFragment;

public class VipBaseFragment extends BaseBackFragment
{

    protected ZYTitleBar titleBar;

    public VipBaseFragment()
    {
    }

    protected void closeFragment()
    {
        // A null or finishing host makes the close a no-op, so a late back press after teardown
        // does nothing.
        VipAccountHomeActivity vipaccounthomeactivity = (VipAccountHomeActivity)getActivity();
        if(vipaccounthomeactivity != null && !vipaccounthomeactivity.isFinishing())
            vipaccounthomeactivity.removeTopFragment();
    }

    @Override
    public String getPageId()
    {
        return null;
    }

    protected void initTitleBar()
    {
        titleBar = (ZYTitleBar)findView(com.jhq.fenai.R.id.vip_public_title_bar);
        titleBar.addStatusBarPadding();
        titleBar.setTitleRes(com.jhq.fenai.R.string.vip_privilege_title_text);
        titleBar.getLeftIconView().setOnClickListener(new VipBackClickListener(this));
    }

    @Override
    public boolean onBackKeyPressed(int keyCode, KeyEvent event)
    {
        // The back key pops this page instead of taking the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            closeFragment();
            return true;
        } else
        {
            // Keys other than back keep the base fragment's handling.
            return super.onBackKeyPressed(keyCode, event);
        }
    }
}
