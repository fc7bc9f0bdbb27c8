/*
 * Shows the native recharge screen: a list of coin products fetched from the server, an optional
 * time-limited promotion banner with a countdown, and a help tip with a clickable span. The static
 * start methods first decide whether this screen opens at all. Users without an account or token
 * get a login dialog instead, and when in-app payment is unavailable or a stored flag is set, a
 * web recharge page opens instead. onCreate normalises the intent extras, builds the views, then
 * fires the product request; showChargeList and showActiveTime fill the views, and
 * refreshOnUiThread lets off-thread code stop the refresh. Activity results with request code 8193
 * go to GooglePlayPayManager, while handler messages toggle the floating button and show buy
 * success or failure toasts.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.Login.ui.LoginDialogActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.nativeBookStore.helper.LoadingErrorHelper;
import com.torbedor.iReader.nativeBookStore.model.RechargeProduct;
import com.torbedor.iReader.nativeBookStore.ui.view.ActiveCountDownView;
import com.torbedor.iReader.online.FeeVipNoSubHelper;
import com.torbedor.iReader.online.GooglePlayPayManager;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.RequestUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import logging.ErrorLogger;
import app.bookstore.CurrencySymbols;
import app.dialog.tip.DialogTipManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityCharge extends ActivityBase {

    public static final String WINDOW_TYPE = "window";
    public static final String VIP_MODE = "vip";
    public static final String LIST_TYPE = "list";
    public static final String VIP_TYPE = "vip";

    private ZYTitleBar titleBar;

    SwipeRefreshLayout refreshLayout;
    private LinearLayout chargeListView;
    private List<RechargeProduct> chargeList;
    private View activeFloatButton;
    private ActiveCountDownView countDownView;
    private TextView activeTimeTextView;
    private Typeface coinTypeface;

    LoadingErrorHelper loadingErrorHelper;
    String orderFrom;

    /**
     * Set once in onDestroy; an AtomicBoolean makes the change visible to threads other than the
     * one that set it.
     */
    AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * When true, showActiveTime hides the promotion banner even if a non-zero expiry is passed in.
     */
    boolean activeTimeDismissed = false;
    /**
     * Value of the source query parameter in the product request; falls back to "recharge" when
     * the intent carries none.
     */
    private String rechargeSource;
    View activeTimeView;
    View activeTimeContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_charge_layout);
        rechargeSource = getIntent().getStringExtra("rechargesource");
        orderFrom = getIntent().getStringExtra("order_from");
        // Both extras get fixed defaults, so the request URL never has an empty source;
        // start(context) passes a null order_from, which becomes "none" here.
        if (TextUtils.isEmpty(rechargeSource)) {
            rechargeSource = "recharge";
        }
        if (TextUtils.isEmpty(orderFrom)) {
            orderFrom = "none";
        }
        // clearCurrentActivity has to run after the defaults above and after initViews, because
        // its request URL is built from rechargeSource.
        initViews();
        clearCurrentActivity();
        // These two singleton calls run every time the screen is created, after the product
        // request has already been started.
        GooglePlayPayManager.getInstance().retryPendingRecharges();
        FeeVipNoSubHelper.getInstance().checkSubscription();
    }

    private void initViews() {
        titleBar = (ZYTitleBar) findViewById(R.id.public_top);
        titleBar.setTitleRes(R.string.charge_title);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        chargeListView = (LinearLayout) findViewById(R.id.charge_list);

        activeTimeView = findViewById(R.id.charge_active_time);
        countDownView = (ActiveCountDownView) findViewById(R.id.charge_countdown_view);
        activeTimeContentView = findViewById(R.id.charge_active_time_tv_content);
        activeTimeTextView = (TextView) findViewById(R.id.charge_active_time_tv);
        refreshLayout.setOnRefreshListener(new ChargeRefreshListener(this));
        loadingErrorHelper = LoadingErrorHelper.create((ViewStub) findViewById(R.id.loading_error_view_stub), new ChargeCancelClickListener(this));
        // A missing or unreadable font asset is only logged; coinTypeface then stays null and is
        // still passed to each price label.
        try {
            coinTypeface = Typeface.createFromAsset(getAssets(), "CherryDin.OTF");
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        countDownView.setFinishListener(new ChargeCountDownListener(this));
        initUserTip();
        activeFloatButton = findViewById(R.id.active_float_btn);
    }


    @Override
    protected void onResume() {
        super.onResume();
        BEvent.umOnPageStart("me_recharge_page");
        BEvent.umOnPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BEvent.umOnPageEnd("me_recharge_page");
        BEvent.umOnPagePause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed.set(true);
    }

    final void clearCurrentActivity() {
        mHandler.post(new ChargeRefreshStarter(this));
        // For example, with no rechargesource extra the URL ends in ?source=recharge.
        RequestUtil.onGetData(false, true, "https://api.bookstore.example/account/charge?source=" + rechargeSource, new ChargeHttpListener(this));
    }

    private void initUserTip() {
        String tip = getResources().getString(R.string.charge_tip_2);
        TextView userTip2 = (TextView) findViewById(R.id.charge_user_tip_2);
        // the text between the two '|' markers becomes the clickable part once the markers are removed
        int sIndex = tip.indexOf("|");
        // One is subtracted because removing the first marker shifts every later character left by
        // one: for "ab|cd|e", sIndex is 2, lIndex is 5-1=4, and the span covers "cd" in "abcde".
        int lIndex = tip.lastIndexOf("|") - 1;
        String src = tip.replaceAll("\\|", "");
        SpannableString styledText = new SpannableString(src);
        ChargeFeedbackSpan span = new ChargeFeedbackSpan(this);
        // With no marker the start index is -1, and with a single marker the end falls before the
        // start; setSpan throws in both cases, the error is logged and the view keeps its layout
        // text without a link.
        try {
            styledText.setSpan(span, sIndex, lIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            ErrorLogger.logError(e);
            return;
        }
        userTip2.setText(styledText);
        userTip2.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the tapped span from being tinted with a selection colour.
        userTip2.setHighlightColor(Color.TRANSPARENT);
    }


    final void refreshOnUiThread() {
        // runOnUiThread lets background code call this; when already on the UI thread the runnable
        // runs at once.
        runOnUiThread(new ChargeRefreshStopper(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8193) {
            GooglePlayPayManager.getInstance().handleActivityResult(requestCode, resultCode, data);
        }
    }

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, String orderFrom) {
        // The page-view event is sent before the login check, so it is counted even when the user
        // only sees the login dialog.
        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "me_recharge_page"));
        if (!Account.getInstance().hasAccount() || !Account.getInstance().hasToken()) {
            // The dialog is launched from the app's current activity rather than the passed
            // context, because startActivityForResult needs an Activity; if there is no current
            // activity nothing opens.
            Activity currActivity = APP.getCurrActivity();
            if (currActivity != null) {
                Intent intent = new Intent(currActivity, LoginDialogActivity.class);
                intent.putExtra("LauncherBy", LauncherByType.Cloud);
                currActivity.startActivityForResult(intent, 0x7000);
                Util.overridePendingTransition(currActivity, R.anim.options_panel_enter, R.anim.options_panel_out);
            }
        } else {
            // The native screen is used only when in-app payment is available and the stored
            // is_show_char flag is false (its default); otherwise the web recharge page opens with
            // the user's parameters appended to its URL.
            if (GooglePlayPayManager.getInstance().isAvailable() && !SPHelper.getInstance().getBoolean("is_show_char", false)) {
                Intent intent = new Intent(context, ActivityCharge.class);
                intent.putExtra("order_from", orderFrom);
                context.startActivity(intent);
            } else {
                String url = "https://pay.bookstore.example/Recharge/rechargeInPage";
                url = URL.appendUserParams(url);
                Online.openOnlineWithOptions(url, 0, "", false);
            }
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            // Message codes not listed here get only the superclass handling; 691 differs from 690
            // only in also closing the progress dialog.
            case 11100002:
                activeFloatButton.setVisibility(View.VISIBLE);
                break;
            case 680:
                APP.showToast(R.string.vip_buy_succ);
                activeFloatButton.setVisibility(View.INVISIBLE);
                DialogTipManager.dismissTip();
                break;
            case 690:
                APP.showToast(R.string.vip_buy_fail);
                break;
            case 691:
                APP.showToast(R.string.vip_buy_fail);
                hideProgressDialog();
                break;
        }
    }

    final void showChargeList(List<RechargeProduct> chargeList) {
        // Returns without touching any view once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        refreshLayout.setRefreshing(false);
        this.chargeList = chargeList;
        // Old rows are removed first, so each call replaces the whole list rather than adding to
        // it.
        chargeListView.removeAllViews();
        View item;
        TextView coinNum;
        TextView coinGift, coinGiftActive;
        TextView chargeNum, charChar;
        LinearLayout giftContent;
        View chargeTag, activeIv;
        RechargeProduct rechargeProduct;
        for (int i = 0, size = chargeList.size(); i < size; i++) {
            // Each product is built inside its own try, so a bad entry, such as an empty gifts
            // list making get(0) throw, is logged and skipped while the rest are still added;
            // addView is the last step, so a failing row is not added.
            try {
                rechargeProduct = chargeList.get(i);
                item = LayoutInflater.from(this).inflate(R.layout.google_charge_layout_item, chargeListView, false);
                coinNum = (TextView) item.findViewById(R.id.coin_num);
                coinGift = (TextView) item.findViewById(R.id.coin_gift);
                coinGiftActive = (TextView) item.findViewById(R.id.coin_gift_active);
                chargeNum = (TextView) item.findViewById(R.id.tv_charge);
                charChar = (TextView) item.findViewById(R.id.tv_charge_unit);
                giftContent = (LinearLayout) item.findViewById(R.id.gift_content);
                chargeTag = item.findViewById(R.id.iv_charge_tag);
                activeIv = item.findViewById(R.id.active_iv);

                coinNum.setText(String.format(getResources().getString(R.string.charge_coin_num), rechargeProduct.coin));
                charChar.setText(CurrencySymbols.symbolsByCode.get(rechargeProduct.currency));
                chargeNum.setText(String.valueOf(rechargeProduct.amount));
                chargeNum.setTypeface(coinTypeface);
                item.setOnClickListener(new ChargeItemClickListener(this, rechargeProduct));

                // Only the first gift entry of each product is shown.
                RechargeProduct.GiftInfo giftInfo = rechargeProduct.gifts.get(0);
                if (giftInfo.baseGift != 0) {
                    chargeTag.setVisibility(View.VISIBLE);
                    coinGift.setVisibility(View.VISIBLE);
                    coinGift.setText(String.format(getResources().getString(R.string.google_charge_gift_tip), giftInfo.baseGift));
                }
                if (giftInfo.voucher != 0) {
                    chargeTag.setVisibility(View.VISIBLE);
                    coinGiftActive.setVisibility(View.VISIBLE);
                    // Vouchers named first_recharge get their own wording; every other name uses
                    // the generic promotion text.
                    if (giftInfo.name.equals("first_recharge")) {
                        coinGiftActive.setText(String.format(getResources().getString(R.string.google_charge_gift_firtst_tip), giftInfo.voucher));
                    } else {
                        coinGiftActive.setText(String.format(getResources().getString(R.string.google_charge_gift_active_tip), giftInfo.voucher));
                    }
                }
                // Chinese locales lay the two gift labels side by side; other languages stack them
                // vertically.
                if (LanguageUtil.detectLanguage().startsWith("zh-")) {
                    giftContent.setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    giftContent.setOrientation(LinearLayout.VERTICAL);
                }
                // When both gifts are present the voucher line gets a leading "+", so it reads as
                // an extra on top of the base gift line.
                if (giftInfo.baseGift != 0 && giftInfo.voucher != 0) {
                    coinGiftActive.setText("+" + coinGiftActive.getText());
                }

                // Only recommended == 1 gets the badge and the recommend background; any other
                // value hides the badge and keeps the layout background.
                if (rechargeProduct.recommended == 1) {
                    activeIv.setVisibility(View.VISIBLE);
                    item.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_charge_btn_recommend));
                } else {
                    activeIv.setVisibility(View.INVISIBLE);
                }
                chargeListView.addView(item);
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
    }

    final void showActiveTime(long expire, String startTime, String endTime) {
        // An expiry of 0 is treated as no active promotion, and the banner and its content are
        // both hidden.
        if (expire == 0 || activeTimeDismissed) {
            activeTimeView.setVisibility(View.GONE);
            activeTimeContentView.setVisibility(View.GONE);
        } else {
            if (LanguageUtil.detectLanguage().startsWith("zh-")) {
                findViewById(R.id.iv_time).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.iv_time).setVisibility(View.GONE);
            }
            activeTimeView.setVisibility(View.VISIBLE);
            activeTimeView.setVisibility(View.VISIBLE);
            activeTimeContentView.setVisibility(View.VISIBLE);
            countDownView.setVisibility(View.VISIBLE);
            countDownView.startCountDown(expire);
            // The period label is the localized prefix followed by startTime, a dash and endTime,
            // for example prefix + "10:00-12:00".
            activeTimeTextView.setText(getResources().getString(R.string.text_active_time) + startTime + "-" + endTime);
        }
    }

}
