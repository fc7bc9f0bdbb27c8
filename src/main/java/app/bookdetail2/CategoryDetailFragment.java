/*
 * Shows the books of one category, with rows of filters for sub-category tags, price status and
 * sort order above a collapsing app bar. The arguments set the category. The presenter then loads
 * books and, unless the page was opened from a coupon, the sub-category tags. Results come back
 * through the BookListView methods, which post small Runnable tasks that read and change this
 * fragment's package-visible fields directly. Each filter tap updates the presenter, reloads and
 * resets paging. CategoryBookCallback drives later pages through loadNextPage, and the page
 * counter advances only in setListLoading.
 */
package app.bookdetail2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.OnlyScrollUpAppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.PullToRefresh.ZYSwipeRefreshLayout;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.BookInfo;
import com.torbedor.iReader.nativeBookStore.model.TextLayoutHolder;
import com.torbedor.iReader.nativeBookStore.model.ValueEntry;
import com.torbedor.iReader.nativeBookStore.ui.common.ExceptionLinearLayoutManager;
import com.torbedor.iReader.nativeBookStore.ui.view.BottomLineLinearLayout;
import com.torbedor.iReader.nativeBookStore.ui.view.RotatingBitmapDrawable;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.FlowLayout;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import app.bookdetail.BookListAdapter;
import app.bookstore.list.CategoryBooksPresenter;
import app.ui.callback.BookListView;
import app.ui.decoration.MoreListItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类详情
 */

public class CategoryDetailFragment extends BaseBackFragment implements View.OnClickListener, BookListView {
    public static final String ARG_CATEGORY_ID = "categoryId";
    public static final String ARG_CATEGORY_AREA = "categoryAreaKey";
    public static final String ARG_FROM_COUPON = "isFromCoupon";

    private ZYTitleBar titleBar;
    RecyclerView bookList;
    OnlyScrollUpAppBarLayout appBarLayout;
    ZYSwipeRefreshLayout refreshLayout;
    /**
     * Page-info string from the arguments, passed to every full book load, including the retry.
     */
    String prePageInfo;
    String titleName;
    private ImageView expandIcon;
    RotatingBitmapDrawable expandArrowDrawable;
    /**
     * True while the app bar is fully open. AppBarOffsetListener sets it and the expand toggle
     * reads it.
     */
    boolean expanded;
    FlowLayout tagsLayout;
    LinearLayout tagsContainer;

