/*
 * Shows a category page: a row of top-level category tabs above a pull-to-refresh list of
 * second-level entries for the selected tab. CategoryDetailPresenter loads the data and calls back
 * through the BookFeeView methods. Each callback posts a small Runnable to the application handler
 * or the refresh layout, and that Runnable binds the tabs with bindCategoryTabs and the list with
 * bindDetailList. Tab clicks, list item clicks, pull-to-refresh and retry go through listener
 * classes that hold this fragment and reach its package-private fields directly. refreshPending is
 * shared by the show and hide spinner tasks, so a hide that runs first cancels a pending show.
 */
package app.bookdetail2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import com.torbedor.iReader.PullToRefresh.ZYSwipeRefreshLayout;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.model.BookGroupItem;
import com.torbedor.iReader.nativeBookStore.model.ItemGroup2;
import com.torbedor.iReader.nativeBookStore.model.StoreSection;
import com.torbedor.iReader.nativeBookStore.ui.common.ExceptionLinearLayoutManager;
import com.torbedor.iReader.nativeBookStore.ui.view.IndicateItemLinearLayout;
import com.torbedor.iReader.ui.extension.view.ZYShadowLinearLayout;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import app.ui.callback.BookFeeView;
import app.bookdetail.CategoryAdapter;
import app.bookstore.list.CategoryDetailPresenter;
import app.image.BitmapUtil;

import java.util.List;

/**
 * 书城分类首页
 */
public class CategoryHomeFragment extends BaseBackFragment implements BookFeeView {

    //标题
    public static final String TITLE_ARG = "TITLE";
    //所属模块key，用来取回数据
    public static final String KEY_ARG = "KEY";
    //分类item 是否重书店点击进入
    public static final String STORE_CHANNEL_ARG = "STORE_CHANNEL";
    //是否是重书店点击进入
    private boolean fromStoreChannel;
    //    所属的module，category榜单区域key
    String storeKey;

    private ZYTitleBar titleBar;
    /**
     * Pull-to-refresh wrapper around detailList. It is package-private so the refresh runnables
     * can toggle its spinner.
     */
    ZYSwipeRefreshLayout refreshLayout;
    private LinearLayout mainLayout;
    /**
     * Horizontal tab row filled by bindCategoryTabs. CategoryTabClickListener scrolls it with
     * moveToItem.
     */
    IndicateItemLinearLayout categoryLayout;
    private RecyclerView detailList;
    //书单内容页adapter
    CategoryAdapter adapter;
    /**
     * A single listener is shared by every tab view; each tab's index is stored as its tag.
     */
    private View.OnClickListener tabClickListener;
    /**
     * Read from TITLE_ARG in initViews, with a default of true. It also gates the screen-view
     * event in onResume.
     */
    private boolean showTitle;
    /**
     * Gap between clearing the list and setting the new items in the non-refresh path of
     * bindDetailList.
     */
    private static final int REFRESH_DELAY_MS = 150;
    /**
     * Inflated from a ViewStub on the first showErrorView call and null until then.
     * DataLoadedRunnable2 hides it when data arrives.
     */
    View errorView;
    /**
     * Set when a spinner show is requested and cleared by HideRefreshRunnable. ShowRefreshRunnable
     * shows the spinner only while this is still true.
     */
    boolean refreshPending = false;
    private View topScrollView;
    /**
     * Hidden when there is a single tab. DataLoadedRunnable2 makes it visible again before the
     * tabs are bound.
     */
    View topSpaceView;
    /**
     * Created once in onCreate and kept across view recreation; it is detached in onDestroy.
     */
    CategoryDetailPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An existing presenter is reused when onCreate runs again on the same instance, but it is
        // always rebound to this view.
        if (presenter == null) {
            presenter = new CategoryDetailPresenter(this);
        }
        presenter.setView(this);

