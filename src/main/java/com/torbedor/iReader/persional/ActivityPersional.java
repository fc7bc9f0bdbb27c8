/*
 * Shows the signed-in user's profile screen. onCreate looks up the views and wires the clicks,
 * then loadUserInfo requests the user record over HTTP with UserInfoResponseListener as the
 * callback. That listener calls back into bindUserInfo, showLoadError, hideRefreshing or
 * showLoginPage. Each of these hands a small Runnable to runOnUiThread, so view changes happen on
 * the UI thread whichever thread the response arrives on. The package-private fields (loading, the
 * text views, errorView, refreshLayout) are the state those Runnables read and write.
 */
package com.torbedor.iReader.persional;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.PullToRefresh.ZYSwipeRefreshLayout;
import com.torbedor.iReader.Slide.SlideAccountView;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.vip.VipAccountHomeActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.RequestUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import userinfo.UserInfo;

public class ActivityPersional extends ActivityBase implements View.OnClickListener{
    private ZYTitleBar titleBar;
    private View commentView;
    private View chargeView;
	private View vipView;
	private View vipPointView;
	private View signView;
	private View missionView;
	private View replaceView;
	private View richesView;
	/**
	 * Set when a request starts and cleared by UserInfoResponseListener on an error or data
	 * callback; ShowRefreshingCheckRunnable reads it so the deferred spinner is skipped once the
	 * answer is already in.
	 */
	boolean loading = false;
	SlideAccountView avatarView;
	TextView usernameView;
	TextView coinView;
	TextView couponView;
	TextView levelView;
	TextView vipInfoView;
	View vipIcon;
	/**
	 * Null until the first load error inflates the ViewStub in ShowErrorViewRunnable; later errors
	 * only toggle its visibility.
	 */
	View errorView;

