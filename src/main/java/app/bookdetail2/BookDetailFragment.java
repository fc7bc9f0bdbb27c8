/*
 * Drives a book-store detail screen. It reads launch arguments, inflates the layout and builds a
 * two-page pager: a detail list fed by BookDetailCommentAdapter and a chapter list fed by
 * ChapterAdapter. It then asks BookDetailPresenter for the book and CommentPresenter for hot
 * comments. Results return through the BookDetailView and CommentView callbacks, which append
 * TypedValue2 rows to the detail adapter; comment callbacks are forwarded to CommentListPresenter.
 * Download and shelf events arrive as Messages and are matched against the cached book file path
 * or book id. While a cover passed in with screen coordinates flies in, coverFlying is set and
 * showBookDetail stores the bean but builds no rows.
 */
package app.bookdetail2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.Book_Property;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.ad.AdManager;
import com.torbedor.iReader.ad.AdSchedule;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.BookDownloader;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;
import com.torbedor.iReader.nativeBookStore.model.BookDetailBean;
import com.torbedor.iReader.nativeBookStore.model.BookDetailCommentDataBean;
import com.torbedor.iReader.nativeBookStore.model.BookKrVolumesBean;
import com.torbedor.iReader.nativeBookStore.model.ChapterBean;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;
import com.torbedor.iReader.nativeBookStore.model.PagingState;
import com.torbedor.iReader.nativeBookStore.model.ReplyComment;
import com.torbedor.iReader.nativeBookStore.model.StoreItem;
import com.torbedor.iReader.nativeBookStore.model.TypedValue2;
import com.torbedor.iReader.nativeBookStore.ui.view.BookCoverImageView;
import com.torbedor.iReader.nativeBookStore.ui.view.BookDetailFlyCoverView;
import com.torbedor.iReader.nativeBookStore.ui.view.BookDetailTitleView;
import com.torbedor.iReader.nativeBookStore.ui.view.BookDetailTopContainer;
import com.torbedor.iReader.nativeBookStore.ui.view.BottomLineLinearLayout;
import com.torbedor.iReader.nativeBookStore.ui.view.CommentListPresenter;
import com.torbedor.iReader.nativeBookStore.ui.view.DownloadStatusButton;
import com.torbedor.iReader.nativeBookStore.ui.view.TagChildLinearLayout;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.TabLayoutHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;
import com.torbedor.iReader.widget.ImageBlur;
import com.torbedor.iReader.widget.ImageBlurUtil;

import app.bookdetail.BookDetailCommentAdapter;
import app.bookdetail.ChapterAdapter;
import app.bookdetail.DetailPagerAdapter;
import app.bookstore.LoginChecker;
import app.bookstore.ScrollSyncController;
import app.bookstore.list.BookDetailPresenter;
import app.bookstore.list.CommentPresenter;
import download.ChapterCacheManager;
import download.DownloadManager;
import app.image.BitmapUtil;
import logging.ErrorLogger;
import app.transfer.DownloadInfo;
import app.ui.callback.BookDetailView;
import app.ui.callback.CommentView;

import java.util.ArrayList;
import java.util.List;