    private TextView newestSortView, hotSortView, highScoreSortView, freeView, finishView, vipView, priceAllView, contentAllView;
    /**
     * Currently highlighted sort and price views. Each tap unhighlights the old one before
     * switching.
     */
    private TextView selectedSortView, selectedPriceView;
    BookListAdapter adapter;
    private BookListAdapter.BookListListener itemListener;
    private String categoryArea;
    int categoryId;
    CategoryBooksPresenter presenter;
    /**
     * Last page number confirmed as loading. It starts at 1, is reset to 1 by every full reload
     * and advances only in setListLoading.
     */
    private int page = 1;
    /**
     * Index of the highlighted sub-category chip in tagsLayout, or -1 when the all-content view is
     * selected.
     */
    private int selectedTagIndex = -1;
    /**
     * Layout cache handed to the adapter when the adapter is created; nulled in onDetach.
     */
    private Map<Integer, TextLayoutHolder> itemCache = new HashMap<>();
    /**
     * When true, the tag row is hidden and sub-categories are never requested.
     */
    private boolean fromCoupon = false;
    View errorView;
    BottomLineLinearLayout paramLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CategoryBooksPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses a view that was already built, so the arguments are read and loading starts only
        // on the first call.
        if (null != rootView)
            return rootView;
        rootView = inflater.inflate(R.layout.category_detail_fragment_layout, null, false);
        // Arguments come first because initViews reads titleName and fromCoupon, and the presenter
        // needs categoryId.
        readArguments();
        initViews();
        initListeners();
        // The category and the coupon flag must reach the presenter before loadBooks starts the
        // first request.
        presenter.setCategoryId(categoryId);
        presenter.setShowCategory(fromCoupon);
        presenter.loadBooks(prePageInfo);
        //如果是优惠券类型的分类页面则不显示标签列表
        if (!fromCoupon) {
            presenter.loadSubCategories(categoryArea, categoryId);
        }
        resetPage();
        return attachGestureLayout(rootView);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            categoryArea = arguments.getString(ARG_CATEGORY_AREA);
            // A missing id reads as 0, the Bundle default.
            categoryId = arguments.getInt(ARG_CATEGORY_ID);
            titleName = arguments.getString("TITLE_NAME");
            prePageInfo = arguments.getString("PrePageInfo");
            fromCoupon = arguments.getBoolean(ARG_FROM_COUPON, false);
            // The page-show event is sent only when arguments exist.
            BEvent.umEvent("page_show", UmengParams.buildParams("page_name",
                    "store_category_page","category_id",String.valueOf(categoryId)));
        }
    }

    private void initViews() {
        titleBar = findView(R.id.category_detail_titlebar);
        titleBar.addStatusBarPadding();
        titleBar.getTitleView().setTextSize(17f);
        titleBar.setTitleText(titleName);
        tagsLayout = findView(R.id.category_tags_flowlayout);
        tagsContainer = findView(R.id.category_content_layout);
        bookList = findView(R.id.category_books_listview);
        bookList.setLayoutManager(new ExceptionLinearLayoutManager(getActivity()));
        appBarLayout = findView(R.id.category_param_appbarlayout);
        if (fromCoupon)
            tagsContainer.setVisibility(View.GONE);
        paramLayout = findView(R.id.category_param_layout);

        Context context = IreaderApplication.getInstance();
        // Half a dip converted to pixels gives the height of the divider the decoration draws
        // between book rows.
        float height = Util.dipToPixel(IreaderApplication.getInstance(), 0.5f);

        MoreListItemDecoration decoration = new MoreListItemDecoration(context, 0, 0, 0, 0, height);

        bookList.addItemDecoration(decoration);

        expandIcon = findView(R.id.category_param_expand_layout);
        expandArrowDrawable = new RotatingBitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.category_arrow_up));
        expandIcon.setImageDrawable(expandArrowDrawable);
        refreshLayout = findView(R.id.category_refresh_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.bookshelf_top_bg));
        refreshLayout.setRefreshableView(bookList);
        // The pull gesture is off, so the spinner is only started and stopped by StartRefreshTask
        // and StopRefreshTask.
        refreshLayout.setEnabled(false);
        contentAllView = findView(R.id.category_content_all);
        priceAllView = findView(R.id.category_price_all);
        // The initial selections are price on all and sort on hot. These are the views the first
        // tap in each row unhighlights.
        selectedPriceView = priceAllView;

        newestSortView = findView(R.id.newest_book_condition);
        hotSortView = findView(R.id.hot_book_condition);
        selectedSortView = hotSortView;
        highScoreSortView = findView(R.id.high_score_book_condition);
        freeView = findView(R.id.free_book_condition);
        finishView = findView(R.id.finish_book_condition);
        vipView = findView(R.id.vip_book_condition);

        freeView.setOnClickListener(this);
        finishView.setOnClickListener(this);
        vipView.setOnClickListener(this);
        hotSortView.setOnClickListener(this);
        newestSortView.setOnClickListener(this);
        highScoreSortView.setOnClickListener(this);
        expandIcon.setOnClickListener(this);
        contentAllView.setOnClickListener(this);
        priceAllView.setOnClickListener(this);

        // Back handling and app bar offset handling live in separate listener classes that hold a
        // reference to this fragment.
        titleBar.getLeftIconView().setOnClickListener(new BackClickListener(this));


        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
    }

    @Override
    public void onClick(View b) {
        // Taps are dropped while a load is running, so filters cannot change in the middle of a
        // request.
        if (presenter.isLoading())
            return;
        // The arrow toggles the app bar and returns without reloading. AppBarOffsetListener
        // records the new expanded state later.
        if (b.getId() == R.id.category_param_expand_layout) {
            appBarLayout.setIsFirstResetExpand(false);
            appBarLayout.setExpanded(!expanded);
            return;
        } else if (b.getId() == R.id.category_content_all) {
            // Returning to all content clears any chip highlight and filters by the page's own
            // category id again.
            if (selectedTagIndex >= 0) {
                unhighlightTextView((TextView) tagsLayout.getChildAt(selectedTagIndex));
            }
            selectedTagIndex = -1;
            highlightTextView(contentAllView);
            presenter.setCategoryId(categoryId);
            BEvent.umEvent("category_operation", UmengParams.buildParams("operation",
                    "click_category_status", "status", String.valueOf(0)));
            BEvent.gaEvent("NativeStoreActivity", "class3", "class3_id_all", null);
        } else if (b.getId() == R.id.category_price_all) {
            unhighlightTextView(selectedPriceView);
            highlightTextView(priceAllView);
            selectedPriceView = priceAllView;
            // Status codes from the price and state row are 0 for all, 1 for free, 3 for finished
            // and 4 for vip.
            presenter.setBookStatus(0);
            BEvent.umEvent("category_operation", UmengParams.buildParams("operation",
                    "click_category_status", "status", String.valueOf(0)));
            BEvent.gaEvent("NativeStoreActivity", "class4", "class4_all", null);
        } else if (b.getId() == R.id.free_book_condition) {
            unhighlightTextView(selectedPriceView);
            highlightTextView(freeView);
            selectedPriceView = freeView;
            presenter.setBookStatus(1);
            BEvent.gaEvent("NativeStoreActivity", "class4", "class4_free", null);
            BEvent.umEvent("category_operation", UmengParams.buildParams("operation",
                    "click_category_status", "status", String.valueOf(1)));
        } else if (b.getId() == R.id.finish_book_condition) {
            unhighlightTextView(selectedPriceView);
            highlightTextView(finishView);
            selectedPriceView = finishView;
            presenter.setBookStatus(3);
            BEvent.gaEvent("NativeStoreActivity", "class4", "class4_finish", null);
            BEvent.umEvent("category_operation", UmengParams.buildParams("operation",
                    "click_category_status", "status", String.valueOf(3)));
        } else if (b.getId() == R.id.vip_book_condition) {
            unhighlightTextView(selectedPriceView);
            highlightTextView(vipView);
            selectedPriceView = vipView;
            presenter.setBookStatus(4);
            BEvent.gaEvent("NativeStoreActivity", "class4", "class4_vip", null);
            BEvent.umEvent("category_operation", UmengParams.buildParams("operation",
                    "click_category_status", "status", String.valueOf(4)));
        } else if (b.getId() == R.id.newest_book_condition) {
            unhighlightTextView(selectedSortView);
            highlightTextView(newestSortView);
            selectedSortView = newestSortView;
            // Sort keys are update for newest, download for hot and score for high score.
            presenter.setOrder("update");
            BEvent.gaEvent("NativeStoreActivity", "class4", "class4_new", null);
            BEvent.umEvent("category_operation", UmengParams.buildParams("operation",
                    "click_category_sort", "sort", "update"));
        } else if (b.getId() == R.id.hot_book_condition) {
            unhighlightTextView(selectedSortView);
            highlightTextView(hotSortView);
            selectedSortView = hotSortView;
            presenter.setOrder("download");
            BEvent.gaEvent("NativeStoreActivity", "class4", "class4_hot", null);
            BEvent.umEvent("category_operation", UmengParams.buildParams("operation",
                    "click_category_sort", "sort", "download"));
        } else if (b.getId() == R.id.high_score_book_condition) {
            unhighlightTextView(selectedSortView);
            highlightTextView(highScoreSortView);
            selectedSortView = highScoreSortView;
            presenter.setOrder("score");
            BEvent.gaEvent("NativeStoreActivity", "class4", "class4_score", null);
            BEvent.umEvent("category_operation", UmengParams.buildParams("operation",
                    "click_category_sort", "sort", "score"));
        } else if (b.getParent() instanceof FlowLayout) {
            int selectedIndex = (int) b.getTag(R.id.category_tag_id);
            int id = (int) b.getTag();
            // When no chip was selected, the all-content view held the highlight, so that view is
            // cleared instead.
            if (selectedTagIndex >= 0) {
                unhighlightTextView((TextView) tagsLayout.getChildAt(selectedTagIndex));
            } else {
                unhighlightTextView(contentAllView);
            }
            highlightTextView((TextView) tagsLayout.getChildAt(selectedIndex));
            selectedTagIndex = selectedIndex;
            presenter.setCategoryId(id);
            BEvent.gaEvent("NativeStoreActivity", "class3", "class3_id_" + id, null);
        }
        // Every filter branch falls through to here. It starts a fresh first-page load and resets
        // page to 1. If load-more was active, it also clears hasMore and removes the footer before
        // the new results arrive.
        presenter.load();
        resetPage();
        if (null != adapter && adapter.hasMore()) {
            adapter.setHasMore(false);
            adapter.notifyItemRemoved(adapter.getItemCount());
        }
    }

    private void highlightTextView(TextView view) {
        if (null != view) {
            view.setTextColor(getResources().getColor(R.color.md_text_color));
        }
    }

    private void unhighlightTextView(TextView view) {
        if (null != view) {
            view.setTextColor(getResources().getColor(R.color.store_item_bar_more_color));
        }
    }

    private void resetPage() {
        page = 1;
    }

    private void initListeners() {
        itemListener = new CategoryBookCallback(this);
    }

    @Override
    public void showListEmpty() {
        // Stops the spinner through the refresh layout's own post queue, and is skipped if the
        // views were never built.
        if (null != refreshLayout)
            refreshLayout.post(new StopRefreshTask(this));
    }

    @Override
    public void hideListEmpty() {
        // Starts the spinner. Like the other view callbacks, it posts a task that first checks
        // that the activity is still present.
        IreaderApplication.getInstance().getHandler().post(new StartRefreshTask(this));
    }

    @Override
    public void showBooks(List<BookInfo> books) {
        IreaderApplication.getInstance().getHandler().post(new ShowBooksTask(this, books));
    }

    @Override
    public void appendBooks(List<BookInfo> books) {
        IreaderApplication.getInstance().getHandler().post(new AppendBooksTask(this, books));
    }

    @Override
    public void showRecommended(List<ValueEntry> tags) {
        IreaderApplication.getInstance().getHandler().post(new ShowTagsTask(this, tags));
    }

    /**
     * Fills the list adapter, creating the adapter and its click listener on first use. Replacing
     * items turns load-more back on, and an empty or null page then turns it off. So an empty
     * append ends paging, and an empty first page leaves an empty list with hasMore false.
     */
    void updateBooks(boolean append, List<BookInfo> books) {
        if (null == adapter) {
            if (null == itemListener)
                initListeners();
            adapter = new BookListAdapter(itemListener, itemCache);
            bookList.setAdapter(adapter);
        }
        if (append) {
            adapter.appendItems(books);
        } else {
            adapter.setHasMore(true);
            adapter.setItems(books);
        }
        if (null == books || books.size() == 0) {
            adapter.setHasMore(false);
        }
        adapter.notifyDataSetChanged();
        bookList.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the page after the last confirmed one. The page field is not changed here, so two
     * calls made before setListLoading(true) ask for the same page.
     */
    final void loadNextPage() {
        presenter.loadMore(page + 1);
    }

    @Override
    public void setListLoading(boolean flag) {
        // Only a true flag moves the counter. For example, after loadNextPage asks for 2, a true
        // flag turns page 1 into 2, so the next call asks for 3.
        if (flag)
            page++;
    }

    @Override
    public void showListError() {
        IreaderApplication.getInstance().getHandler().post(new ShowErrorTask(this));
    }

    @Override
    public void hideListError() {

    }

    final void showLoadError() {
        // The error view is inflated from its ViewStub once and reused on later errors.
        if (null == errorView) {
            errorView = ((ViewStub) findView(R.id.store_loading_error)).inflate();
            errorView.setBackgroundColor(IreaderApplication.getInstance().getResources().getColor(R.color.public_white));
            TextView mTxtRefresh = (TextView) errorView.findViewById(R.id.online_error_btn_retry);
            String errorText = IreaderApplication.getInstance().getString(R.string.cartoon_chapter_load_error);
            SpannableStringBuilder errorTextBuilder = new SpannableStringBuilder(errorText);
            ForegroundColorSpan errorHighlight = new ForegroundColorSpan(getResources().getColor(R.color.md_text_color));
            // Text after the first full-width comma gets the highlight color. With no such comma,
            // indexOf returns -1 and the span starts at 0, so it covers the whole text.
            int commaIndex = errorText.indexOf('\uFF0C');
            mTxtRefresh.setTextColor(getResources().getColor(R.color.cartoon_bookmark_page));
            errorTextBuilder.setSpan(errorHighlight, commaIndex + 1, errorText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTxtRefresh.setText(errorTextBuilder);
            mTxtRefresh.setOnClickListener(new RetryClickListener(this));
        }
        // Hides the app bar, list and filter row but keeps their space; ShowBooksTask makes them
        // visible again.
        appBarLayout.setVisibility(View.INVISIBLE);
        bookList.setVisibility(View.INVISIBLE);
        paramLayout.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the cache reference and detaches the presenter from this view.
        itemCache = null;
        presenter.detach();
    }

    @Override
    public String getStatPageName() {
        return "CategoryDetailFragment";
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen event is sent only when this fragment is the top fragment.
        if(isTopFragment()){
            BEvent.gaSendScreen("CategoryDetailFragment");
        }

    }
}
