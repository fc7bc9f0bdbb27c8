/*
 * Hosts the VIP home screen as one VipAccountHomeFragment in fragment_container, with a
 * translucent status bar. Page bookkeeping goes through the shared BookStoreFragmentManager:
 * onCreate adds a page and a tag, removeTopFragment drops the last tag or closes the activity, and
 * both finish paths remove the last page. Key presses go to the current fragment first. Billing
 * results with request code 8193 are passed to the pay manager. The static start methods open this
 * screen only when both an account and a token exist, and otherwise open login.
 */
package com.torbedor.iReader.account.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.FragmentActivityBase;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.online.FeeVipSubHelper;
import com.torbedor.iReader.online.GooglePlayPayManager;
import com.torbedor.iReader.tools.Util;

import app.bookdetail2.CommonFragmentBase;

public class VipAccountHomeActivity extends FragmentActivityBase
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		mIsInitBaseStatusBar = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_fragment_main);

		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// 设置内容延伸至状态栏
		View content = window.getDecorView().findViewById(android.R.id.content);
		content.setPadding(0, 0, 0, 0);

		// The page is registered before generateTag is called. The generated tag becomes the
		// fragment's page title and, through getPageTitle2, its transaction tag.
		BookStoreFragmentManager.getInstance().addPage();
		VipAccountHomeFragment fragment = new VipAccountHomeFragment();
		fragment.setPageTitle(BookStoreFragmentManager.getInstance().generateTag());
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction
				.replace(R.id.fragment_container, fragment, fragment.getPageTitle2())
				.commitAllowingStateLoss();

		refreshGuesture();
	}


	@Override
	public void refreshGuesture()
	{
		// Enabled only while the manager's back stack count is at most 1. For example, a count of
		// 1 enables it and a count of 2 disables it.
		setGuestureEnable(BookStoreFragmentManager.getInstance().getBackStackCount() <= 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 8193 goes to the pay manager. Every other result, including login's
		// 28672, is left to super.
		if (requestCode == 8193)
		{
			GooglePlayPayManager.getInstance().handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The current fragment sees the key first. VipAccountHomeFragment returns false for the
		// back key, so with that fragment on top, back falls through to super.onKeyDown.
		if (handleFragmentKey(keyCode, event))
		{
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void finish()
	{
		super.finish();
		Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
		// Clears the PurchaseCallback that the fragment's initViews registered, so the helper no
		// longer calls back into this screen.
		FeeVipSubHelper.getInstance().setListener(null);
		// This matches addPage in onCreate and keeps the manager's page count in step with open
		// screens.
		BookStoreFragmentManager.getInstance().removeLastPage();
	}

	@Override
	public void finishNoAnim()
	{
		super.finishNoAnim();
		// Removes the page like finish does, but has no exit animation and does not clear the fee
		// helper's listener.
		BookStoreFragmentManager.getInstance().removeLastPage();
	}

	private boolean handleFragmentKey(int keyCode, KeyEvent event)
	{
		CommonFragmentBase fragment = currentFragment();
		if (fragment == null)
		{
			return false;
		}
		return fragment.onBackKeyPressed(keyCode, event);
	}


	@Override
	public void removeTopFragment()
	{
		// With one entry or none left, the whole activity closes instead, and finishNoAnim removes
		// the page record.
		if (BookStoreFragmentManager.getInstance().getBackStackCount() <= 1)
		{
			finishNoAnim();
		}
		else
		{
			CommonFragmentBase fragment = currentFragment();
			if (fragment != null)
			{
				// The tag is dropped before the remove transaction. refreshGuesture runs
				// afterwards so the gesture state follows the new count.
				BookStoreFragmentManager.getInstance().removeLastTag();
				FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
				fragmentTransaction.remove(fragment).commitAllowingStateLoss();
				refreshGuesture();
			}
		}
	}

	public CommonFragmentBase currentFragment()
	{
		return BookStoreFragmentManager.getInstance().getCurrentFragment();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		BEvent.umOnPageStart("me_myvip_page");
		BEvent.umOnPageResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		BEvent.umOnPageEnd("me_myvip_page");
		BEvent.umOnPagePause(this);
	}

	public static void start(Context context)
	{
		start(context, null);
	}

	public static void start(Context context, String fromSource)
	{
		BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "me_recharge_page"));
		// Needs both an account and a token; if either is missing, the login screen opens instead.
		if (Account.getInstance().hasAccount() && Account.getInstance().hasToken())
		{
			Intent intent = new Intent(context, VipAccountHomeActivity.class);
			// fromSource is null when the one-argument start overload is used.
			intent.putExtra("order_from", fromSource);
			context.startActivity(intent);
		}
		else
		{
			// Login starts from the current activity, not from the given context, with request
			// code 28672. If no activity is current, nothing happens.
			Activity activity = APP.getCurrActivity();
			if (activity != null)
			{
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.putExtra("LauncherBy", LauncherByType.Cloud);
				activity.startActivityForResult(intent, 28672);
				Util.overridePendingTransition(activity, R.anim.options_panel_enter, R.anim.options_panel_out);
			}
		}
	}
}
