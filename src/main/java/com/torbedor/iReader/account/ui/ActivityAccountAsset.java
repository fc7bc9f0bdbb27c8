/*
 * Hosts the account payment-record screen. It inflates a container layout, adds an
 * AssetRecordFragment2 into it through BookStoreFragmentManager, and reports the page view to
 * analytics. onResume and onPause bracket the page with matching start and end calls under the
 * same page name.
 */
package com.torbedor.iReader.account.ui;

import android.os.Bundle;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.ui.CommonFragmentActivityBase;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.tools.Util;

import asset.ui.AssetRecordFragment2;

public class ActivityAccountAsset extends CommonFragmentActivityBase {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class sees it during its own setup.
		mIsInitBaseStatusBar = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_asset_main_layout);
		BookStoreFragmentManager.getInstance().pushFragment(R.id.account_asset_main_container, new AssetRecordFragment2());
		BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "me_account_payrecord_page"));
	}
	
	@Override
	public void finish() {
		super.finish();
		// Applied after super.finish so the exit slides right, the reverse of the left slide used
		// when this screen is opened from the account page.
		Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		BEvent.umOnPageStart("me_account_payrecord_page");
		BEvent.umOnPageResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BEvent.umOnPageEnd("me_account_payrecord_page");
		BEvent.umOnPagePause(this);
	}
	
}