public class BookDetailFragment extends BaseBackFragment implements View.OnClickListener,
        BookDetailView, CommentView {
    LinearLayout headerRootLayout;
    TabLayout contentTabLayout;
    ZYViewPager contentViewPager;
    /**
     * Backs the first pager page. Each row is a TypedValue2 whose type field selects the row kind,
     * and later updates find rows by that type, as in findItem(12) for related books and
     * findItem(13) for volumes.
     */
    private BookDetailCommentAdapter detailAdapter;
    /**
     * Backs the second pager page, the chapter list, and reports chapter taps through
     * ChapterClickListener.
     */
    ChapterAdapter relatedAdapter;

    private BottomLineLinearLayout tabContainer;

    // main view
    View loadingView;
    private View backView;
    private View toShelfView;
    View coverContainer;
    private View downloadShadow;
    private View netErrorContainer;
    private TextView netErrorText;
    private View cover18View;
    private View cover19View;

    /**
     * Holds the BookDetailPresenter that loads the detail and handles reading, shelving and key
     * events. onDestroy sets it to null, so every use checks for null first.
     */
    BookDetailPresenter downloadManager;
    private CommentPresenter commentLoader;


    // transition
    private int coverFromLeft;
    /**
     * Together with coverFromLeft, this is the screen position the cover flies in from. A nonzero
     * left or top starts the fly-in, and both are zeroed once it starts so it plays only once.
     */
    private int coverFromTop;
    private float coverFromWidth;


    /**
     * Taken from the image cache in initViews under coverHashCode. When krForbid is set it is
     * replaced by a blurred copy, and bindBookInfo checks it before animating.
     */
    Bitmap coverBitmap;
    private String coverHashCode;
    private String coverPath;

    /**
     * Holds the end date string of the current free or promotion window. It is set just before
     * refreshRunnable is posted to the handler.
     */
    String freeEndTime;

    private CommentListPresenter topHelper;

    // data
    BookDetailBean bookDetail;

    // 19 dialog
    ButtonDialog nineteenForbidDialog;
    private ViewStub nineteenForbidStub;
    private View nineteenForbidView;

    private boolean krForbid;

    /**
     * Lazily built by getBookFilePath and then reused, so it always reflects the first bookDetail
     * seen.
     */
    private String bookFilePath;
    /**
     * Becomes true once showBookDetail has passed the related-books slot. Until then, showBookList
     * only keeps the list in relatedBooks so showBookDetail can place it in order.
     */
    private boolean relatedLoaded;
    private List<BookDetailBean> relatedBooks;
    /**
     * Set when the read button starts a read, and consumed by the completion message, which passes
     * it to updateReadButton and then clears it.
     */
    private boolean readClicked;

    private String bookId;
    private String bookName;
    private String author;

    private String prePageInfo;

    private CartoonPreviewHelper tagHelper;
    private Activity activity;

    // flag
    boolean flagLoaded = false;
    /**
     * Cleared at the end of showBookDetail. While it is true, onResume hides the forbid overlay
     * and reloads the detail.
     */
    boolean flagPending = false;
    boolean coverFlying = false;
    /**
     * True after the detail rows are built and false again after showEmpty puts the screen back
     * into its loading state.
     */
    boolean loadingState = false;

    /**
     * Argument keys read by readArguments. onDestroy rewrites coverFromLeftKey and coverFromTopKey
     * to 0 in the same bundle.
     */
    public static String bookIdKey = "mBookId";
    public static String bookNameKey = "mBookName";
    public static String authorKey = "mAuthor";
    public static String coverPathKey = "mCoverPath";
    public static String coverFromLeftKey = "mCoverFromLeft";
    public static String coverFromTopKey = "mCoverFromTop";
    public static String coverFromWidthKey = "mCoverFromWidth";
    public static String coverFromHeightKey = "mCoverFromHeight";
    public static String coverFromLeftScaleKey = "mCoverFromLeftScale";
    public static String coverFromWidthScaleKey = "mCoverFromWidthScale";
    public static String coverFromHeightScaleKey = "mCoverFromHeightScale";
    public static String coverFromTopScaleKey = "mCoverFromTopScale";
    public static String krForbidKey = "mKrForbid";

    ViewGroup flyParent;
    BookDetailFlyCoverView flyCoverView;
    BookDetailTopContainer topContainer;
    BookCoverImageView coverImage;
    TextView timeText;
    BookDetailTitleView titleView;
    private RatingBar ratingBar;
    private TextView nameText;
    private TextView authorText;
    private TextView subtitleText;
    private DownloadStatusButton readButton;
    private TextView addShelfButton;
    private TagChildLinearLayout bottomBtnContainer;

    /**
     * Posted to the handler when the book is inside a free or promotion window; the posting branch
     * sets freeEndTime first.
     */
    Runnable refreshRunnable = new DateRefreshRunnable(this);


    /**
     * Each branch first checks that the message concerns this book, by book file path or by id, so
     * events for other books are ignored. Any what value not listed goes to the base handler.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 120:// ebk or epub
                // 下载完毕，则更新按钮，显示阅读
                String currentFile = getBookFilePath();
                // Before the detail loads, currentFile is null, so the equals check fails and
                // nothing changes.
                if (msg.obj != null && msg.obj.equals(currentFile)) {
                    resetReadButton();
                }
                break;
            case 121:
                // 更新下载状态(下载中/其他)，设置进度
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    // Progress arrives in the message data bundle rather than in obj. It is
                    // applied only when the download's savePath equals this book's file path.
                    DownloadInfo downloadInfo = (DownloadInfo) bundle.getSerializable("downloadInfo");
                    currentFile = getBookFilePath();
                    if (downloadInfo != null && downloadInfo.savePath.equals(currentFile)) {
                        float progress = (float) downloadInfo.progress;
                        readButton.setDownloadProgress(progress);
                    }
                }
                break;
            case 122: // ebk or epub
                // 完成，显示读取
                currentFile = getBookFilePath();
                if (msg.obj != null && msg.obj.equals(currentFile)) {
                    if (downloadManager != null) {
                        downloadManager.showBookDetail();
                    }
                    resetReadButton();
                    // Only a book that APP reports as new has its status and cache state updated
                    // here. Its shelf button is then locked as already added, because the finished
                    // download put it on the shelf.
                    if (APP.isNewBookStrict(currentFile)) {
                        APP.setBookStatus(currentFile, 3);
                        ChapterCacheManager.updateCacheState(currentFile, 0, true);
                        addShelfButton.setText(R.string.book_detail_have_added_bookshelf);
                        addShelfButton.setEnabled(false);
                    }
                }
                break;
            case 222:// 书籍成功添加收藏
                String id = (String) msg.obj;
                // Compares against bookDetail.mId, so an event that arrives before the detail
                // loads is dropped.
                if (bookDetail != null && bookDetail.mId.equals(id)) {
                    addShelfButton.setText(R.string.book_detail_have_added_bookshelf);
                    addShelfButton.setEnabled(false);
                }
                break;
            case 223:
                id = (String) msg.obj;
                if (bookDetail != null && bookDetail.mId.equals(id)) {
                    APP.showToast(R.string.book_detail_add_bookshelf_fail);
                }
                break;
            case 224:
                // Passes whether the read was started by a click, then clears the flag so a later
                // completion is not treated as click-driven.
                updateReadButton(true, readClicked);
                readClicked = false;
                break;
            case 11000001:
                // Acts only for the order ad type and only when an ad of that type is cached. It
                // then records the book id, the ad id and the chapter id taken from the message
                // data.
                if (msg.arg1 == AdManager.TYPE_ORDER && AdManager.hasAd(AdManager.TYPE_ORDER)) {
                    // Report the order-type ad together with the book and chapter id
                    AdSchedule adSchedule = AdManager.adCache.get(AdManager.TYPE_ORDER);
                    if (adSchedule != null) {
                        String bookIdOrder = downloadManager.getBookId();
                        int bookIdAd = adSchedule.adId;
                        String chapId = msg.getData().getString(AdManager.KEY_DATA);
                        AdManager.fetchAd("https://api.bookstore.example/activity/ad/record?book_id=" + bookIdOrder
                                + "&ad_id=" + bookIdAd + "&chapter_id=" + chapId, AdManager.TYPE_ORDER, chapId);
                    }
                }
                break;
            // Consumed with no action so it does not fall through to the base handler.
            case 11000002:
                break;
            case 11000003:
                APP.showToast(R.string.ad_voucher_unlock_fail);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so clearFlyCover can reach the activity's content view after the fragment is
        // detached.
        activity = getActivity();
    }

    /**
     * Returns null until the detail has loaded. Otherwise it builds the path once: with mFullName
     * "Abc" and mType 0 it gives the books dir plus "Abc.ebk3", and any other mType gives
     * "Abc.epub".
     */
    private String getBookFilePath() {
        if (bookDetail == null) {
            return null;
        }
        if (TextUtils.isEmpty(bookFilePath)) {
            bookFilePath = PATH.getBooksDir() + bookDetail.mFullName;
            bookFilePath += bookDetail.mType == 0 ? ".ebk3" : ".epub";
        }
        return bookFilePath;
    }

    public static BookDetailFragment newInstance() {
        return new BookDetailFragment();
    }

    /**
     * The order matters. Arguments are read first because both presenters take bookId. Both
     * presenters exist before initViews because the detail adapter takes them. bindBookInfo runs
     * last because it uses the views and the coverBitmap that initViews looks up.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments();

        BEvent.umEvent("page_show", UmengParams.buildParams(
                "page_name", "store_bookdetails_page", "book_id", bookId));

        BEvent.gaEvent("NativeStoreActivity", "bookdetail_open", "bookdetail_open_" + bookId, null);

        downloadManager = new BookDetailPresenter(this, bookId);
        downloadManager.setSource(prePageInfo);

        commentLoader = new CommentPresenter(this, bookId);
        commentLoader.setReplyPreviewCount(2);
        int layout = R.layout.book_store_detail;
        // rootView is a field of the base class. The returned view is the gesture wrapper built
        // around it.
        rootView = inflater.inflate(layout, container, false);

        initViews(rootView);

        bindBookInfo();

        return attachGestureLayout(rootView);
    }

    /**
     * A missing bundle leaves every field at its default. Missing keys give null strings, 0
     * offsets, a 0 width and a false krForbid.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bookId = bundle.getString(bookIdKey);
            coverFromLeft = bundle.getInt(coverFromLeftKey);
            coverFromTop = bundle.getInt(coverFromTopKey);
            coverFromWidth = bundle.getFloat(coverFromWidthKey, 0);
            coverPath = bundle.getString(coverPathKey);
            krForbid = bundle.getBoolean(krForbidKey);
            bookName = bundle.getString(bookNameKey);
            author = bundle.getString(authorKey);
            prePageInfo = bundle.getString("PrePageInfo");
        }
    }

    /**
     * Shows the name and author passed in, paints the cached cover and its blurred header, and
     * starts the fly-in when offsets were given. It then starts the detail and hot-comment loads.
     */
    private void bindBookInfo() {
        if (!TextUtils.isEmpty(bookName)) {
            nameText.setText(bookName);
            titleView.setText(bookName);
        }

        if (!TextUtils.isEmpty(author)) {
            authorText.setVisibility(View.VISIBLE);
            authorText.setText(author);
        }

        coverFlying = false;
        if (!BitmapUtil.isNullOrRecycled(coverBitmap)) {
            coverImage.setBitmapNoAnim(coverBitmap);
            applyBlurBackground(coverHashCode);

            // A cover with no start position is drawn in place without any flight.
            if (coverFromLeft != 0 || coverFromTop != 0) {
                // 有封面传入则执行封面动画
                Activity activity = getActivity();
                // Returning here also skips the detail and comment loads at the end of this
                // method.
                if (activity == null) {
                    return;
                }
                flyParent = (ViewGroup) (activity.findViewById(android.R.id.content));
                flyCoverView = new BookDetailFlyCoverView(getContext());
                flyCoverView.showCover(
                        coverBitmap, coverFromLeft, coverFromTop - BookStoreMainActivity.sLaunchCount, coverFromWidth,
                        new LoadingAnimListener(this));
                // The fly view is added at full display size over the activity content, so it can
                // draw the cover anywhere on screen.
                flyParent.addView(flyCoverView, DeviceInfor.DisplayWidth(), DeviceInfor.DisplayHeight());
                coverFromLeft = 0;
                coverFromTop = 0;
                coverFlying = true;
            }
        } else {
            // With no usable bitmap, the cover path is dropped and the title bar gets the default
            // top color instead of a blurred image.
            coverPath = null;
            titleView.setColor(getResources().getColor(R.color.book_detail_top_bg_def));
        }

        downloadManager.loadBookDetail();

        // Hot comments load in parallel with the detail. showBookDetail later uses any comments
        // CommentListPresenter already holds.
        commentLoader.loadHotComments(false);
    }

    /**
     * Finds every view, builds both pager pages and wires tabs and scroll syncing. It also looks
     * up the cover bitmap in the cache for bindBookInfo.
     */
    private void initViews(View view) {
        if (view == null) {
            return;
        }

        headerRootLayout = (LinearLayout) view.findViewById(R.id.book_detail_header_root_layout);
        titleView = (BookDetailTitleView) view.findViewById(R.id.book_detail_title_container);
        bottomBtnContainer = (TagChildLinearLayout) view.findViewById(R.id.bottom_btn_container);
        loadingView = view.findViewById(R.id.loading_progress_fl);
        contentTabLayout = (TabLayout) view.findViewById(R.id.book_detail_content_tab_layout);
        tabContainer = (BottomLineLinearLayout) view.findViewById(R.id.book_detail_tab_container);
        contentViewPager = (ZYViewPager) view.findViewById(R.id
                .book_detail_content_viewpager);
        DetailPagerAdapter detailPagerAdapter = new DetailPagerAdapter();
        final RecyclerView detailList = new RecyclerView(getContext());
        detailList.setLayoutManager(new LinearLayoutManager(getContext()));
        detailAdapter = new BookDetailCommentAdapter(this, commentLoader, downloadManager);
        topHelper = new CommentListPresenter(detailAdapter, this);
        // The type 0 header row is added before any data so it is always the first row of the
        // detail list.
        TypedValue2 detailTop = new TypedValue2();
        detailTop.type = 0;
        detailAdapter.addItem(detailTop);
        detailList.setAdapter(detailAdapter);
        detailPagerAdapter.addView(detailList);

        RecyclerView chapterList = new RecyclerView(getContext());
        chapterList.setLayoutManager(new LinearLayoutManager(getContext()));
        relatedAdapter = new ChapterAdapter(getActivity());
        // Supplies the chapter list's sizing through DetailHeightProvider, which is built around
        // this fragment.
        relatedAdapter.setHeightProvider(new DetailHeightProvider(this));
        chapterList.setAdapter(relatedAdapter);
        detailPagerAdapter.addView(chapterList);

        relatedAdapter.setListener(new ChapterClickListener(this));


        contentViewPager.setAdapter(detailPagerAdapter);
        contentViewPager.addOnPageChangeListener(new PagerChangeListener(this));

        // Links the pager, the shared header and both lists with the tab layout, so the header
        // follows whichever list is scrolled. ScrollAlphaListener receives the scroll changes.
        ScrollSyncController.create(
                contentViewPager, headerRootLayout,
                new RecyclerView[]{detailList, chapterList}, contentTabLayout)
                .attach(new ScrollAlphaListener(this));

        TabLayoutHelper.bindViewPager(contentTabLayout, contentViewPager);
        TabLayoutHelper.applyColors(
                contentTabLayout, getResources().getColor(R.color.public_white),
                getResources().getColor(R.color.book_list__general__333333),
                getResources().getColor(R.color.book_list__general__999999),
                getResources().getColor(R.color.app_theme_color));

        nineteenForbidStub = (ViewStub) view.findViewById(R.id.nineteen_forbid_cover_view_stub);

        backView = view.findViewById(R.id.back_view);
        toShelfView = view.findViewById(R.id.to_shelf_view);
        toShelfView.setVisibility(View.GONE);
        topContainer = (BookDetailTopContainer) view.findViewById(R.id.book_detail_top_rl);
        coverImage = (BookCoverImageView) view.findViewById(R.id.book_detail_cover);
        coverContainer = view.findViewById(R.id.book_detail_cover_container);
        nameText = (TextView) view.findViewById(R.id.book_name_tv);
        authorText = (TextView) view.findViewById(R.id.book_author_tv);
        subtitleText = (TextView) view.findViewById(R.id.book_txt_count_tv);
        timeText = (TextView) view.findViewById(R.id.book_time_tv);
        ratingBar = (RatingBar) view.findViewById(R.id.book_ratingbar);
        readButton = (DownloadStatusButton) view.findViewById(R.id.book_detail_read_now);
        addShelfButton = (TextView) view.findViewById(R.id.book_detail_add_bookshelf);
        downloadShadow = view.findViewById(R.id.book_detail_download_shadow);
        netErrorContainer = view.findViewById(R.id.net_error_container);
        netErrorText = (TextView) view.findViewById(R.id.net_error_tv);

        View tip_free_trial = view.findViewById(R.id.book_detail_tag_free_trial);
        View tip_mult_device = view.findViewById(R.id.book_detail_tag_multi_device);

        // For "ru-ru" both tags are hidden. For "en-us" only the multi-device tag is hidden. For
        // every other language both tags are shown.
        if ("ru-ru".equals(LanguageUtil.detectLanguage())) {
            tip_free_trial.setVisibility(View.GONE);
            tip_mult_device.setVisibility(View.GONE);
        } else if ("en-us".equals(LanguageUtil.detectLanguage())) {
            tip_free_trial.setVisibility(View.VISIBLE);
            tip_mult_device.setVisibility(View.GONE);
        } else {
            tip_free_trial.setVisibility(View.VISIBLE);
            tip_mult_device.setVisibility(View.VISIBLE);
        }
        cover18View = view.findViewById(R.id.book_detail_cover_18);
        cover19View = view.findViewById(R.id.book_detail_cover_19);

        backView.setOnClickListener(this);
        toShelfView.setOnClickListener(this);

        readButton.setOnClickListener(this);
        addShelfButton.setOnClickListener(this);

        // The cover is looked up only in the image cache, by the hash of its path. A miss leaves
        // coverBitmap null, and bindBookInfo then takes the no-cover branch.
        if (!TextUtils.isEmpty(coverPath)) {
            coverHashCode = FileDownloadConfig.getDownloadFullIconPathHashCode(coverPath);
            coverBitmap = VolleyLoader.getInstance().getCachedBitmap(coverHashCode);
            if (krForbid && coverBitmap != null && !coverBitmap.isRecycled()) {
                coverBitmap = ImageBlurUtil.blur(coverHashCode);
            }
        }
        // The real cover stays invisible while the fly view draws it, which avoids showing two
        // covers during the flight.
        if (!BitmapUtil.isNullOrRecycled(coverBitmap) && (-coverFromLeft != 0 || coverFromTop != 0)) {
            coverContainer.setVisibility(View.INVISIBLE);
        }

        // On KITKAT and later, MENU_HEAD_HEI is added to the top container's top padding and to
        // the title view's padding and height, so their content moves down by that amount.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topContainer.setPadding(topContainer.getPaddingLeft(), topContainer.getPaddingTop() + IMenu.MENU_HEAD_HEI,
                    topContainer.getPaddingRight(), topContainer.getPaddingBottom());
            titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop() + IMenu.MENU_HEAD_HEI,
                    titleView.getPaddingRight(), titleView.getPaddingBottom());
            ViewGroup.LayoutParams lp = titleView.getLayoutParams();
            lp.height += IMenu.MENU_HEAD_HEI;
            titleView.setLayoutParams(lp);
        }
    }

    /**
     * Returns at once if the fragment has lost its context or activity, or if the bean is null.
     * Rows are appended in a fixed order after the header: description, tags, two type 5 and 6
     * rows, comments or the empty row, split, related books, title, then the optional info rows.
     */
    @Override
    public void showBookDetail(BookDetailBean bookDetailBean) {
        if (getContext() == null || getActivity() == null || getActivity().isFinishing() ||
                bookDetailBean == null) {
            return;
        }
        this.bookDetail = bookDetailBean;
        // The bean is stored before this return, so the rows can be built from bookDetail once the
        // flight ends.
        if (coverFlying) {
            return;
        }
        loadingState = true;
        List<String> titles = new ArrayList<>();
        titles.add(APP.getString(R.string.book_detail_tab_desc));
        // mType 2 uses the cartoon chapter title; any other type uses the plain chapter title,
        // each formatted with mChapterCount.
        if (bookDetail.mType == 2) {
            titles.add(String.format(APP.getString(R.string.book_detail_tab_cartoon_chapter), bookDetail.mChapterCount));
        } else {
            titles.add(String.format(APP.getString(R.string.book_detail_tab_chapter), bookDetail.mChapterCount));
        }
        TabLayoutHelper.setTabTitles(contentTabLayout, titles);

        refreshTabs(bookDetail);

        TypedValue2 detailData = new TypedValue2();
        detailData.type = 2;
        detailData.value = bookDetail.getDescription();
        detailAdapter.addItem(detailData);

        if (bookDetail.mTags != null && bookDetail.mTags.size() > 0) {
            TypedValue2 detailData4 = new TypedValue2();
            detailData4.type = 3;
            detailData4.value = bookDetail.mTags;
            detailAdapter.addItem(detailData4);
        }

        TypedValue2 detailData5 = new TypedValue2();
        detailData5.type = 5;
        detailAdapter.addItem(detailData5);

        TypedValue2 commentLayout = new TypedValue2();
        commentLayout.type = 6;
        detailAdapter.addItem(commentLayout);

        // Uses comments that CommentListPresenter already holds. Otherwise a type 10 placeholder
        // row is added, which later comment callbacks go through CommentListPresenter to handle.
        if (topHelper.getComments() != null) {
            topHelper.buildCommentItems(topHelper.getComments());
        } else {
            TypedValue2 commentEmpty = new TypedValue2();
            commentEmpty.type = 10;
            detailAdapter.addItem(commentEmpty);
        }

        TypedValue2 detailSplit = new TypedValue2();
        detailSplit.type = 11;
        detailAdapter.addItem(detailSplit);

        // Languages beginning with "ko-" get no related row, and relatedLoaded stays false. In
        // that case showBookList only stores the list.
        if (!LanguageUtil.detectLanguage().startsWith("ko-")) {
            if (relatedBooks != null
                    && relatedBooks.size() > 0) {
                TypedValue2 related = new TypedValue2();
                related.type = 12;
                related.value = relatedBooks;
                detailAdapter.addItem(related);
            }
            // Set even when no list has arrived yet, so a later showBookList with books inserts
            // the row with insertItemSorted.
            relatedLoaded = true;
        }

        TypedValue2 detailTitle = new TypedValue2();
        detailTitle.type = 14;
        detailAdapter.addItem(detailTitle);

        if (bookDetail.mType != 2) {
            // Word counts are shown in thousands with integer division: 123456 words show as 123.
            if (bookDetail.mWordCount > 0) {
                TypedValue2 detailData902 = new TypedValue2();
                detailData902.type = 15;
                detailData902.value = APP.getString(R.string.book_detail_word_count) + (bookDetail.mWordCount / 1000) + APP.getString(R.string.book_detail_word_count_depict);
                detailAdapter.addItem(detailData902);
            }
        }

        if (!TextUtils.isEmpty(bookDetail.mIsbn)) {
            TypedValue2 detailData921 = new TypedValue2();
            detailData921.type = 16;
            detailData921.value = APP.getString(R.string.book_detail_isbn) + bookDetail.mIsbn;
            detailAdapter.addItem(detailData921);
        }

        if (!TextUtils.isEmpty(bookDetail.mPublisher)) {
            TypedValue2 detailData903 = new TypedValue2();
            detailData903.type = 17;
            detailData903.value = APP.getString(R.string.book_detail_publisher) + bookDetail.mPublisher;
            detailAdapter.addItem(detailData903);
        }

        if (!TextUtils.isEmpty(bookDetail.mPutAwayDate)) {
            TypedValue2 detailData904 = new TypedValue2();
            detailData904.type = 18;
            detailData904.value = APP.getString(R.string.book_detail_up_time) + bookDetail.mPutAwayDate;
            detailAdapter.addItem(detailData904);
        }

        if (!TextUtils.isEmpty(bookDetail.mLastChapterTime)) {
            TypedValue2 detailData905 = new TypedValue2();
            detailData905.type = 19;
            detailData905.value = APP.getString(R.string.book_detail_status) + Util.dateFull2Short(bookDetail.mLastChapterTime);
            detailAdapter.addItem(detailData905);
        }

        // One full refresh after all rows are added, instead of one notification per row.
        detailAdapter.notifyDataSetChanged();

        refreshAddShelfButton();
        addShelfButton.setVisibility(View.VISIBLE);

        tabContainer.setLineEnable(true);
        contentTabLayout.setVisibility(View.VISIBLE);
        netErrorContainer.setVisibility(View.GONE);
        downloadShadow.setVisibility(View.VISIBLE);
        updateBookDetail(bookDetail);

        refreshProgress();
        if (bookDetail.mScore > 0) {
            ratingBar.setVisibility(View.VISIBLE);
            // The score is halved for the rating bar, so a score of 8 shows as 4 stars.
            ratingBar.setRating(bookDetail.mScore / 2);
        } else {
            ratingBar.setVisibility(View.GONE);
        }
        // Values 0, 1 and 2 each set both badge views. Any other value leaves them as they were.
        if (bookDetail.mPorn == 0) {
            cover18View.setVisibility(View.GONE);
            cover19View.setVisibility(View.GONE);
        } else if (bookDetail.mPorn == 1) {
            cover18View.setVisibility(View.GONE);
            cover19View.setVisibility(View.VISIBLE);
        } else if (bookDetail.mPorn == 2) {
            cover18View.setVisibility(View.VISIBLE);
            cover19View.setVisibility(View.GONE);
        }

        // Joins every author name with "、"; for three names A, B, C the text is "A、B、C".
        if (bookDetail.mAuthors != null && bookDetail.mAuthors.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bookDetail.mAuthors.size(); ++i) {
                builder.append(bookDetail.mAuthors.get(i).authorName);
                if (i != bookDetail.mAuthors.size() - 1) {
                    builder.append("、");
                }
            }
            authorText.setVisibility(View.VISIBLE);
            authorText.setText(builder.toString());
        }

        updateSubtitle();

        // A free book shows the countdown only when the current time is strictly between the free
        // start and end times. A non-free book with a promotion type uses the promotion window in
        // the same way.
        if (bookDetail.mIsFree) {
            long beginDate = Util.dateStr2Long(bookDetail.mFreeStartTime);
            long endDate = Util.dateStr2Long(bookDetail.mFreeEndTime);
            long current = System.currentTimeMillis();
            if (current > beginDate && current < endDate) { //大于开始时间，小于结束时间，显示
                freeEndTime = bookDetail.mFreeEndTime;
                handler.post(refreshRunnable);
                timeText.setVisibility(View.VISIBLE);
            }
        } else if (bookDetail.mPromoType != 0) {
            long beginDate = Util.dateStr2Long(bookDetail.mPromoStartTime);
            long endDate = Util.dateStr2Long(bookDetail.mPromoEndTime);
            long current = System.currentTimeMillis();
            if (current > beginDate && current < endDate) {
                freeEndTime = bookDetail.mPromoEndTime;
                handler.post(refreshRunnable);
                timeText.setVisibility(View.VISIBLE);
            }
        }

        nameText.setText(bookDetail.mName);
        titleView.setText(bookDetail.mName);

        // Fades the loading view out over 250 ms, and AnimationEndListener is notified when it
        // ends. Skipped if the loading view is already hidden.
        if (loadingView.getVisibility() == View.VISIBLE) {
            AlphaAnimation anim = new AlphaAnimation(1, 0);
            anim.setAnimationListener(new AnimationEndListener(this));
            anim.setDuration(250);
            loadingView.startAnimation(anim);
        }

        if (bookDetail.mCover != null) {
            if (bookDetail.mIsKrForbid) {
                // The stub can be inflated only once, so the inflated view is kept and toggled on
                // later calls.
                if (nineteenForbidView == null) {
                    nineteenForbidView = nineteenForbidStub.inflate();
                }
                nineteenForbidView.setVisibility(View.VISIBLE);
            } else if (nineteenForbidView != null) {
                nineteenForbidView.setVisibility(View.GONE);
            }
            loadCover(bookDetail.mCover);
        }

        // Price 0 gives corner type 2. Otherwise a vipPrice of 0 or more gives 1. Otherwise a
        // price below base or a free book gives 3. Anything else gives 0. Example: price 5, vip
        // -1, base 10 gives 3.
        if (bookDetail.mPricePerUnit == 0) {
            coverImage.setCornerType(2);
        } else if (bookDetail.mVipPrice >= 0) {
            coverImage.setCornerType(1);
        } else {
            if (bookDetail.mPricePerUnit < bookDetail.mBasePrice || bookDetail.mIsFree) {
                coverImage.setCornerType(3);
            } else {
                coverImage.setCornerType(0);
            }
        }

        // Clearing the flag stops onResume from reloading. The dialog is then checked last, once
        // the page is fully built.
        flagPending = false;
        showNineteenForbidDialog();
    }

    /**
     * Creates the helper on the first call and binds it to this fragment, the first bean and the
     * detail adapter. Every call then hands over the current bean and refreshes the placeholder.
     */
    private void refreshTabs(BookDetailBean bookDetail) {
        if (tagHelper == null) {
            tagHelper = new CartoonPreviewHelper();
            tagHelper.bind(this, bookDetail, detailAdapter);
        }
        tagHelper.setBookDetail(bookDetail);
        tagHelper.refreshPlaceholder();
    }

    public void showImages(View v, List<BookDetailBean.BookPreviewBean> images, int pos) {
        if (tagHelper != null) {
            tagHelper.showImages(v, images, pos);
        }
    }

    /**
     * Returns false when no helper exists. The back key uses false to mean the transition was not
     * handled and the page should go back.
     */
    public boolean onCoverTransition(RectF finalClip) {
        if (tagHelper != null) {
            return tagHelper.dismissToRect(finalClip);
        }
        return false;
    }

    /**
     * Shows nothing unless the book has mIsKrForbid set, and never stacks a second dialog while
     * one is showing. The dialog ignores outside touches and routes back presses to
     * BackKeyListener.
     */
    private void showNineteenForbidDialog() {
        if (!bookDetail.mIsKrForbid || (nineteenForbidDialog != null && nineteenForbidDialog.isShowing())) {
            return;
        }
        nineteenForbidDialog = new ButtonDialog(getContext());
        nineteenForbidDialog.setCancelable(false);
        nineteenForbidDialog.setOnKeyListener(new BackKeyListener(this));
        nineteenForbidDialog.setCanceledOnTouchOutside(false);
        View contentView = View.inflate(getContext(), R.layout.nineteen_forbid_tip_layout, null);
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new DismissClickListener(this));
        contentView.findViewById(R.id.confirm_btn).setOnClickListener(new CertificationClickListener(this));
        int dialogWidth = APP.getResources().getDimensionPixelOffset(R.dimen.nineteen_forbid_dialog_width);
        int maxWidth = DeviceInfor.DisplayWidth() - Util.dipToPixel(APP.getAppContext(), 50);
        // Width is capped at the display width minus 50 dp. For example, a 900 px dimen on a 1080
        // px screen at density 3 gives a 930 px cap, so 900 is kept.
        dialogWidth = dialogWidth > maxWidth ? maxWidth : dialogWidth;
        nineteenForbidDialog.setWidth(dialogWidth);
        nineteenForbidDialog.setContentView(contentView);
        nineteenForbidDialog.show();
    }

    /**
     * Back starts the return animation, and the shelf view sends an app-wide message. Read tries
     * the in-shelf download path before asking the presenter to read. Add-to-shelf is refused with
     * a toast while a download for the book is still active.
     */
    @Override
    public void onClick(View v) {
        if (v == backView) {
            goBack2();
        } else if (v == toShelfView) {
            APP.sendEmptyMessage(1000002);
        } else if (v == readButton) {
            if (downloadManager != null) {
                // When a download is already under way for a shelved book, the button only
                // switches to its downloading look, and no analytics event is sent.
                if (tryStartReading()) {
                    return;
                }
                readClicked = true;
                downloadManager.readNow();
            }
            // The event records "click_read" when the book file already exists and
            // "click_free_read" otherwise.
            if (FILE.isExist(getBookFilePath())) {
                BEvent.umEvent("book_detail_operation", UmengParams.buildParams("operation", "click_read", "book_id", getBookId()));
            } else {
                BEvent.umEvent("book_detail_operation", UmengParams.buildParams("operation", "click_free_read", "book_id", getBookId()));
            }
        } else if (v == addShelfButton) {
            if (downloadManager != null) {
                if (canDownload()) {
                    downloadManager.addToShelf();
                } else {
                    APP.showToast(R.string.book_detail_downloading_text);
                }
            }
            //增加友盟埋点信息
            BEvent.umEvent("book_detail_operation", UmengParams.buildParams("operation", "click_add_shelf", "book_id", getBookId()));
        }
    }

    /**
     * Returns true when there is no download record or its status is 4. For any other status, a
     * book missing from the database has its stale download removed and true is returned. A book
     * already in the database returns false.
     */
    private boolean canDownload() {
        String filePath = getBookFilePath();
        DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(filePath);
        if (downloadInfo != null) {
            if (downloadInfo.status != 4) {
                DBAdapter adapter = DBAdapter.getInstance();
                boolean bookIDIsExist = adapter.queryBookIDIsExist(Integer.parseInt(bookDetail.mId));
                if (!bookIDIsExist) {
                    DownloadManager.getInstance().removeDownload(filePath);
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shows the download progress unless the record has status 4, or status 2 with zero progress.
     * With no record the button is left as it is.
     */
    private void refreshProgress() {
        if (bookDetail == null) {
            return;
        }
        String filePath = getBookFilePath();
        DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(filePath);
        if (downloadInfo != null) {
            if (downloadInfo.status != 4) {
                if (downloadInfo.status != 2 ||
                        downloadInfo.progress != 0) {
                    showDownloading((float) downloadInfo.progress);
                    return;
                }
            }
        }
    }

    /**
     * Returns true only when a download record with a status other than 4 exists and the book is
     * on the shelf. It then switches a visible button to the downloading look. Otherwise a hidden
     * button is reset, and false lets onClick go on to readNow.
     */
    private boolean tryStartReading() {
        if (bookDetail == null) {
            return false;
        }
        String filePath = getBookFilePath();
        DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(filePath);
        if (downloadInfo != null && downloadInfo.status != 4) {
            if (downloadManager.isInShelf()) {
                if (readButton.getVisibility() == View.VISIBLE) {
                    updateReadButton(false, false);
                }
                return true;
            } else if (readButton.getVisibility() == View.GONE) {
                resetReadButton();
            }
            return false;
        }
        return false;
    }

    /**
     * A false finished always shows the downloading state at 0. A true finished does so only for a
     * visible button when the read came from a click or the book file is still missing.
     */
    private void updateReadButton(boolean finished, boolean fromClick) {
        if (!finished) {
            showDownloading(0);
        } else if (bookDetail != null && readButton.getVisibility() != View.GONE) {
            if (fromClick || !FILE.isExist(getBookFilePath())) {
                showDownloading(0);
            }
        }
    }

    /**
     * Puts the button back to the plain read label with no progress bar.
     */
    private void resetReadButton() {
        readButton.setDownloadProgress(0);
        readButton.setText(R.string.book_detail_read_now);
    }

    private void showDownloading(float progress) {
        readButton.setText(R.string.book_detail_downloading_text);
        readButton.setDownloadProgress(progress);
    }

    /**
     * Three cases. An existing related row is updated in place. While the slot has not been
     * reached, or when the list is null or empty, the list is only stored. Otherwise a new type 12
     * row is inserted in order.
     */
    @Override
    public void showBookList(List<BookDetailBean> books) {
        if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        TypedValue2 item = detailAdapter.findItem(12);
        if (item != null) {
            item.value = books;
            detailAdapter.notifyItemChanged(detailAdapter.indexOfItem(item));
        } else if (!relatedLoaded || books == null || books.size() <= 0) {
            relatedBooks = books;
        } else {
            TypedValue2 related = new TypedValue2();
            related.type = 12;
            related.value = books;
            detailAdapter.insertItemSorted(related);

            relatedBooks = books;
            relatedLoaded = true;
        }
    }

    /**
     * Requires a loaded bookDetail. For type 1 books, a free chapter, or a file that is missing a
     * trial property or lacks trial status, starts a download at that chapter. Every other case
     * opens the book at the chapter.
     */
    void openChapter(ChapterBean bean) {
        if (handler == null) {
            return;
        }
        int index = bean.mId;
        if (bookDetail.mType == 1) {
            //epub时，并且我们免费章节，则下载书籍
            String currentBookPath = getBookFilePath();
            if (FILE.isExist(currentBookPath)) {
                Book_Property property = LayoutCore.getFileBookProperty(currentBookPath);
                // An existing trial file is opened only for a paid chapter. Any other existing
                // file goes back to the downloader.
                if (property == null || (!property.isZYEpubTrail() || bean.mPrice == 0)) {
                    BookDownloader.getInstance().downloadBook(bookDetail.mId, bookDetail.mFullName, bookDetail.mType, index);
                    return;
                }
            } else {
                if (bean.mPrice == 0) {
                    BookDownloader.getInstance().downloadBook(bookDetail.mId, bookDetail.mFullName, bookDetail.mType, index);
                    return;
                }
            }
        }
        String fullName = getBookFilePath();
        int bookFormat = 1;
        // mFeeUnit 10 opens with format 3; any other fee unit uses format 1.
        if (bookDetail.mFeeUnit == 10) {
            bookFormat = 3;
        }
        BookDownloader.getInstance().openBook(APP.getCurrActivity(), bookDetail.mFeeUnit, bookDetail.mId, fullName, bookFormat, String.valueOf(index), bookDetail.mType);

        //Ga统计
        BEvent.gaEvent("NativeStoreActivity", "bookdetailcatalog_chapter", "bookdetailcatalog_chapter_" + bookDetail.mId, null);
    }

    /**
     * Returns the screen to its loading state. It hides tabs, buttons and the error view and
     * clears the presenter's data. The loading view is not shown while the cover is flying, so it
     * cannot cover the animation.
     */
    @Override
    public void showEmpty() {
        if (isActivityGone()) {
            return;
        }
        downloadShadow.setVisibility(View.GONE);
        if (downloadManager != null) {
            downloadManager.clearData();
        }
        netErrorContainer.setVisibility(View.GONE);
        tabContainer.setLineEnable(false);
        contentTabLayout.setVisibility(View.INVISIBLE);
        bottomBtnContainer.setVisibility(View.GONE);
        if (!coverFlying) {
            loadingView.setVisibility(View.VISIBLE);
            LOG.I("LoadingView", "reset visible");
        }
        loadingState = false;

    }

    /**
     * Back is swallowed while the downloader reports itself available. The presenter then gets a
     * chance at any key. A remaining back press first tries to close the preview transition and
     * only otherwise leaves the page.
     */
    @Override
    public boolean onBackKeyPressed(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (BookDownloader.getInstance().isAvailable()) {
                return true;
            }
        }
        if (downloadManager != null) {
            if (downloadManager.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!onCoverTransition(null)) {
                goBack2();
            }
            return true;
        }
        return super.onBackKeyPressed(keyCode, event);
    }

    /**
     * Only a non-null bean shows the bottom buttons and sets the read label.
     */
    @Override
    public void updateBookDetail(BookDetailBean bean) {
        if (bean != null) {
            bottomBtnContainer.setVisibility(View.VISIBLE);
            readButton.setText(APP.getString(R.string.book_detail_read_now));
        }
    }

    /**
     * Type 0 gives "<thousands><word unit>" plus " | " and either the finished label or the last
     * chapter date; for example 250000 words, complete, gives "250<unit> | <finished>". Type 1
     * shows the file size, and type 2 shows only the date. An empty result hides the view.
     */
    private void updateSubtitle() {
        String subtitle = "";
        if (bookDetail.mType == 0) {
            if (bookDetail.mWordCount > 0) {
                subtitle = (bookDetail.mWordCount / 1000) + APP.getString(R.string.book_detail_word_count_depict);
            }
            if (bookDetail.mIsComplete) {
                if (!TextUtils.isEmpty(subtitle)) {
                    subtitle += " | ";
                }
                subtitle += APP.getString(R.string.book_status_over);
            } else {
                if (!TextUtils.isEmpty(bookDetail.mLastChapterTime)) {
                    String urlDate = Util.date2Str(bookDetail.mLastChapterTime);
                    if (!TextUtils.isEmpty(urlDate)) {
                        if (!TextUtils.isEmpty(subtitle)) {
                            subtitle += " | ";
                        }
                        subtitle += urlDate;
                    }
                }
            }
        } else if (bookDetail.mType == 1) {
            if (bookDetail.mFileSize > 0) {
                subtitle = Util.fileSize2Str(bookDetail.mFileSize);
            }
        } else if (bookDetail.mType == 2) {
            if (!TextUtils.isEmpty(bookDetail.mLastChapterTime)) {
                String urlDate = Util.date2Str(bookDetail.mLastChapterTime);
                if (!TextUtils.isEmpty(urlDate)) {
                    subtitle += urlDate;
                }
            }
        }
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(subtitle);
        } else {
            subtitleText.setVisibility(View.GONE);
        }
    }

    /**
     * The image is requested under the same path hash used by the cache lookup in initViews.
     * CoverImageListener receives that hash with the result.
     */
    private void loadCover(String coverPath) {
        String hashcode = FileDownloadConfig.getDownloadFullIconPathHashCode(coverPath);
        VolleyLoader.getInstance().get(coverPath, hashcode,
                new CoverImageListener(this, hashcode));
    }

    /**
     * Repeated taps are filtered. Without a fly view, or while the fly view is still attached, the
     * fragment is popped directly. Otherwise the fly view is re-added and flown back to its start,
     * and the fragment is popped with the detail exit animations.
     */
    final void goBack2() {
        if (Util.doubleClickFilter(0L)) {
            return;
        }
        if (flyParent == null || flyCoverView == null || flyCoverView.getParent() != null) {
            BookStoreFragmentManager.getInstance().popFragment();
            return;
        }
        coverContainer.setVisibility(View.INVISIBLE);
        flyParent.addView(flyCoverView, DeviceInfor.DisplayWidth(), DeviceInfor.DisplayHeight());
        flyCoverView.runFlyAnimation(new FinishAnimListener(this));
        BookStoreFragmentManager.getInstance().popBackStack(R.anim.book_detail_old_in,
                R.anim.book_detail_new_out);
    }

    /**
     * Removes every BookDetailFlyCoverView stacked at the end of the content view, stopping at the
     * first other child. Clearing activity makes later calls do nothing.
     */
    final void clearFlyCover() {
        if (activity != null) {
            if (flyParent == null) {
                flyParent = (ViewGroup) activity.findViewById(android.R.id.content);
            }
            while (flyParent.getChildAt(flyParent.getChildCount() - 1) instanceof BookDetailFlyCoverView) {
                flyParent.removeViewAt(flyParent.getChildCount() - 1);
            }
            activity = null;
        }
    }

    /**
     * Blurs the cached cover with strength 99. It draws the result into a new bitmap, then lays a
     * translucent white and a translucent black layer over it. The source blur is recycled, and
     * the composite becomes the header and title background. Any Throwable is logged rather than
     * thrown.
     */
    void applyBlurBackground(String coverHashCode) {
        try {
            Bitmap bitmap = ImageBlur.doBlurJniBitMapPath(
                            APP.getAppContext(), coverHashCode, 99);
            if (bitmap != null) {
                Bitmap cover = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint();
                Canvas canvas = new Canvas(cover);
                canvas.drawBitmap(bitmap, 0, 0, paint);
                paint.setColor(0x66ffffff);
                canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
                paint.setColor(0x66000000);
                canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
                bitmap.recycle();
                // The header fades the background in only when no sharp cover bitmap was already
                // painted; otherwise it sets it without animation.
                if (BitmapUtil.isNullOrRecycled(coverBitmap)) {
                    topContainer.setBackgroundBitmap(cover);
                } else {
                    topContainer.setBackgroundBitmapNoAnim(cover);
                }
                titleView.setBitmap(cover);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Shows the error view 55 dp below the top, plus MENU_HEAD_HEI on KITKAT and later. The text
     * after the first full-width comma is colored. Without that comma, indexOf gives -1, the span
     * starts at 0 and the whole text is colored.
     */
    @Override
    public void showContent() {
        if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) netErrorContainer.getLayoutParams();
        int margin = Util.dipToPixel(getContext(), 55);
        lp.topMargin = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? IMenu.MENU_HEAD_HEI : 0) + margin;
        netErrorContainer.setLayoutParams(lp);
        netErrorContainer.setVisibility(View.VISIBLE);
        netErrorContainer.setOnClickListener(this);
        String wrongText = APP.getString(R.string.cartoon_chapter_load_error);
        SpannableStringBuilder builder = new SpannableStringBuilder(wrongText);
        int color = getResources().getColor(R.color.md_text_color);
        builder.setSpan(new ForegroundColorSpan(color),
                wrongText.indexOf('，') + 1, wrongText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        netErrorText.setText(builder);
        netErrorText.setOnClickListener(new ButtonClickListener(this));
    }

    /**
     * Detaches both presenters and releases the preview helper. The bundle offsets are zeroed so a
     * recreated fragment reading the same arguments does not replay the fly-in.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadManager != null) {
            downloadManager.detachView();
        }
        if (commentLoader != null) {
            commentLoader.detachView();
        }
        if (tagHelper != null) {
            tagHelper.release();
        }
        downloadManager = null;
        commentLoader = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putInt(coverFromLeftKey, 0);
            arguments.putInt(coverFromTopKey, 0);
        }
        coverFromTop = 0;
        coverFromLeft = 0;
    }

    /**
     * Fly cover views live in the activity's content view, not in this fragment, so they are
     * removed here.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        clearFlyCover();
    }

    /**
     * Opens the comment input window only for a logged-in user; LoginChecker handles the
     * not-logged-in case.
     */
    @Override
    public void hideContent() {
        if (isActivityGone()) {
            return;
        }

        if (commentLoader != null) {
            if (LoginChecker.checkLogin(getActivity())) {
                commentLoader.showCommentWindow();
            }
        }
    }

    /**
     * A null or empty volume list removes any type 13 row. Otherwise an existing row is updated in
     * place, or a new one is inserted in sorted position.
     */
    @Override
    public void showVolumes(BookKrVolumesBean bookKRVolumesBean) {
        if (isActivityGone()) {
            return;
        }

        TypedValue2 volumes = detailAdapter.findItem(13);
        if (bookKRVolumesBean == null
                || bookKRVolumesBean.bookVolumesList == null
                || bookKRVolumesBean.bookVolumesList.size() == 0) {
            if (volumes != null) {
                detailAdapter.removeItemsOfType(13);
            }
        } else {
            if (volumes != null) {
                volumes.value = bookKRVolumesBean;
                detailAdapter.notifyItemChanged(detailAdapter.indexOfItem(volumes));
            } else {
                volumes = new TypedValue2();
                volumes.type = 13;
                volumes.value = bookKRVolumesBean;
                detailAdapter.insertItemSorted(volumes);
            }
        }
    }

    /**
     * Both this and setDetailLoading post the work to the application handler. It runs later
     * through DetailLoadRunnable or DetailStateRunnable, not within this call.
     */
    @Override
    public void showChapters(boolean responseState, boolean isHot, List<ChapterBean> chapters) {
        IreaderApplication.getInstance().getHandler().post(new DetailLoadRunnable(this, responseState, isHot, chapters));
    }

    @Override
    public void setDetailLoading(boolean enable) {
        IreaderApplication.getInstance().getHandler().post(new DetailStateRunnable(this, enable));
    }

    /**
     * The page analytics start here and end in onPause. The shelf button and download progress are
     * refreshed on every resume, so changes made on other screens appear here.
     */
    @Override
    public void onResume() {
        super.onResume();
        BEvent.umOnPageStart(getPageId());
        if (flagPending) {
            if (nineteenForbidView != null) {
                nineteenForbidView.setVisibility(View.GONE);
            }
            downloadManager.loadBookDetail();
        }

        refreshAddShelfButton();

        if (isTopFragment()) {
            BEvent.gaSendScreen("BookDetailFragment");
        }

        refreshProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        BEvent.umOnPageEnd(getPageId());
    }

    @Override
    public String getStatPageName() {
        return "BookDetailFragment";
    }

    /**
     * Before the detail loads, reading bookDetail.mId throws inside the try. The id stays 0, so
     * nothing changes. The button is only ever disabled here, never re-enabled.
     */
    private void refreshAddShelfButton() {
        int id = 0;
        try {
            id = Integer.parseInt(bookDetail.mId);
        } catch (Exception ignored) {
        }
        if (id > 0 && DBAdapter.getInstance().queryBookIDIsExist(id)) {
            addShelfButton.setText(R.string.book_detail_have_added_bookshelf);
            addShelfButton.setEnabled(false);
        }
    }

    /**
     * This and the comment callbacks below forward to CommentListPresenter, which edits the detail
     * adapter's comment rows. They are skipped when it has not been created.
     */
    @Override
    public void showCommentCount(int commentCount) {
        if (topHelper != null) {
            topHelper.showCommentCount(commentCount);
        }
    }

    @Override
    public void showCommentEmpty() {
        if (topHelper != null) {
            topHelper.showCommentEmpty();
        }
    }

    @Override
    public void showReply(ReplyComment replyComment, int itemIndex) {
        if (topHelper != null) {
            topHelper.showReply(replyComment, itemIndex);
        }
    }

    @Override
    public void showComment(CommentBean commentBean) {
        if (topHelper != null) {
            topHelper.showComment(commentBean);
        }
    }

    @Override
    public void showComments(boolean responseState, boolean isRefresh, List<StoreItem> comments) {
        if (topHelper != null) {
            topHelper.showComments(responseState, isRefresh, comments);
        }
    }

    @Override
    public void removeComment(int itemIndex) {
        if (topHelper != null) {
            topHelper.removeComment(itemIndex);
        }
    }

    @Override
    public void showCommentPage(int page, PagingState pagingState, List<StoreItem> commentList) {
        if (topHelper != null) {
            topHelper.showCommentPage(page, pagingState, commentList);
        }
    }

    @Override
    public void updateLikeState(String id, int newLikeCount) {
        if (topHelper != null) {
            topHelper.updateLikeState(id, newLikeCount);
        }
    }

    @Override
    public void updateReplyState(String id, int newReplyCount) {
        if (topHelper != null) {
            topHelper.updateReplyState(id, newReplyCount);
        }
    }

    /**
     * Requires a loaded bookDetail. The comment holder and its list are created on first use, and
     * the new comment goes to the end.
     */
    public void appendComment(CommentBean commentBean) {
        if (bookDetail.commentDataBean == null) {
            bookDetail.commentDataBean = new BookDetailCommentDataBean();
        }
        if (bookDetail.commentDataBean.data == null) {
            bookDetail.commentDataBean.data = new ArrayList<>();
        }
        bookDetail.commentDataBean.data.add(commentBean);
    }


    /**
     * Returns the text "null" before the detail loads, which is what analytics events record in
     * that case.
     */
    public String getBookId() {
        return bookDetail == null ? "null" : bookDetail.mId;
    }

    /**
     * Matches the page_name sent with the page-show event in onCreateView and is used for the page
     * start and end events.
     */
    @Override
    public String getPageId() {
        return "store_bookdetails_page";
    }

}
