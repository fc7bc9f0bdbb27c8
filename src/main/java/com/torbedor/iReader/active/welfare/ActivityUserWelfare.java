/*
 * Hosts WelfareHomeFragment on top of the BookStoreMainActivity machinery, with a translucent
 * status bar and the swipe gesture always turned off. The back key goes first to the current
 * fragment from BookStoreFragmentManager and reaches the activity only if that fragment does not
 * consume it. Removing the top fragment finishes the activity when at most one fragment is left.
 * Otherwise it pops the fragment from the manager and removes it with a slide animation. Both the
 * entry and exit transitions slide from the right.
 */
package com.torbedor.iReader.active.welfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.tools.Util;

import app.bookdetail2.CommonFragmentBase;

import app.usage.UseTimeTracker;

import welfare.WelfareHomeFragment;

public class ActivityUserWelfare extends BookStoreMainActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtil.initMainStatusBar(this);
        setContentView(R.layout.vip_fragment_main);
        initWindow();

        WelfareHomeFragment fragment = new WelfareHomeFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is tagged with its getPageTitle2 value and added to the back stack;
        // commitAllowingStateLoss does not throw if state has already been saved.
        transaction.replace(R.id.fragment_container, fragment, fragment.getPageTitle2())
                .addToBackStack(null)
                .commitAllowingStateLoss();
        refreshGuesture();
    }

    private void initWindow() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // After FLAG_TRANSLUCENT_STATUS is added, any padding on the window's content view is
        // reset to zero.
        View contentView = window.getDecorView().findViewById(android.R.id.content);
        contentView.setPadding(0, 0, 0, 0);
    }

    public static void launch(Context context) {
        // Usage time is uploaded before the activity starts.
        UseTimeTracker.getInstance().upload(true);
        context.startActivity(new Intent(context, ActivityUserWelfare.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (dispatchKeyToFragment(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void refreshGuesture() {
        // Every call turns the gesture off; it runs after creation and after each fragment
        // removal.
        setGuestureEnable(false);
    }

    private boolean dispatchKeyToFragment(int keyCode, KeyEvent event) {
        // postDeferredInit returns the manager's current fragment; with none, the key falls
        // through to the activity.
        CommonFragmentBase fragment = postDeferredInit();
        if (fragment == null) return false;
        return fragment.onBackKeyPressed(keyCode, event);
    }

    @Override
    public void removeTopFragment() {
        // For example, a count of 1 means only the welfare home fragment is left, so closing it
        // finishes the activity.
        if (BookStoreFragmentManager.getInstance().getBackStackCount() <= 1) {
            finish();
        } else {
            CommonFragmentBase fragment = postDeferredInit();
            if (fragment == null) return;
            // The fragment is popped from BookStoreFragmentManager and then also removed from the
            // support FragmentManager.
            BookStoreFragmentManager.getInstance().popFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
            ft.remove(fragment).commitAllowingStateLoss();
            refreshGuesture();
        }
    }

    public CommonFragmentBase postDeferredInit() {
        return BookStoreFragmentManager.getInstance().getCurrentFragment();
    }

    @Override
    public void finish() {
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
    }
}
