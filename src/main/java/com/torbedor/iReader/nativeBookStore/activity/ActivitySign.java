/*
 * Runs a daily sign-in screen. On resume it requests the sign-in summary, and updateSignInfo turns
 * a received SignInInfo into the day count, the week row, the guess-like book grid and the main
 * sign button, whose click target depends on whether today is signed and whether draws remain.
 * Week cells in the resign state either post a resign request for their own date or open the
 * charge flow. A six-card gift dialog is built by showGifts; pickGift requests the prize, and
 * showDrawnGift reveals the won value on the chosen card and shuffled values on the rest. The ad
 * button follows the cached sign-ad schedule and the handler messages, while signInfo and
 * needRefresh carry state between callbacks.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import app.bookstore.PageNavigator;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.ad.AdManager;
import com.torbedor.iReader.ad.AdSchedule;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.nativeBookStore.helper.LoadingErrorHelper;
import com.torbedor.iReader.nativeBookStore.model.BookSummary;
import com.torbedor.iReader.nativeBookStore.model.SignInInfo;
import com.torbedor.iReader.nativeBookStore.ui.view.SignCardView;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.RequestUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import com.torbedor.iReader.ui.general.LimitGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ActivitySign extends ActivityBase implements View.OnClickListener {

    /**
     * Page name sent with the page_show event in onCreate and with the page start and end tracking
     * in onResume and onPause.
     */
    private static final String SIGN_PAGE = "discover_sign_page";
    // View
    private ViewGroup signItemContainer;
    private TextView signNumCount;
    private LimitGridView guessLikeGrid;
    private View chargeView;
    /**
     * Main action button: updateSignInfo swaps its click listener and background by sign state,
     * and refreshView restarts its pulse.
     */
    View signView;
    private TextView btnTitle;
    private TextView btnText;
    private View bottomContent;
    private View topContent;
    private View guessLikeContent;
    private View signAdBtn;
    private TextView chargeTip;
    SwipeRefreshLayout refreshLayout;
    private SwitchCompat notifySwitch;
    /**
     * Created in showGifts and read again by showDrawnGift, so the dialog must be shown before any
     * drawn result is displayed.
     */
    ButtonDialog giftDialog;
    ButtonDialog secondDialog;

    /**
     * Replaced on each updateSignInfo before the week row is bound, so bindSignDays reads the
     * resign count from the same response.
     */
    SignInInfo signInfo = new SignInInfo();

    private LoadingErrorHelper stateHelper;

    /**
     * onResume reloads only while this is true; it is set on create and when leaving for the
     * charge page, so the data is fetched again on return.
     */
    boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_layout);
        needRefresh = true;
        // The title bar is layered over the content at the top with a fixed height from resources,
        // not placed in the layout file.
        ZYTitleBar titleBar = new ZYTitleBar(this);
        titleBar.setTitleRes(R.string.sign);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.default_public_top_hei));
        params.gravity = Gravity.TOP;
        addContentView(titleBar, params);
        // Must run before bindAdButton, which uses signAdBtn found here.
        initViews();
        bindAdButton();
        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", SIGN_PAGE));
    }

    @Override
    public int getStatusBarColor(){
        return -14146418;
    }

    /**
     * Starts the spinner and requests the summary; the same path serves the first load and
     * pull-to-refresh.
     */
    final void loadSignInfo() {
        // Posting defers setRefreshing until the layout's queued work on the UI thread has run, so
        // the spinner shows even when called from onCreate or onResume.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        RequestUtil.onGetData(true, false, "https://books.example/activity/sign/info", new SignHttpListener(this));
    }

    /**
     * Styles only the first run of digits in the formatted text: for a text such as "Signed 12
     * days", numIndex stops at 7 and numEnd at 9, so "12" gets the style. With no digit both
     * indexes equal the length and the span is empty.
     */
    private void setSignDayText(int signDayNum){
        String str = String.format(getResources().getString(R.string.sign_day_text), signDayNum);
        int numIndex=0;
        while (numIndex < str.length() && !Character.isDigit(str.charAt(numIndex))) {
            numIndex++;
        }
        int numEnd = numIndex;
        while (numEnd < str.length() && Character.isDigit(str.charAt(numEnd))) {
            numEnd++;
        }
        SpannableString spanStr = new SpannableString(str);
        // The span covers the whole run of digits starting at the first digit.
        spanStr.setSpan(new TextAppearanceSpan(this, R.style.sign_count_num), numIndex, numEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        signNumCount.setText(spanStr);
    }

    /**
     * Does nothing once the activity is finishing; otherwise it stores the info first, because the
     * week binding below reads this.signInfo.
     */
    final void updateSignInfo(SignInInfo signInfo) {
        if (isFinishing())
            return;
        this.signInfo = signInfo;
        refreshLayout.setRefreshing(false);
        topContent.setVisibility(View.VISIBLE);
        refreshView();
        setSignDayText(signInfo.getSignedDays());
        bindSignDays(signInfo.getWeekRecords());
        bindGuessLike(signInfo.getBooks());
        // The tip shows the remaining resign count when it is nonzero, and a charge prompt
        // otherwise.
        if (signInfo.getResignTimes() != 0) {
            chargeTip.setText(String.format(getResources().getString(R.string.sign_resign_tip), signInfo.getResignTimes()));
        } else {
            chargeTip.setText(R.string.sign_tocharge_1);
        }
        // Three button states: signed with draws left goes to the gift endpoint, signed with no
        // draws gets no listener and the signed background, and unsigned also goes to the gift
        // endpoint.
        if (signInfo.isSigned()) {
            if(signInfo.getDrawTimes() != 0){
                btnTitle.setText(R.string.sign_draw);
                btnText.setText(String.format(getResources().getString(R.string.sign_remain_draw_time),this.signInfo.getDrawTimes()));
                // For the gift URL SignActionListener keeps today's date without appending it, so
                // every gift request uses the same URL.
                signView.setOnClickListener(new SignActionListener("https://books.example/activity/sign/gift",this.signInfo.getToday()));
                signView.setBackgroundResource(R.drawable.bg_sign_draw);
            }else{
                btnTitle.setText(R.string.sign_today);
                btnText.setText(R.string.sign_signed);
                signView.setOnClickListener(null);
                signView.setBackgroundResource(R.drawable.bg_sign_signed);
            }
        } else {
            signView.setOnClickListener(new SignActionListener("https://books.example/activity/sign/gift",signInfo.getToday()));
            btnTitle.setText(R.string.sign);
            btnText.setText(R.string.take_voucher);
        }
    }

    /**
     * Clearing first stops any running pulse, and the post starts a new one after the pending
     * layout pass.
     */
    final void refreshView() {
        signView.clearAnimation();
        signView.post(new PulseAnimationRunnable(this));
    }


    /**
     * A null list hides the whole bottom section. Otherwise a fresh adapter is built on each call,
     * and the click listener gets the same list so grid positions map to the same books.
     */
    private void bindGuessLike(List<BookSummary> books) {
        if (books == null){
            bottomContent.setVisibility(View.INVISIBLE);
            return;
        }
        guessLikeContent.setVisibility(View.VISIBLE);
        final GuessLikeAdapter adapter = new GuessLikeAdapter();
        adapter.setItems(books);
        guessLikeGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        guessLikeGrid.setItemClickListener(new GuessLikeItemClickListener(this, books));
    }

    /**
     * Binds only min(cell count, record count) cells: with 7 cells and 5 records, cells 5 and 6
     * keep what they showed before. States 0 and 2 show the unsigned icon, 1 and 4 the signed icon
     * with a check, 3 a resign cell, 5 today and 6 a double day. Any other state leaves the icon
     * unchanged but still tags the date.
     */
    private void bindSignDays(List<SignInInfo.WeekRecord> weekRecords) {
        int maxIndex = Math.min(signItemContainer.getChildCount(), weekRecords.size());
        for (int j = 0; j < maxIndex; j++) {
            SignInInfo.WeekRecord record = weekRecords.get(j);
            ImageView imageView = (ImageView) signItemContainer.getChildAt(j).findViewById(R.id.sign_item_image);
            TextView stateTextView = (TextView) signItemContainer.getChildAt(j).findViewById(R.id.sign_item_state);
            // Cleared first so that only cells bound in state 3 end up clickable.
            imageView.setOnClickListener(null);
            switch (record.getState()) {
                case 0:
                case 2:
                    imageView.setImageResource(R.drawable.icon_no_sign);
                    stateTextView.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.icon_signed);
                    stateTextView.setVisibility(View.VISIBLE);
                    stateTextView.setText("");
                    stateTextView.setCompoundDrawables(getSuccessDrawable(), null, null, null);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.sign_supplementary);
                    stateTextView.setText(R.string.sign_supplementary);
                    stateTextView.setVisibility(View.VISIBLE);
                    // With resigns left, a tap requests a resign with the cell's date appended to
                    // the URL; with none, the tap leads to the charge flow instead.
                    if(signInfo.getResignTimes() > 0){
                        imageView.setOnClickListener(new SignActionListener("https://books.example/activity/sign/resign?rev_sign_date=",record.getDate()));
                    } else {
                        setSupplementaryChargeClick(imageView);
                    }
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.icon_signed);
                    stateTextView.setText("");
                    stateTextView.setVisibility(View.VISIBLE);
                    stateTextView.setCompoundDrawables(getSuccessDrawable(), null, null, null);
                    break;
                case 5:
                    imageView.setImageResource(R.drawable.icon_sign_today);
                    stateTextView.setVisibility(View.INVISIBLE);
                    break;
                case 6:
                    imageView.setImageResource(R.drawable.icon_sign_double);
                    stateTextView.setVisibility(View.VISIBLE);
                    stateTextView.setText(R.string.sign_double);
                    break;
            }
            // Each bound cell keeps its record date as its tag.
            signItemContainer.getChildAt(j).setTag(record.getDate());
        }
    }

    /**
     * Failure path: it stops the spinner and shows the loading-error view, whose retry listener
     * was set in initViews.
     */
    final void onRefreshComplete(){
        refreshLayout.setRefreshing(false);
        stateHelper.showError();
    }


    @Override
    protected void onResume() {
        super.onResume();
        BEvent.umOnPageStart(SIGN_PAGE);
        BEvent.umOnPageResume(this);

        // Same account and token check as start(); without them the screen closes instead of
        // loading.
        if(!Account.getInstance().hasAccount() || !Account.getInstance().hasToken()){
            finish();
        }else{
            if(needRefresh){
                loadSignInfo();
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        BEvent.umOnPageEnd(SIGN_PAGE);
        BEvent.umOnPagePause(this);
    }

    private void initViews() {
        // The error view is inflated from a stub, and its clicks go to SignClickListener for
        // retry.
        stateHelper = LoadingErrorHelper.create(((ViewStub) findViewById(R.id.loading_error_view_stub)), new SignClickListener(this));
        bottomContent = findViewById(R.id.bottom_content);
        bottomContent.setBackgroundColor(getResources().getColor(R.color.public_white));
        signItemContainer = (ViewGroup) findViewById(R.id.sign_item_content);
        topContent = findViewById(R.id.top_content);
        signNumCount = (TextView) findViewById(R.id.sign_item_num_count);
        guessLikeGrid = (LimitGridView) findViewById(R.id.sign_guess_like);
        guessLikeGrid.setMinSpacingY(Util.dipToPixel(this,10));
        chargeView = findViewById(R.id.sign_to_charge);
        signView = findViewById(R.id.sign_view);
        btnText = (TextView) findViewById(R.id.sign_btn_text);
        btnTitle = (TextView) findViewById(R.id.sign_btn_title);
        guessLikeContent = findViewById(R.id.guess_like_content);
        guessLikeContent.setVisibility(View.INVISIBLE);
        chargeTip = (TextView) findViewById(R.id.sign_to_charge_tip);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        notifySwitch = (SwitchCompat) findViewById(R.id.sign_notify);
        refreshLayout.setOnRefreshListener(new RefreshListener());
        chargeView.setOnClickListener(this);
        // The switch starts from the stored sign-notify setting, and changes go through
        // ConfigCheckedListener.
        notifySwitch.setChecked(ConfigMgr.getInstance().getGeneralConfig().mEnableSignNotify);
        notifySwitch.setOnCheckedChangeListener(new ConfigCheckedListener(this));
        signAdBtn = findViewById(R.id.sign_ad_btn);
        findViewById(R.id.sign_to_store).setOnClickListener(this);
        // Day names are assigned by cell index, so the array must hold at least as many entries as
        // there are cells, or this loop throws ArrayIndexOutOfBoundsException.
        String[] signDayNames = getResources().getStringArray(R.array.sign_days);
        for(int i = 0; i< signItemContainer.getChildCount(); i++){
            TextView tv = (TextView) signItemContainer.getChildAt(i).findViewById(R.id.sign_item_day);
            tv.setText(signDayNames[i]);
        }

    }


    /**
     * Entry point: signed-in users get this screen and others get the login screen, so onResume's
     * check should rarely trigger.
     */
    public static void start(Context context) {
        if (Account.getInstance().hasAccount() && Account.getInstance().hasToken()) {
            Intent intent = new Intent(context, ActivitySign.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // sign_ad_btn reaches this only when bindAdState registered the listener, which it does
        // when the ad is available and days remain.
        switch (v.getId()) {
            case R.id.sign_to_store:
                openBookStore();
                BEvent.umEvent("sign_operation", UmengParams.buildParams("operation","click_bookstore"));
                BEvent.gaEvent("guesslike", "gotostore", null, null);
                break;
            case R.id.sign_to_charge:
                BEvent.gaEvent("signpage", "charge", null, null);
                PageNavigator.openVip(this,"&from=sign");
                // Set so that returning from the charge page reloads the resign count and the
                // tips.
                needRefresh = true;
                BEvent.umEvent("sign_operation", UmengParams.buildParams("operation","click_recharge"));
                break;
            case R.id.sign_ad_btn:
                // Passes this activity's handler so the ad flow can report back through messages.
                AdManager.showAd(getHandler2(), AdManager.TYPE_SIGN);
                BEvent.gaEvent("ad_gp", "sign", null, null);
                break;
        }
    }

    final void openBookStore() {
        Intent intent = new Intent(this, BookStoreMainActivity.class);
        // Opens the store as a single page with the fixed type value 5 that the store screen
        // reads.
        intent.putExtra("type", 5);
        intent.putExtra("isSinglePage", true);
        startActivity(intent);
    }

    /**
     * Feeds the guess-like grid; getItem and getItemId are fixed because only the count and views
     * are used.
     */
    class GuessLikeAdapter extends BaseAdapter {
        private List<BookSummary> items;

        private GuessLikeAdapter() {}

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BookSummary book = items.get(position);
            // Inflates a new item on each call without using convertView.
            View view = getLayoutInflater().inflate(R.layout.sign_guess_like_book_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_sign_book);
            TextView textView = (TextView) view.findViewById(R.id.tv_sign_book);
            // The hash of the cover URL is the image cache key passed to the loader.
            String hashCode = FileDownloadConfig.getDownloadFullIconPathHashCode(book.cover);
            VolleyLoader.getInstance().loadImage(imageView, book.cover, hashCode, new SignImageListener(this, imageView));
            textView.setText(book.name);
            View content = view.findViewById(R.id.content);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.findViewById(R.id.content).getLayoutParams();
            // Aligns items as in a three-column row: position 3 gives 0, so left; 5 gives 2, so
            // right; 4 gives 1 and keeps the layout's default gravity.
            if (position % 3 == 0) {
                lp.gravity = Gravity.LEFT;
                content.setLayoutParams(lp);
            } else if (position % 3 == 2) {
                lp.gravity = Gravity.RIGHT;
                content.setLayoutParams(lp);
            }
            return view;
        }

        public void setItems(List<BookSummary> items) {
            this.items = items;
        }
    }

    private Drawable getSuccessDrawable() {
        Drawable drawable = getResources().getDrawable(R.drawable.sign_success);
        // Bounds are set here because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws nothing without them.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public void setSupplementaryChargeClick(View imageView){
        imageView.setOnClickListener(new SupplementClickListener(this));
    }

    /**
     * Hands the whole draw context (card index, values, value, grid and message) to the loader
     * that handles the gift response.
     */
    final void pickGift(int index, List<Integer> values, int value, String message, LimitGridView gridView) {
        RequestUtil.onGetData(true, false, "https://books.example/activity/sign/get_gift",
                new CloudNoteLoader(this, index, values, value, gridView, message));
        BEvent.umEvent("sign_operation", UmengParams.buildParams("operation","click_lucky"));
    }

    // The chosen card shows the won value, the other cards show the remaining values in random order.
    final void showDrawnGift(int selectedIndex, List<Integer> values, int selectedValue) {
        // Collections.copy needs a destination at least as long as the source, so the list is
        // first filled with nulls to the same size.
        List<Integer> remaining = new ArrayList<>(Arrays.asList(new Integer[values.size()]));
        Collections.copy(remaining, values);
        Random random = new Random();
        LimitGridView gridView = (LimitGridView) giftDialog.findViewById(R.id.sign_gift_grid_layout);
        View cardView = giftDialog.findViewById(R.id.sign_dialog_card_view);
        int otherCount = 0;
        for (int i = 0; i < gridView.getChildCount(); i++) {
            SignCardView card = (SignCardView) gridView.getChildAt(i);
            // Each card's animation listener knows its own index and the selected one, so it can
            // tell whether it is the chosen card.
            card.setIreaderAnimationListener(new SignCardAnimationListener(this, card, cardView, i, selectedIndex));
            if (i == selectedIndex) {
                card.setState(1);
                card.setValue(selectedValue);
            } else {
                card.setState(2);
                // Removing a random element gives each other card a distinct value: with six
                // values and six cards, five are taken and one is left over.
                card.setValue(remaining.remove(random.nextInt(remaining.size())));
                otherCount++;
            }
            card.startAnimation();
        }
    }

    /**
     * Builds and shows the gift dialog. Its width is the display width minus 30 dp on each side,
     * so at 3 px per dp a 1080 px screen gives 1080 - 180 = 900. It does not close on an outside
     * touch, so it is dismissed through the close button or the listeners.
     */
    final void showGifts(List<Integer> values, int selectedIndex, String message) {
        giftDialog = new ButtonDialog(this);
        giftDialog.setContentView(R.layout.sign_card_layout);
        giftDialog.setWidth(DeviceInfor.DisplayWidth() - Util.dipToPixel(this, 30) * 2);
        giftDialog.setCanceledOnTouchOutside(false);
        giftDialog.setOnDismissListener(new SignDismissListener(this));
        giftDialog.findViewById(R.id.sign_to_store).setOnClickListener(new SignLuckyClickListener(this));
        LimitGridView gridView = (LimitGridView) giftDialog.findViewById(R.id.sign_gift_grid_layout);
        // The adapter is given the index and values, but its getView does not read them, so the
        // cards stay blank until showDrawnGift sets their values.
        SignGridAdapter adapter = new SignGridAdapter();
        adapter.setSelectedIndex(selectedIndex);
        adapter.setValues(values);
        gridView.setMinSpacingX(getResources().getDimensionPixelSize(R.dimen.sign_card_space_x));
        gridView.setItemClickListener(new SignGridItemClickListener(this, gridView, values, selectedIndex, message));
        giftDialog.findViewById(R.id.sign_gift_close).setOnClickListener(new SignCloseClickListener(this));
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        giftDialog.show();
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            loadSignInfo();
        }
    }

    private class SignGridAdapter extends BaseAdapter{

        private int selectedIndex;
        private List<Integer> values;


        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }



        public List<Integer> getValues() {
            return values;
        }

        public void setValues(List<Integer> values) {
            this.values = values;
        }

        @Override
        public int getCount() {
            // The gift grid always shows six cards, whatever the size of values.
            return 6;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled card when there is one, otherwise creates a new SignCardView.
            View view = null;
            if(convertView == null){
                view = new SignCardView(ActivitySign.this);
            }else{
                view = convertView;
            }
            SignCardView card = (SignCardView)view;
            return view;
        }
    }

    /**
     * The request URL is fixed when the listener is built: any URL other than the gift one gets
     * the parameter appended, so a resign URL ending in "rev_sign_date=" gets the record date
     * after it.
     */
    class SignActionListener implements View.OnClickListener{

        final ActivitySign activity = ActivitySign.this;
        String url;
        String param;
        public SignActionListener(String url, String param){
            this.url = url;
            this.param = param;
            // Every URL except the gift one takes the parameter appended.
            if(!url.equals("https://books.example/activity/sign/gift")){
                this.url += this.param;
            }
        }

        @Override
        public void onClick(View v) {
            // A progress dialog is shown before the request, and SignGiftResponseListener receives
            // this listener with the response.
            APP.showProgressDialog(getString(R.string.dealing_tip));
            RequestUtil.onGetData(true, false, url, new SignGiftResponseListener(this));
            BEvent.umEvent("sign_operation", UmengParams.buildParams("operation","click_sign"));
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 11000001:
                if(msg.arg1 == AdManager.TYPE_SIGN && AdManager.hasAd(AdManager.TYPE_SIGN)){
                    APP.showProgressDialog(APP.getString(R.string.progressing));
                    AdManager.fetchAd("https://books.example/activity/ad/record?ad_id="+ AdManager.adCache.get(AdManager.TYPE_SIGN).adId, AdManager.TYPE_SIGN);
                }
                break;
            case 11000002:
                if (msg.arg1 == AdManager.TYPE_SIGN && AdManager.hasAd(AdManager.TYPE_SIGN)) {
                    APP.showToast(R.string.ad_voucher_get_success);
                    if(AdManager.hasAd(AdManager.TYPE_SIGN)){
                        bindAdState(AdManager.adCache.get(AdManager.TYPE_SIGN));
                    }
                }
                break;
            case 11000003:
                APP.showToast(R.string.ad_voucher_unlock_fail);
                break;
        }
    }
    /**
     * The button is shown only when a sign-ad schedule is cached; otherwise it is removed from the
     * layout.
     */
    private void bindAdButton(){
        AdSchedule schedule = AdManager.adCache.get(AdManager.TYPE_SIGN);
        if(schedule != null){
            signAdBtn.setVisibility(View.VISIBLE);
            bindAdState(schedule);
        }else{
            signAdBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Three states: unavailable hides the button but keeps its space, available with days left
     * makes it clickable, and available with no days left switches its three parts to disabled
     * backgrounds and removes the click.
     */
    private void bindAdState(AdSchedule adSchedule){
        if(!adSchedule.isAvailable()){
            signAdBtn.setVisibility(View.INVISIBLE);
        } else if (adSchedule.totalDayNum > 0){
            signAdBtn.setOnClickListener(this);
        }else{
            View adTop = findViewById(R.id.sign_ad_top);
            View adBottom = findViewById(R.id.sign_ad_bottom);
            View adBg = findViewById(R.id.sign_ad_bg);
            adTop.setBackgroundDrawable(getResources().getDrawable(R.drawable.sign_ad_top_disable));
            adBottom.setBackgroundDrawable(getResources().getDrawable(R.drawable.sign_ad_bottom_disable));
            adBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.sign_ad_bg_disable));
            signAdBtn.setOnClickListener(null);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
