/*
 * Lists the user's coupons and, when opened from the fee flow, lets the user pick one to apply. In
 * normal mode a two-tab pager is shown and CouponListPresenter loads data into it through the
 * CouponView callbacks: showCoupons and setCouponLoading drive the first page, while appendCoupons
 * and setCouponEmpty drive the second. In fee mode (isFromFee extra) the tabs are hidden and only
 * the first page is built. That page is filled from FeeWindow.coupons instead of the presenter,
 * and onCouponSelected reports the choice through FeeWindow.couponListener and closes the screen.
 * The presenter is detached in onDestroy.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.helper.LoadingErrorHelper;
import com.torbedor.iReader.nativeBookStore.model.CouponBean;
import com.torbedor.iReader.tools.TabLayoutHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYShadowRelativeLayout;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;
import app.bookdetail.CouponAdapter;
import app.bookstore.list.CouponListPresenter;
import app.ui.callback.CouponView;
import fee.FeeWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 优惠券
 */

public class ActivityCoupon extends ActivityBase implements CouponView {

    ZYViewPager viewPager;
    View firstPageView;
    View secondPageView;
    private CouponAdapter firstAdapter;
    private CouponAdapter secondAdapter;
    private LoadingErrorHelper firstLoadingHelper;
    private LoadingErrorHelper secondLoadingHelper;

    CouponListPresenter presenter;

