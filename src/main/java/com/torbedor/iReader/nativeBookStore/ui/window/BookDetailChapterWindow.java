/*
 * Shows a side panel listing a book's chapters, fetched page by page with a signed HTTPS request
 * and opened through BookDownloader when a row is tapped. build inflates the layout, wires views
 * in initViews and starts the first loadChapters. ChapterHttpListener then either posts
 * ShowLoadErrorRunnable or calls parseChapters; parseChapters posts AppendChaptersRunnable, and
 * ResetLoadingRunnable follows it. page, loading, hasMore and the footer views are package-private
 * so those helper classes can update them. A failed first page fills the panel with a tappable
 * error, while a failed later page shows a retry row in the list footer.
 */
package com.torbedor.iReader.nativeBookStore.ui.window;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.AppConfig;
import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.runtime.Security;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.FragmentActivityBase;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.nativeBookStore.BookDownloader;
import com.torbedor.iReader.nativeBookStore.model.ChapterBean;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.AbsGestureWindow;

import app.bookdetail2.BaseBackFragment;
import http.HttpsClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookDetailChapterWindow extends AbsGestureWindow {

    /**
     * 竖屏宽度比例
     */
    private static final float PORTRAIT_WIDTH_RATIO = 0.8875f;
    /**
     * 横屏宽度比例
     */
    private static final float LANDSCAPE_WIDTH_RATIO = 0.618f;
    /**
     * 引用
     */
    private FragmentActivityBase activity;
    /**
     * handler
     */
    private Handler handler;
    /**
     * Identity and file data of the book, used in the chapter request and in openChapter to build
     * the local path and the download call.
     */
    private String bookId;
    private int bookType;
    private String bookFileName;
    private int bookSource;
    /**
     * 列表控件
     */
    ListView listView;
    /**
     * 数据适配器
     */
    ChapterAdapter adapter;
    /**
     * list的footer
     */
    View footerView;
    /**
     * loading进度条
     */
    View loadingProgress;
    /**
     * 网络错误布局
     */
    View loadingNetError;
    /**
     * Full-panel error area shown when the first page fails; the retry listener sits on its text
     * child netErrorText, not on the container.
     */
    View netErrorContainer;
    private TextView netErrorText;
    /**
     * 加载进度条big
     */
    private View loadingProgressLayout;
    /**
     * 当前请求页面
     */
    int page = 1;
    /**
     * 每页数量
     */
    private int pageSize = 30;
    /**
     * 是否在加载中
     */
    boolean loading = false;
    /**
     * 是否还有数据
     */
    boolean hasMore = false;
    /**
     * 重新加载数据点击事件
     */
    private View.OnClickListener retryClickListener = new ChapterReloadListener(this);
    /**
     * Checked by the posted runnables so views are only touched while its activity is not gone.
     */
    BaseBackFragment request;

    /**
     * Leaves activity, handler and book data unset, so openChapter does nothing for a window made
     * this way.
     */
    public BookDetailChapterWindow(Context context) {
        super(context);
    }

    public BookDetailChapterWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookDetailChapterWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * The constructor for a working panel; handler must be non-null for chapter taps to open
     * anything.
     */
    public BookDetailChapterWindow(FragmentActivityBase context, Handler handler, String bookId, int bookType, String bookFileName, int bookSource, BaseBackFragment request) {
        super(context);
        activity = context;
        this.handler = handler;
        this.bookId = bookId;
        this.bookType = bookType;
        this.bookFileName = bookFileName;
        this.bookSource = bookSource;
        this.request = request;
    }

    @Override
    public void build(int viewSizeType) {
        super.build(viewSizeType);
        disableFocus();
        enableAnimation();

        ViewGroup rootView = (ViewGroup) mInflater.inflate(R.layout.book_detail_chapter_window, null);

        // From KitKat on, the root is pushed down by the menu header height on top of its own top
        // padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + IMenu.MENU_HEAD_HEI, rootView.getPaddingRight(), rootView.getPaddingBottom());
        }

        DisplayMetrics dm = APP.getDisplayMetricsFor(getContext());
        // Panel width is a share of the screen width: a 1080 px portrait width gives (int)(1080 ×
        // 0.8875) = 958 px, while a 1920 px landscape width gives (int)(1920 × 0.618) = 1186 px.
        float percent = PORTRAIT_WIDTH_RATIO;
        if (dm.widthPixels > dm.heightPixels) {
            percent = LANDSCAPE_WIDTH_RATIO;
        }

        // initViews must run before loadChapters, which touches netErrorContainer and
        // loadingProgress and would fail on unset views.
        initViews(rootView);

        // 加载数据
        loadChapters();

        addRoot(rootView, new LinearLayout.LayoutParams((int) (dm.widthPixels * percent), LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 初始化控件
     * @param rootView 控件根view
     */
    private void initViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.book_detail_chapter_listview);
        adapter = new ChapterAdapter();

        //创建目录底部加载更多
        footerView = View.inflate(getContext(), R.layout.book_detail_list_footer, null);
        loadingProgress = footerView.findViewById(R.id.loading_progress);
        loadingNetError = footerView.findViewById(R.id.loading_net_error);
        loadingNetError.setOnClickListener(retryClickListener);

        // The footer is added before setAdapter, which older Android versions require for ListView
        // footers.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new ChapterScrollListener(this));

        // 加载进度条
        loadingProgressLayout = rootView.findViewById(R.id.loading_progress_fl);
        netErrorContainer = rootView.findViewById(R.id.net_error_container);
        netErrorText = (TextView) rootView.findViewById(R.id.net_error_tv);
    }

    /**
     * 加载数据结束，隐藏进度条
     */
    final void hideLoadingProgress() {
        // The visibility check keeps the fade from replaying when the layout is already hidden, as
        // it is for every page after the first.
        if (loadingProgressLayout.getVisibility() != View.GONE) {
            loadingProgressLayout.setVisibility(View.GONE);

            // 进度条淡出动画
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(250);
            loadingProgressLayout.startAnimation(animation);
        }
    }

    /**
     * 显示加载错误提示
     */
    final void showLoadError() {
        // Clearing loading lets a retry start a new request; page is unchanged, so the retry asks
        // for the same page.
        loading = false;
        // page only grows after a successful append, so page 1 here means nothing has been listed
        // yet.
        if (page == 1) { // 第一页加载失败，显示占满全屏的错误提示
            netErrorContainer.setVisibility(View.VISIBLE);
            // Passing null still marks the container clickable, so taps on it are swallowed and
            // only the error text retries.
            netErrorContainer.setOnClickListener(null);

            String errorText = APP.getString(R.string.cartoon_chapter_load_error);
            // 设置提示文字样式
            SpannableStringBuilder builder = new SpannableStringBuilder(errorText);
            // Colors the text after the first full-width comma through its end; if the string has
            // no such comma, indexOf gives -1, the span starts at 0 and the whole text is colored.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.md_text_color)), errorText.indexOf('，') + 1, errorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            netErrorText.setText(builder);
            netErrorText.setOnClickListener(retryClickListener);
        } else { //非第一页，显示列表底部的错误提示
            // Later pages keep the loaded list visible and swap the footer spinner for its retry
            // view, with a toast.
            loadingProgressLayout.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            loadingNetError.setVisibility(View.VISIBLE);

            APP.showToast(R.string.net_error_toast);
        }
    }

    /**
     * 加载章节数据
     */
    final void loadChapters() {
        // Set before the network check, so it is raised even on the error path, where
        // showLoadError lowers it again.
        loading = true;

        final Context context = APP.getAppContext();
        int netType = DeviceInfor.getNetType(context);
        // A net type of -1 goes straight to the error display without sending any request.
        if (netType == -1) {
            // 没网络
            showLoadError();
        } else {
            // Clears error views left by an earlier failure and shows the footer spinner while the
            // request runs.
            netErrorContainer.setVisibility(View.GONE);

            loadingProgress.setVisibility(View.VISIBLE);
            loadingNetError.setVisibility(View.GONE);

            HttpsClient httpClient = new HttpsClient(new ChapterHttpListener(this));

            String url = "https://api.bookshop.example/store/book/chapters";
            // For example, page 2 with the default size gives ?book_id=<id>&page=2&size=30; the
            // timestamp travels only as a header.
            final String params = "?book_id=" + bookId + "&page=" + page + "&size=" + pageSize;
            String timestamp = String.valueOf(System.currentTimeMillis());

            // 生成唯一标志
            Map<String, String> param = new HashMap<String, String>();
            param.put("book_id", bookId);
            param.put("page", String.valueOf(page));
            param.put("size", String.valueOf(pageSize));
            param.put("timestamp", timestamp);

            // 生成签名
            String uniqueMark = Util.getSortedParamStr(param);
            // The sign is Security.hash over the string that Util.getSortedParamStr builds from
            // the map.
            String sign = Security.hash(uniqueMark);

            // 请求头
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("X-ZY-Sign", sign);
            headers.put("X-ZY-Client", URL.appendUserAndLocaleParams("?"));
            headers.put("X-ZY-Timestamp", timestamp);

            // The response arrives in ChapterHttpListener, which calls parseChapters on success.
            httpClient.sendGet(url + params, headers);
        }
    }

    /**
     * 解析章节数据
     * @param result 接口返回数据
     */
    void parseChapters(String result) {
        try {
            // Expects body.data as an array of chapters and body.page.page_count; any exception
            // while reading is caught and the page is dropped without touching the views.
            JSONObject root = new JSONObject(result);
            if (root != null) {
                JSONObject body = root.optJSONObject("body");
                JSONArray chapterArr = body.optJSONArray("data");
                // An empty or missing data array posts nothing, so page, hasMore and the footer
                // stay as they were.
                if (chapterArr != null && chapterArr.length() > 0) {
                    ArrayList<ChapterBean> newChapters = new ArrayList<ChapterBean>();

                    for (int i = 0; i < chapterArr.length(); i++) {
                        JSONObject chapterJson = chapterArr.optJSONObject(i);

                        // Non-object entries are skipped; missing fields fall back to the optInt,
                        // optString and optDouble defaults of 0, an empty string and NaN.
                        if (chapterJson != null) {
                            ChapterBean chapter = new ChapterBean();

                            chapter.mId = chapterJson.optInt("id");
                            chapter.mName = chapterJson.optString("name");
                            chapter.mWordCount = chapterJson.optInt("word_count");
                            chapter.mPrice = chapterJson.optDouble("price");

                            newChapters.add(chapter);
                        }
                    }

                    // 判断是否还有下一页
                    JSONObject page = body.optJSONObject("page");
                    if (page != null) {
                        int totalPage = page.optInt("page_count");
                        // Compared with page before AppendChaptersRunnable increments it: with
                        // page_count 3, page 1 gives hasMore true, while page 3 gives false and
                        // the footer is later removed. Without a page object, hasMore keeps its
                        // previous value.
                        if (totalPage > this.page) { // 还有下一页
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                    }

                    // List and footer changes go through the application handler; this post comes
                    // before the listener's ResetLoadingRunnable post.
                    IreaderApplication.getInstance().getHandler().post(new AppendChaptersRunnable(this, newChapters));
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected boolean contains(float x, float y) {
        // Every touch point counts as inside the panel.
        return true;
    }

    /**
     * 打开具体章节
     * @param chapterId 章节id
     */
    void openChapter(int chapterId) {
        // Nothing opens without a handler, and bookType 1 is excluded here.
        if (handler != null && bookType != 1) {
            // 书籍文件路径
            String path = PATH.getBooksDir() + bookFileName + (bookType == 0 ? ".ebk3" : ".epub");

            // The download type is 1 except for bookSource 10, which uses 3.
            int downloadType = 1;
            if (bookSource == 10) {
                downloadType = 3;
            }

            // chapterId is passed as a string, and the current activity is used rather than the
            // stored one.
            BookDownloader.getInstance().openBook(APP.getCurrActivity(), bookSource, bookId, path, downloadType, String.valueOf(chapterId), bookType);

            // 统计点击
            BEvent.gaEvent("NativeStoreActivity", "bookdetailcatalog_chapter", "bookdetailcatalog_chapter_" + bookId, null);
        }
    }

    /**
     * 章节列表适配器
     */
    class ChapterAdapter extends BaseAdapter {

        /**
         * 所属窗口
         */
        final BookDetailChapterWindow window = BookDetailChapterWindow.this;

        /**
         * Grows only through addChapters and is never cleared, so pages accumulate in the order
         * they arrive.
         */
        private ArrayList<ChapterBean> chapters = new ArrayList<ChapterBean>();

        private ChapterAdapter() {
        }

        /**
         * A null list is ignored; otherwise the rows are appended and the list is refreshed.
         */
        public void addChapters(ArrayList<ChapterBean> newChapters) {
            if (newChapters != null) {
                chapters.addAll(newChapters);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are list positions, not chapter ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ChapterBean chapter = chapters.get(position);
            ChapterViewHolder holder;

            // Rows are recycled: a row is inflated once, its holder is stored as the view tag, and
            // later binds reuse both.
            if (convertView == null) {
                holder = new ChapterViewHolder();

                convertView = View.inflate(getContext(), R.layout.book_store_detail_chapter_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.chapter_item_name);
                holder.tagView = (TextView) convertView.findViewById(R.id.chapter_item_tag);

                convertView.setTag(holder);
            } else {
                holder = (ChapterViewHolder) convertView.getTag();
            }

            holder.nameView.setText(chapter.mName);
            // The "/free" suffix is added only when the price is exactly 0.
            if (AppConfig.contentDescEnabled) {
                // 为控件设置内容描述
                Util.setContentDesc(holder.nameView, "chapter_item" + (chapter.mPrice == 0 ? "/free" : ""));
            }

            // The free tag shows for a price of zero or below; INVISIBLE keeps the tag's space
            // reserved.
            if (chapter.mPrice <= 0) {
                holder.tagView.setVisibility(View.VISIBLE);
            } else {
                holder.tagView.setVisibility(View.INVISIBLE);
            }

            // A new listener on each bind ties a recycled row to the chapter now shown in it.
            convertView.setOnClickListener(new ChapterItemClickListener(this, chapter));

            return convertView;
        }
    }

    /**
     * 章节Item ViewHolder
     */
    private static class ChapterViewHolder {
        /**
         * 章节名称
         */
        private TextView nameView;
        /**
         * 免费标示
         */
        private TextView tagView;
    }

    @Override
    public void closeWithoutAnimation() {
        // The activity's gestures are refreshed before the base close runs.
        if (activity != null) {
            activity.refreshGuesture();
        }
        super.closeWithoutAnimation();
    }

}