        // getArguments() must be non-null, so this fragment has to be started with a Bundle.
        fromStoreChannel = getArguments().getBoolean(STORE_CHANNEL_ARG, false);
        if (fromStoreChannel) {
            BEvent.gaEvent("NativeStoreActivity", "class1", "class1_open", null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView holds the view wrapped by attachGestureLayout. Returning it reuses the layout
        // and the data already loaded, and no new load is started.
        if (rootView != null) {
            return rootView;
        }
        // Arguments are read first so the presenter has its category id before load(true) below.
        readArguments();
        // findView searches rootView, so rootView must be assigned before initViews runs.
        rootView = inflater.inflate(R.layout.category_fragment_layout, null, false);
        initViews();
        // The initial load passes true, while pull-to-refresh and retry pass false.
        presenter.load(true);
        return attachGestureLayout(rootView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //获取传过来的参数信息
    private void readArguments() {
        Bundle arguments = getArguments();
        storeKey = arguments.getString(KEY_ARG);
        presenter.setCategoryId(storeKey);
        fromStoreChannel = arguments.getBoolean(STORE_CHANNEL_ARG, false);
    }

    private void initViews() {
        ZYShadowLinearLayout root = findView(R.id.category_home_root);
        titleBar = findView(R.id.category_home_titlebar);
        // The title bar is shown by default. A false TITLE_ARG hides both the bar and the root
        // shadow.
        showTitle = getArguments().getBoolean(TITLE_ARG, true);
        if (showTitle) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.findViewById(R.id.title_iv_back).setOnClickListener(new BackButtonListener(this));
            // The title text comes from a separate TITLE_NAME argument and is empty when that
            // argument is absent.
            titleBar.setTitleText(getArguments().getString("TITLE_NAME", ""));
            titleBar.addStatusBarPadding();
        } else {
            titleBar.setVisibility(View.GONE);
            root.hideShadow();
        }

        topScrollView = findView(R.id.category_top_scrollview);
        topSpaceView = findView(R.id.category_top_space_view);

        mainLayout = findView(R.id.category_main_layout);

        //外层下拉刷新负责分类内容详情部分
        refreshLayout = findView(R.id.category_refresh_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.bookshelf_top_bg));
        refreshLayout = findView(R.id.category_refresh_layout);
        categoryLayout = findView(R.id.category_layout);
        detailList = findView(R.id.category_detail_list);//列表
        detailList.setLayoutManager(new ExceptionLinearLayoutManager(getActivity()));
        refreshLayout.setRefreshableView(detailList);
        // Created before any data arrives; bindDetailList supplies the items later.
        adapter = new CategoryAdapter(getContext(),null);
        setAdapterItemListener();//adapter中的itemClick事件
        detailList.setAdapter(adapter);

        // This must exist before bindCategoryTabs runs, because every tab view is given this
        // listener.
        tabClickListener = new CategoryTabClickListener(this);

        //分类内容详情下拉刷新监听
        refreshLayout.setOnRefreshListener(new CategoryRefreshListener(this));
    }

    private void setAdapterItemListener() {
        adapter.setItemClickListener(new SecondCategoryClickListener(this));
    }

    //fee Callback回调
    @Override
    public void setFeeLoading(boolean loading) {
        // Once the views exist, every call requests the spinner. Posting to the layout defers the
        // request, and refreshPending lets a hide that runs earlier cancel it.
        if (refreshLayout != null) {
            refreshPending = true;
            refreshLayout.post(new ShowRefreshRunnable(this));
        }
    }

    @Override
    public void setPurchaseEnabled(boolean enable) {

        // Each call clears the spinner through the application handler, whatever the value of
        // enable.
        IreaderApplication.getInstance().getHandler().post(new HideRefreshRunnable(this));
    }

    @Override
    public void setDownloadEnabled(boolean enable) {
        // Each call shows the load-error view through the application handler.
        IreaderApplication.getInstance().getHandler().post(new ShowErrorRunnable(this));
    }

    final void showErrorView() {
        // The stub is inflated only once; later calls just make the existing view visible again.
        if (errorView == null) {
            errorView = ((ViewStub) findView(R.id.store_loading_error)).inflate();
            TextView textView = (TextView) errorView.findViewById(R.id.online_error_btn_retry);
            String retryHtml = IreaderApplication.getInstance().getString(R.string.cartoon_chapter_load_error);
            SpannableStringBuilder builder = new SpannableStringBuilder(retryHtml);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.md_text_color));
            // The colour span covers the text after the first full-width comma. If there is no
            // such comma, indexOf gives -1 and start becomes 0, so the whole string is coloured.
            int start = retryHtml.indexOf("，") + 1;
            // The base colour applies to the text before the comma; the span overrides it for the
            // rest.
            textView.setTextColor(getResources().getColor(R.color.cartoon_bookmark_page));
            builder.setSpan(span, start, retryHtml.length(), 33);
            textView.setText(builder);
            // Retry reloads with load(false), the same call pull-to-refresh makes.
            textView.setOnClickListener(new RetryClickListener2(this));
        }
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFeeResult(boolean refresh, StoreSection category) {
        // DataLoadedRunnable2 binds the tabs and the list for the selected index on the handler's
        // thread.
        IreaderApplication.getInstance().getHandler().post(new DataLoadedRunnable2(this, category, refresh));
    }