    boolean pendingLoad = false;
    /**
     * TAB_EXPIRED is page 0 and TAB_AVAILABLE page 1; initPage uses them to pick which adapter and
     * loading-helper fields receive a page's objects.
     */
    private static final int TAB_EXPIRED = 0, TAB_AVAILABLE = 1;
    private PagerAdapter pagerAdapter = new CouponPagerAdapter(this);
    /**
     * Read once in onCreate; it switches the tabs, the data source, the bottom layout and how a
     * selected coupon is handled.
     */
    boolean fromFee = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voucher_layout);
        // fromFee has to be read before initViews, which branches on it in several places.
        fromFee = getIntent().getBooleanExtra("isFromFee", false);

        presenter = new CouponListPresenter(this);
        initViews();

        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "me_account_coupon_page"));
    }

    private void initViews() {
        ZYTitleBar titleBar = (ZYTitleBar) findViewById(R.id.public_top);
        titleBar.setTitleRes(R.string.account_detail_discount_record);
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.public_tablayout);

        viewPager = (ZYViewPager) findViewById(R.id.vouncher_viewpager);

        // In fee mode the shadow height of the root layout is set from the title bar height, and
        // the tab strip is hidden because only one page exists.
        if (fromFee) {
            ZYShadowRelativeLayout shadowRelativeLayout = (ZYShadowRelativeLayout) findViewById(R.id.coupon_detail_root_layout);
            shadowRelativeLayout.setShadowHeight(getResources().getDimensionPixelOffset(R.dimen.default_public_top_hei));
            mTabLayout.setVisibility(View.GONE);
        } else {
            List<String> titles = new ArrayList<>();
            titles.add(IreaderApplication.getInstance().getString(R.string.vouncher_expired_tab));
            titles.add(IreaderApplication.getInstance().getString(R.string.vouncher_get_tab));
            TabLayoutHelper.setTabTitles(mTabLayout, titles);
            TabLayoutHelper.bindViewPager(mTabLayout, viewPager);
        }

        viewPager.setAdapter(pagerAdapter);
        if (!fromFee) {
            presenter.refresh();
        }


        viewPager.addOnPageChangeListener(new CouponPageChangeListener(this));
        firstPageView = View.inflate(this, R.layout.coupon_page_layout, null);
        // Only the first page is built in fee mode, so secondPageView, secondAdapter and
        // secondLoadingHelper stay null there.
        initPage(TAB_EXPIRED, firstPageView);
        if (!fromFee) {
            secondPageView = View.inflate(this, R.layout.coupon_page_layout, null);
            initPage(TAB_AVAILABLE, secondPageView);
        }


    }

    private void initPage(final int tab, View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.coupon_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final CouponAdapter adapter = new CouponAdapter(this);
        recyclerView.setAdapter(adapter);

        // Fee mode inflates the bottom layout from its stub and sets a fixed bottom padding on the
        // list while keeping its other three paddings.
        if (fromFee) {
            ViewStub viewStub = (ViewStub) view.findViewById(R.id.bottom_no_use_layout);
            LinearLayout buyBottomUseCouponLayout = (LinearLayout) (viewStub.inflate());
            buyBottomUseCouponLayout.findViewById(R.id.no_use_coupon_btn).setOnClickListener(new CouponItemClickListener(this));
            int left = recyclerView.getPaddingLeft();
            int top = recyclerView.getPaddingTop();
            int right = recyclerView.getPaddingRight();
            int bottom = getResources().getDimensionPixelOffset(R.dimen.fee_detail_coupon_no_use_height);
            recyclerView.setPadding(left, top, right, bottom);
        }

        LoadingErrorHelper loadingHelper = LoadingErrorHelper.create((ViewStub) view.findViewById(R.id.loading_error_view_stub),
                tab == TAB_EXPIRED ? new CouponRetryClickListener(this) : new CouponLoadClickListener(this));
        loadingHelper.setEmptyView(R.drawable.no_asset_voucher, R.string.coupon_empty);
        // The local adapter and helper are stored in the first or second field pair, which the
        // CouponView callbacks later use.
        if (tab == TAB_EXPIRED) {
            firstLoadingHelper = loadingHelper;
            firstAdapter = adapter;
            firstAdapter.setListener(new CouponTabListener(this));
        } else {
            secondLoadingHelper = loadingHelper;
            secondAdapter = adapter;
            secondAdapter.setListener(new CouponSecondTabListener(this));
        }
        // In fee mode only TAB_EXPIRED reaches this point, so firstAdapter was just assigned
        // above; the coupons from FeeWindow.coupons are shown at once and the list is marked as
        // having no more items.
        if (fromFee) {
            firstAdapter.appendItems(FeeWindow.coupons);
            firstAdapter.showNoMore();
        }
    }

    /**
     * In fee mode a null coupon is logged as giveup and any other as choose, and the screen closes
     * in both cases, whether or not a listener is set.
     */
    void onCouponSelected(CouponBean couponBean) {
        if (fromFee) {
            if (FeeWindow.couponListener != null) {
                FeeWindow.couponListener.onCouponSelected(couponBean);
            }

            if (couponBean == null) {
                BEvent.gaEvent("list", "couponpage", "giveup", null);
            } else {
                BEvent.gaEvent("list", "couponpage", "choose", null);
            }

            finish();
        } else {
            if (couponBean != null) {
                // Outside fee mode only coupons with status 0 lead anywhere; others return before
                // the analytics event.
                if (couponBean.status != 0) return;
                if (couponBean.voucherLimitType == 1) {
                    String bookId = couponBean.voucherLimitValue;
                    // A comma-separated value uses its second id, for example "100,200" opens book
                    // 200; a value without a comma is used as is.
                    if (bookId.contains(",")) {
                        String[] ids = bookId.split(",");
                        bookId = ids[1];
                    }

                    BookStoreFragmentManager.getInstance().startFragmentFromViewWithPage(bookId, null, null, null, false, "Coupon", null);
                } else if (couponBean.voucherLimitType == 2) {
                    String categorys = couponBean.voucherLimitValue;
                    // The category path is scanned from its last segment back to the first
                    // positive id, for example "5_37_0" gives 37; if no segment is positive, id
                    // ends as the first segment's value, and a non-numeric segment throws
                    // NumberFormatException.
                    String[] c = categorys.split("_");
                    int id = 0;
                    for (int i = c.length - 1; i >= 0; i--) {
                        id = Integer.parseInt(c[i]);
                        if (id > 0) break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("categoryId", id);
                    bundle.putBoolean("isFromCoupon", true);
                    bundle.putString("TITLE_NAME", ActivityCoupon.this.getResources().getString(R.string.fee_available_book_category));
                    bundle.putString("PrePageInfo", "CouponPage");
                    BookStoreFragmentManager.getInstance().startFragment(4, bundle);
                }
                // Logged for every coupon that passes the status check, including limit types
                // other than 1 and 2, which open nothing.
                BEvent.gaEvent("myaccount", "mycoupon", "click", null);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        Util.overridePendingTransition(ActivityCoupon.this, R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void showCoupons(boolean fromUser, boolean isEnd, List<CouponBean> vouchers) {
        // Each call adds to the items the first page already holds rather than replacing them.
        firstAdapter.appendItems(vouchers);
        if (!isEnd) {
            firstAdapter.showNoMore();
            firstLoadingHelper.setCount(firstAdapter.getItemCount());
        }
    }

    @Override
    public void setCouponLoading(boolean isLoading) {
        if (isLoading) {
            firstLoadingHelper.showError();
        } else {
            firstAdapter.showLoadError();
        }

    }

    @Override
    public void appendCoupons(boolean fromUser, boolean isEnd, List<CouponBean> vouchers) {
        // Same handling as showCoupons, applied to the second page's adapter and loading helper.
        secondAdapter.appendItems(vouchers);
        if (!isEnd) {
            secondAdapter.showNoMore();
            secondLoadingHelper.setCount(secondAdapter.getItemCount());
        }
    }

    @Override
    public void setCouponEmpty(boolean isLoading) {
        if (isLoading) {
            secondLoadingHelper.showError();
        } else {
            secondAdapter.showLoadError();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching drops the presenter's link to this view once the screen is destroyed.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BEvent.umOnPageStart("me_account_coupon_page");
        BEvent.umOnPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BEvent.umOnPageEnd("me_account_coupon_page");
        BEvent.umOnPagePause(this);
    }
}
