/*
 * Shows the VIP home page as the view side of a VipPresenter. Creating the view finds the widgets,
 * registers PurchaseCallback with the fee helper, and asks the presenter to prefetch and load the
 * page. Presenter callbacks are posted to the app handler as small tasks, such as
 * UpdatePriceListTask and OrderCheckTask, which write back into this fragment's package-visible
 * fields. The isLoggedIn flag, set by updateVipState, decides whether a price-row click asks for
 * fee info or opens login. A successful login result reloads the page.
 */
package com.torbedor.iReader.account.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.Slide.SlideAccountView;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityPolicy;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.online.FeeVipSubHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.DeleteLineTextView;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import app.image.TimeFormatter;
import app.bookdetail2.BaseBackFragment;

import org.json.JSONObject;

import java.util.Date;

public class VipAccountHomeFragment extends BaseBackFragment implements View.OnClickListener, VipHomeView
{

	public static final String TAG = "VipAccountHomeFragment";

	private TextView nicknameView;
	private TextView vipInfoView;
	private SlideAccountView headView;
	private ImageView vipMarkView;
	/**
	 * These fields are package-visible so the posted tasks in this package can reach the views and
	 * the presenter.
	 */
	View loadingView;
	View emptyView;
	LinearLayout priceListLayout;
	TextView vipDescView;
	private View vipTopLayout;
	VipPresenter presenter;
	/**
	 * Only updateVipState writes this flag. It stays false until the first page load reaches that
	 * method.
	 */
	boolean isLoggedIn;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// An existing presenter is kept, so a repeated onCreate on the same instance reuses it.
		if (presenter == null)
		{
			presenter = new VipPresenter(this);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.vip_home_page_layout, null);
		initViews();
		//预拉取数据
		presenter.prefetchData();
		// The first load passes true. The reload after a successful login in onActivityResult
		// passes false.
		presenter.requestVipPage(true);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "me_myvip_page"));
	}

	private void initViews()
	{
		ZYTitleBar titleBar = (ZYTitleBar) findView(R.id.vip_home_titlebar);
		vipTopLayout = findView(R.id.vip_top_layout);
		titleBar.setTitleRes(R.string.home_user_my_vip);
		titleBar.setIconOnClickListener(this);
		loadingView = findView(R.id.home_loading_progress);
		nicknameView = (TextView) findView(R.id.user_nickname);
		vipInfoView = (TextView) findView(R.id.user_vip_info);
		headView = (SlideAccountView) findView(R.id.img_head);
		vipMarkView = (ImageView) findView(R.id.user_vip_mark);
		vipDescView = (TextView) findView(R.id.tv_vip_desc);
		priceListLayout = (LinearLayout) findView(R.id.vip_price_list_layout);
		findView(R.id.vip_service_protocol).setOnClickListener(this);
		findView(R.id.vip_secret_protocol).setOnClickListener(this);
		findView(R.id.vip_question_answer).setOnClickListener(this);
		// Set on every view creation. The activity's finish clears it with setListener(null).
		FeeVipSubHelper.getInstance().setListener(new PurchaseCallback(this));
	}

	@Override
	public void showVipData(VipPageData vipPageData)
	{
		// The rebuild is posted to the app handler. The task itself ignores a null page.
		IreaderApplication.getInstance().getHandler().post(new UpdatePriceListTask(this, vipPageData));
	}

	/**
	 * Inserts two text views into a price row at child positions 1 and 2, after whatever sits at
	 * index 0. UpdatePriceListTask passes the base price as key and the shown price as desc, so
	 * the base price comes first in gray and the shown price follows in the VIP color.
	 */
	final void addInfoRow(ViewGroup parent, String key, String desc)
	{

		DeleteLineTextView descView = new DeleteLineTextView(getContext());
		LinearLayout.LayoutParams lpGetLeft = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Margins and padding are given in dp and converted to pixels.
		lpGetLeft.leftMargin = Util.dipToPixel(APP.getAppContext(), 4);
		descView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		descView.setLayoutParams(lpGetLeft);
		int padding1 = Util.dipToPixel(APP.getAppContext(), 1);
		descView.setPadding(padding1, 0, padding1, 0);
		descView.setTextColor(APP.getResources().getColor(R.color.book_list__general__999999));
		descView.setTextSize(14);

		descView.setText(key);
		parent.addView(descView, 1);

		TextView priceView = new TextView(getContext());
		LinearLayout.LayoutParams lpGetRight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lpGetRight.leftMargin = Util.dipToPixel(APP.getAppContext(), 4);
		priceView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		priceView.setLayoutParams(lpGetLeft);
		priceView.setTextColor(APP.getResources().getColor(R.color.vip_text_color));
		priceView.setTextSize(14);
		priceView.setText(desc);
		parent.addView(priceView, 2);
	}

	@Override
	public void onOrderChecked(boolean isSubscription, final JSONObject orderObj)
	{
		// isSubscription becomes the task's success field, which chooses between a subscription
		// purchase and a one-time purchase.
		IreaderApplication.getInstance().getHandler().post(new OrderCheckTask(this, orderObj, isSubscription));
	}


	void updateVipState(VipAccountInfo accountInfo)
	{
		// Logged in means a non-empty user name and a token. Otherwise the nickname is not set
		// here.
		if (TextUtils.isEmpty(Account.getInstance().getUserName()) || !Account.getInstance().hasToken())
		{
			isLoggedIn = false;
		}
		else
		{
			nicknameView.setText(Account.getInstance().getNickName());
			headView.invalidateHeadPic();
			isLoggedIn = true;
		}
		// The VIP display needs both a level of 0 or higher and a logged-in user. A null
		// accountInfo falls to the else branch.
		if (VipAccountInfo.isVip(accountInfo) && isLoggedIn)
		{
			String expireAt;
			try
			{
				// If parsing or formatting throws for an unexpected expiry string, the raw string
				// from the server is shown as it is.
				Date expireDate = TimeFormatter.parseDate(accountInfo.getExpireAt());
				expireAt = TimeFormatter.formatDate(expireDate);
			}
			catch (Exception e)
			{
				expireAt = accountInfo.getExpireAt();
			}
			if(accountInfo.isRenewEnabled()) {
				vipInfoView.setText(String.format(APP.getString(R.string.vip_renew_desc_text),expireAt));
			}else{
				vipInfoView.setText(String.format(APP.getString(R.string.vip_expire_date), expireAt));
			}
			vipMarkView.setVisibility(View.VISIBLE);
			// Copies the server's level into the shared account status, only on the VIP path.
			Account.getInstance().setStatus(accountInfo.getLevel());
		}
		else
		{
			vipInfoView.setText(R.string.vip_no_buy_welcome);
			vipMarkView.setVisibility(View.INVISIBLE);
			// Only with a missing token or account does the nickname become the normalized user
			// name and the top area open login on click. A logged-in non-VIP keeps the nickname
			// set above.
			if (!Account.getInstance().hasToken() || !Account.getInstance().hasAccount())
			{
				final String account = Account.getInstance().getNormalizedUserName();
				nicknameView.setText(account);
				vipTopLayout.setOnClickListener(new LoginClickListener(this));
			}
		}
	}

	@Override
	public void onPurchaseResult(int status)
	{
		IreaderApplication.getInstance().getHandler().post(new VipPayResultTask(this, status));
	}

	@Override
	public void onClick(View v)
	{
		// This id belongs to the title bar icon, whose listener initViews set to this fragment.
		if (v.getId() == R.id.title_iv_back)
		{
			BookStoreFragmentManager.getInstance().popFragment();
		}
		else if (v.getId() == R.id.vip_service_protocol)
		{
			Online.startOnlineURL(getActivity(), "http://abs.bookapp.example/zyhw/app/app.php?ca=Vip.VipProtocol", false);
			BEvent.umEvent("my_vip_operation", UmengParams.buildParams("operation", "click_agreement"));
		}
		else if (v.getId() == R.id.vip_secret_protocol)
		{
			Intent intent = new Intent(getActivity(), ActivityPolicy.class);
			startActivity(intent);
			Util.overridePendingTransition(getActivity(), R.anim.push_left_in, R.anim.push_left_out);
			BEvent.umEvent("my_vip_operation", UmengParams.buildParams("operation", "click_secret"));

		}
		else if (v.getId() == R.id.vip_question_answer)
		{
			Online.startOnlineURL(getActivity(), "http://abs.bookapp.example/zyhw/app/app.php?ca=Vip.VipProblem", false);
			BEvent.umEvent("my_vip_operation", UmengParams.buildParams("operation", "click_question"));
		}
		else
		{
			// Any other clicked view is treated as a price row. Logged-out users are sent to login
			// with code 28672 instead.
			if (!this.isLoggedIn)
			{
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, 28672);
				return;
			}
			// Each row carries its list index as an Integer tag, set in UpdatePriceListTask.
			Integer pos = (Integer) v.getTag();
			VipFeeItem feebean = this.presenter.getFeeItem(pos);
			if (feebean != null)
			{
				// Sends the item's continuous flag and fee id to the presenter.
				this.presenter.requestFeeInfo(feebean.isContinue(), feebean.getFeeId());
			}
		}
	}


	@Override
	public void showProgress()
	{
		APP.showProgressDialog(APP.getString(R.string.progressing));
	}

	@Override
	public void hideProgress()
	{
		APP.hideProgressDialog();
	}


	@Override
	public void onUserInfoRefresh(boolean completed)
	{
		// false shows a progress dialog, and true posts VipShowLoadingTask through reloadUserInfo.
		if (completed)
		{
			this.reloadUserInfo();
		}
		else
		{
			APP.showProgressDialog(APP.getString(R.string.vip_user_info_refresh));
		}
	}

	@Override
	public void onVipInfoRefresh(boolean completed)
	{
		// true posts VipHideLoadingTask through reloadVipInfo, and false only hides the dialog.
		if (completed)
		{
			this.reloadVipInfo();
		}
		else
		{
			APP.hideProgressDialog();
		}
	}

	public void reloadUserInfo()
	{
		IreaderApplication.getInstance().getHandler().post(new VipShowLoadingTask(this));
	}

	public void reloadVipInfo()
	{
		IreaderApplication.getInstance().getHandler().post(new VipHideLoadingTask(this));
	}

	@Override
	public void onAccountChanged()
	{
		IreaderApplication.getInstance().getHandler().post(new VipShowErrorTask(this));
	}

	@Override
	public void onOrderFailed()
	{
		// Hides any dialog opened by showProgress or showQueryProgress before showing the failure
		// toast.
		APP.hideProgressDialog();
		APP.showToast(R.string.vip_get_order_fail);
	}

	@Override
	public void showQueryProgress()
	{
		APP.showProgressDialog(APP.getString(R.string.vip_query_tip));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case 28672:
				// Only RESULT_OK from login reloads the page. A cancelled login leaves the current
				// state.
				if (resultCode == Activity.RESULT_OK)
				{
					presenter.requestVipPage(false);
				}
				break;
		}
	}

	@Override
	public boolean onBackKeyPressed(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			// Returning false for back leaves it to the activity's default handling. Other keys go
			// to the base class.
			case KeyEvent.KEYCODE_BACK:
				return false;
		}
		return super.onBackKeyPressed(keyCode, event);
	}

	@Override
	public String getPageId()
	{
		return null;
	}
}
