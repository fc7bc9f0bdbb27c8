/*
 * Shows the user's account balances and links to the recharge, payment-record, voucher and coupon
 * screens. onCreate builds the views and creates a UserInfoLoader that loads account data. The
 * * loader reports back through the LoadCallback callbacks, and each callback posts a runnable
 * onto the application handler. Pull-to-refresh and an automatic refresh posted at start trigger
 * further loads, and a return from the recharge screen forces a reload in onResume. The loader is
 * released in onDestroy.
 */
package com.torbedor.iReader.account.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.nativeBookStore.activity.ActivityCharge;
import com.torbedor.iReader.nativeBookStore.activity.ActivityChargeRecoder;
import com.torbedor.iReader.nativeBookStore.activity.ActivityCoupon;
import com.torbedor.iReader.nativeBookStore.activity.ActivityVoucherRecoder;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import app.bookshelf.fetch.UserInfoLoader;
import listener.LoadCallback;
import userinfo.UserInfo;

public class ActivityAccountDetail extends ActivityBase implements View.OnClickListener, LoadCallback {

    private ZYTitleBar titleBar;
    TextView voucherValueView;
    TextView iconValueView;
    UserInfoLoader presenter;
    SwipeRefreshLayout refreshLayout;

    TextView expiredWeekView;
    TextView discountExpiredWeekView;
    /**
     * Set only when the recharge button is clicked and cleared in onResume, so only a return from
     * that flow triggers a reload.
     */
    private boolean pendingRecharge;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_detail_layout);
        Window window = getWindow();
        // With a translucent status bar the layout draws beneath it. The content padding is zeroed
        // here, and the title bar adds its own status-bar padding in initViews.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, 0);
        initViews();
        presenter = new UserInfoLoader(this);
        presenter.loadUserInfo();
        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "me_account_page"));
    }

    private void initViews() {
        titleBar = (ZYTitleBar) findViewById(R.id.account_detail_title);
        titleBar.setTitleRes(R.string.home_user_my_account);
        titleBar.addStatusBarPadding();
        iconValueView = (TextView) findViewById(R.id.account_detail_icon_value);
        voucherValueView = (TextView) findViewById(R.id.account_detail_voucher_value);
        // The typeface is loaded once from assets and shared by both balance views.
        Typeface din = Typeface.createFromAsset(getAssets(), "CherryDin.OTF");
        iconValueView.setTypeface(din);
        voucherValueView.setTypeface(din);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.account_detail_root_layout);
        // The spinner starts 60dp above the top edge and comes to rest 20dp plus
        // IMenu.MENU_HEAD_HEI below it.
        refreshLayout.setProgressViewOffset(false, -Util.dipToPixel(this, 60), Util.dipToPixel(this, 20) + IMenu.MENU_HEAD_HEI);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.bookshelf_top_bg));
        refreshLayout.setOnRefreshListener(new AccountRefreshListener(this));
        // Posting to the view delays the automatic refresh until the view's message queue runs it,
        // after onCreate returns.
        refreshLayout.post(new AccountAutoRefreshRunnable(this));
        expiredWeekView = (TextView) findViewById(R.id.expired_week);
        // INVISIBLE rather than GONE, so the expiry notices keep their space in the layout while
        // hidden.
        expiredWeekView.setVisibility(View.INVISIBLE);
        discountExpiredWeekView = (TextView) findViewById(R.id.discount_expired_week);
        discountExpiredWeekView.setVisibility(View.INVISIBLE);
        TextView voucherClickView = (TextView) findViewById(R.id.account_detail_voucher_click);
        // The label comes from an HTML string resource, rendered as styled text.
        voucherClickView.setText(Html.fromHtml(IreaderApplication.getInstance().getString(R.string.account_detail_voucher_show)));

        findViewById(R.id.account_detail_recharge_record).setOnClickListener(this);
        findViewById(R.id.account_detail_consume_record).setOnClickListener(this);
        findViewById(R.id.account_detail_voucher).setOnClickListener(this);
        findViewById(R.id.account_detail_recharge_btn).setOnClickListener(this);
        findViewById(R.id.account_detail_voucher_show).setOnClickListener(this);
        findViewById(R.id.account_detail_discount).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch opens a screen and records analytics events. The voucher row and the
        // voucher-show label both open the same voucher record screen.
        int id = v.getId();
        if (id == R.id.account_detail_recharge_record) {
            ActivityChargeRecoder.start((Context) this);
            Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
            BEvent.gaEvent("homepage", "account", "rechargerecord", null);
            BEvent.umEvent("my_account_operation", UmengParams.buildParams("operation", "click_recharge_record"));
        } else if (id == R.id.account_detail_consume_record) {
            Intent it = new Intent(this, ActivityAccountAsset.class);
            startActivity(it);
            Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
            BEvent.gaEvent("homepage", "account", "payrecord", null);
            BEvent.umEvent("my_account_operation", UmengParams.buildParams("operation", "click_pay_record"));
        } else if (id == R.id.account_detail_voucher || id == R.id.account_detail_voucher_show) {
            ActivityVoucherRecoder.start((Context) this);
            Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
            BEvent.gaEvent("homepage", "account", "myvoucher", null);
            BEvent.umEvent("my_account_operation", UmengParams.buildParams("operation", "click_see_voucher"));
        } else if (id == R.id.account_detail_recharge_btn) {
            // The flag is raised before the charge screen starts so onResume can reload balances
            // on return; unlike the other branches, this one sets no transition.
            pendingRecharge = true;
            ActivityCharge.start(this, "list");
            BEvent.gaEvent("homepage", "account", "recharge", null);
            BEvent.umEvent("my_account_operation", UmengParams.buildParams("operation", "click_recharge"));
        } else if (id == R.id.account_detail_discount) {
            Intent intent = new Intent(this, ActivityCoupon.class);
            startActivity(intent);
            Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
            BEvent.umEvent("my_account_operation", UmengParams.buildParams("operation", "click_my_coupon"));
        }
    }

    @Override
    public void onLoaded(UserInfo info) {
        // This callback and the two below post to the application handler, so view work runs on
        // that handler's thread whichever thread the loader calls from.
        IreaderApplication.getInstance().getHandler().post(new AccountInfoRunnable(this, info));
    }

    @Override
    public void onUnauthorized() {
        IreaderApplication.getInstance().getHandler().post(new RefreshRequestedRunnable(this));
    }

    @Override
    public void onLoadFailed() {
        IreaderApplication.getInstance().getHandler().post(new ClearCurrentActivityRunnable(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the loader created in onCreate; this assumes onCreate ran far enough to assign
        // presenter.
        presenter.release();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the exit slides right, the reverse of the left slide used
        // for the screens opened from here.
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BEvent.umOnPageStart("me_account_page");
        BEvent.umOnPageResume(this);
        // reload account data after returning from the recharge page
        if (pendingRecharge) {
            pendingRecharge = false;
            // Shows the spinner straight away, before the load reports back.
            refreshLayout.setRefreshing(true);
            presenter.loadUserInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BEvent.umOnPageEnd("me_account_page");
        BEvent.umOnPagePause(this);
    }

}