	ZYSwipeRefreshLayout refreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_layout);
        clearCurrentActivity();
    }

    /**
     * Called once from onCreate after setContentView: looks up every view, registers this activity
     * as click listener for the tiles and the avatar, and starts the first load with a deferred
     * spinner.
     */
    private void clearCurrentActivity() {
        refreshLayout = (ZYSwipeRefreshLayout) findViewById(R.id.content_refresh);
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.bookshelf_top_bg));

		titleBar = (ZYTitleBar) findViewById(R.id.public_top);
		avatarView = (SlideAccountView) findViewById(R.id.iv_avatar);
		vipIcon = findViewById(R.id.iv_vip);
		usernameView = (TextView) findViewById(R.id.tv_username);
		vipInfoView = (TextView) findViewById(R.id.tv_vip_info);
		coinView = (TextView) findViewById(R.id.tv_coin);
		couponView = (TextView) findViewById(R.id.tv_coupon);
		levelView = (TextView) findViewById(R.id.tv_level);
        chargeView = findViewById(R.id.persional_charge);
		vipView = findViewById(R.id.persional_vip);
		// The VIP tile is removed unless the detected language tag begins with zh-, so zh-CN keeps
		// it and en-US hides it.
		if (!LanguageUtil.detectLanguage().startsWith("zh-")) {
			vipView.setVisibility(View.GONE);
		}
		vipPointView = findViewById(R.id.vip_point);
		signView = findViewById(R.id.persional_sign);
		missionView = findViewById(R.id.persional_mission);
		replaceView = findViewById(R.id.persional_replace);
		richesView = findViewById(R.id.persional_riches);
		commentView = findViewById(R.id.persional_comment);
        titleBar.setTitleRes(R.string.user_center);
        chargeView.setOnClickListener(this);

      	vipView.setOnClickListener(this);
      	signView.setOnClickListener(this);
      	missionView.setOnClickListener(this);
      	replaceView.setOnClickListener(this);
      	richesView.setOnClickListener(this);
		commentView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(new ActivityPersionalRefreshListener(this));

    	// The VIP dot is made invisible when the stored flag is true, which includes the case
    	// where it was never written, because the default passed is true.
    	if(SPHelper.getInstance().getBoolean("persional_vip_point", true))
		{
			vipPointView.setVisibility(View.INVISIBLE);
		}

		loadUserInfo(true);
}

	/**
	 * With showRefreshing true the spinner is deferred by posting to refreshLayout, so it runs
	 * after the layout is attached and only if the response has not already cleared loading. With
	 * false it turns on at once, as for pull-to-refresh and retry. The request URL carries the
	 * current account's user name.
	 */
	void loadUserInfo(boolean showRefreshing) {
		loading = true;
		if (showRefreshing) {
			refreshLayout.post(new ShowRefreshingCheckRunnable(this));
		} else {
			showRefreshing();
		}

		RequestUtil.onGetData(true, false, "https://api.books.example/user/info?user_name=" + Account.getInstance()
				.getUserName(), new UserInfoResponseListener(this));
    }

	/**
	 * May be called from the network callback, hence the hop to the UI thread before LoginActivity
	 * is started.
	 */
	final void showLoginPage() {
		runOnUiThread(new StartLoginRunnable(this));
	}

    @Override
    public void onClick(View v) {
		int vId = v.getId();

		// Each web-page branch builds its page URL, appends the user parameters through
		// URL.appendUserParams and opens the result with Online.openOnline.
		if(vId == R.id.persional_charge) {
			String url = "https://abs.books.example/zyhw/app/app.php?ca=Recharge_Google.Index";
			url = URL.appendUserParams(url);
			Online.openOnline(url, -1, "");
			
		}
		else if(vId == R.id.persional_vip) {
			SPHelper.getInstance().getBoolean("persional_vip_point", false);
			Intent intent = new Intent(APP.getCurrActivity(), VipAccountHomeActivity.class);
			APP.startActivity(intent);

			Util.overridePendingTransition(APP.getCurrActivity(),
					R.anim.push_left_in, R.anim.push_left_out);
		}
		else if(vId == R.id.persional_sign) {
			String url = "https://abs.books.example/zyhw/app/app.php?ca=Sign.Index";
			url = URL.appendUserParams(url);
			Online.openOnline(url, -1, "");
		}
		else if(vId == R.id.persional_mission) {
			String url = "https://abs.books.example/zyhw/app/app.php?ca=Task.Index";
			url = URL.appendUserParams(url);
			Online.openOnline(url, -1, "");
		}
		else if(vId == R.id.persional_replace) {
			String url = "https://abs.books.example/zyhw/app/app.php?ca=User_GiftCenter.Index";
			url = URL.appendUserParams(url);
			Online.openOnline(url, -1, "");
		}
		else if(vId == R.id.persional_riches) {
			String url = "https://abs.books.example/zyhw/app/app.php?ca=Myassets.Index";
			url = URL.appendUserParams(url);
			Online.openOnline(url, -1, "");
		}
		else if(vId == R.id.tv_vip_info) {
			Intent intent = new Intent(APP.getCurrActivity(), VipAccountHomeActivity.class);
			APP.getCurrActivity().startActivityForResult(intent, 1);

			Util.overridePendingTransition(APP.getCurrActivity(),
					R.anim.push_left_in, R.anim.push_left_out);
		}
		else if(vId == R.id.persional_comment) {
			String url = "https://abs.books.example/zyhw/app/app.php?ca=Book_Comments.CommentApi&launch=newtabpage";
			url = URL.appendUserParams(url);
			Online.openOnline(url, -1, "");
		}
		else if(vId == R.id.iv_avatar) {
			String url = "https://abs.books.example/zyhw/app/app.php?ca=User_Space.Profile";
			url = URL.appendUserParams(url);
			Online.openOnline(url, -1, "");
		}
		else if(vId == R.id.online_error_btn_retry) {
			loadUserInfo(false);
		}
    }

	/**
	 * Entry point for other screens: starts this activity from the given one with the push-left
	 * transition.
	 */
	public static void start(Activity activity){
		Intent intent = new Intent(activity, ActivityPersional.class);
		activity.startActivity(intent);
		Util.overridePendingTransition(activity,
				R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Called from the response listener; it hides any earlier error view first, then fills in the
	 * profile on the UI thread.
	 */
	void bindUserInfo(UserInfo userInfo) {
		hideErrorView();
		runOnUiThread(new BindUserInfoRunnable(this, userInfo));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 28672 is the request code StartLoginRunnable uses, so a successful login reloads the
		// profile.
		if (requestCode == 28672 && resultCode == Activity.RESULT_OK) {
			loadUserInfo(true);
		}
	}

	final void showRefreshing() {
		runOnUiThread(new ShowRefreshingRunnable(this));
	}

	final void hideRefreshing() {
		runOnUiThread(new HideRefreshingRunnable(this));
	}

	private void hideErrorView() {
		runOnUiThread(new HideErrorViewRunnable(this));
	}

	/**
	 * Stops the spinner, then shows the error view with its retry button, creating it first if
	 * needed.
	 */
	public void showLoadError() {
		hideRefreshing();

		runOnUiThread(new ShowErrorViewRunnable(this));
    }
}