    @Override
    public void showFeeInfo(ItemGroup2 group2) {
        // Binds with refresh false, so the list is cleared and then refilled after a delay. A null
        // item list goes to onNoData.
        if (group2.getItems() == null || group2.getItems().size() < 0) {
            onNoData();
        } else {
            bindDetailList(false, group2.getItems());
        }
    }

    //没有数据
    public void checkEmptyAdapter() {
        if (adapter != null && adapter.getItemCount() == 0) {
        }
    }

    public void onNoData() {
    }

    /**
     * 初始化分类标签
     */
    boolean bindCategoryTabs(List<ItemGroup2> tabs) {
        // Returns true only when at least one tab was bound. Old tab views are removed in every
        // case, so an empty or null list clears the row.
        boolean result = false;
        categoryLayout.removeAllViews();
        if (tabs != null && tabs.size() != 0) {
            result = true;
            int tabSize = tabs.size();
            // A single tab hides the scroll row and its spacer.
            if (tabSize == 1) {
                topScrollView.setVisibility(View.GONE);
                topSpaceView.setVisibility(View.GONE);
            } else {
                topScrollView.setVisibility(View.VISIBLE);
                topSpaceView.setVisibility(View.VISIBLE);
            }
            int itemWidth;
            // For example, on a 1080-pixel display 3 tabs get 360 pixels each, while 6 tabs get
            // 270 each, so only four fit across the screen.
            if (tabSize < 5) {//如果小于5个 平分屏幕宽度
                itemWidth = DeviceInfor.DisplayWidth() / tabSize;
            } else {// 大于等于5个按照4等分
                itemWidth = DeviceInfor.DisplayWidth() / 4;
            }
            categoryLayout.setItemWidth(itemWidth);

            for (int i = 0; i < tabs.size(); i++) {
                View item = LayoutInflater.from(getContext()).inflate(R.layout.category_item_layout, null, false);
                TextView name = (TextView) item.findViewById(R.id.category_name);
                ImageView image = (ImageView) item.findViewById(R.id.category_image);
                name.setText(tabs.get(i).getName());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                item.setLayoutParams(layoutParams);
                // CategoryTabClickListener reads this index tag back to know which tab was tapped.
                item.setTag(i);
                item.setOnClickListener(tabClickListener);
                categoryLayout.addView(item);
//                file下载图片
                String url = tabs.get(i).getImage();
                // The cache path is derived from the URL, so the same icon always maps to the same
                // cached bitmap.
                String path = FileDownloadConfig.getDownloadFullIconPathHashCode(url);
                Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(path);
                // A valid cached bitmap is used at once. Otherwise the image is requested, and
                // CategoryIconListener sets it when it arrives.
                if (!BitmapUtil.isInvalid(bitmap)) {
                    image.setImageBitmap(bitmap);
                } else {
                    VolleyLoader.getInstance().get(url, path, new CategoryIconListener(this,image));
                }
            }
        }
        return result;
    }

    /**
     * 初始化分类信息内容
     */
    void bindDetailList(boolean refresh, List<BookGroupItem> groupItems) {
        if (groupItems != null && groupItems.size() != 0) {
            // The refresh path swaps the items in place and leaves the animation setting
            // unchanged.
            if (refresh) {
                adapter.setItems(groupItems);
                adapter.notifyDataSetChanged();
            } else {
                // The non-refresh path clears the list with animation off. After REFRESH_DELAY_MS,
                // AdapterRefreshTask turns animation back on and sets the new items.
                adapter.setAnimationDisabled(true);
                adapter.resetItems();
                adapter.notifyDataSetChanged();
                IreaderApplication.getInstance().getHandler().postDelayed(new AdapterRefreshTask(this,groupItems), REFRESH_DELAY_MS);
            }
        } else {
            // A null or empty list goes to onNoData and leaves the adapter's current items in
            // place.
            onNoData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the setView call in onCreate.
        presenter.detach();
    }

    @Override
    public void onResume() {
        super.onResume();
        BEvent.umOnPageStart(getPageId());
        if (showTitle && isTopFragment()) {
            BEvent.gaSendScreen("CategoryHomeFragment");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BEvent.umOnPageEnd(getPageId());
    }

    @Override
    public String getStatPageName() {
        return "CategoryHomeFragment";
    }

    @Override
    public String getPageId() {
        return "store_category_page";
    }
}
