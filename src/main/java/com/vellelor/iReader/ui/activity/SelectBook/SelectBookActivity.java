/*
 * Runs the first-launch guide, in which the user picks a gender and up to six reading tags, and
 * then seeds the shelf with starter books. When isFirstLaunch is set, a pager shows a slogan page,
 * a gender page and a tag page, and each choice is recorded as bits in selectionMask. Starter book
 * categories come from the server's JSON reply or from an XML list shipped in raw resources, and
 * both fill the same male, female and secret category lists. When the screen closes through
 * finish(), six books are picked from the categories that match the mask, their downloads start,
 * their ids are stored, and the chosen gender and tags are posted. The same activity also holds
 * the sign-in buttons, a phone-and-code login form and its resend countdown, with most events
 * handed to small listener classes that call back into it.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.account.Login.ui.LoginBaseActivity;
import com.torbedor.iReader.account.Login.ui.LoginMailActivity;
import com.torbedor.iReader.account.Login.ui.RegionRegistry;
import com.torbedor.iReader.account.Login.ui.RegionInfo;
import com.torbedor.iReader.account.Login.ui.ScaledValue;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.RequestUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.CirclePagerIndicator;
import com.torbedor.iReader.ui.extension.view.UserGuideSlogan;
import com.torbedor.net.HttpEventListener;
import logging.ErrorLogger;
import download.DownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as mHandler, accountListener, loginPlatform and timer, and the sign-in starters, are
 * not declared in this class, so they come from the login base activity.
 */
public class SelectBookActivity extends LoginBaseActivity {
    private List<BookCategory> secretCategories;
    /**
     * Six is the length of each label array, the number of tag views and tag bits, and the number
     * of books downloadSelectedBooks aims to pick.
     */
    private final int TAG_COUNT = 6;
    private String[] maleTags = new String[TAG_COUNT];
    private String[] femaleTags = new String[TAG_COUNT];
    private String[] defaultTags = new String[TAG_COUNT];
    /**
     * The gender bits sit above the six tag nibbles, so one int can hold both without overlap.
     * Male is bit 24 and female is bit 28, and MASK_ALL extracts just the gender part.
     */
    private final int MASK_NONE = 0;
    private final int MASK_MALE = 0x01000000;
    private final int MASK_FEMALE = 0x10000000;
    private final int MASK_ALL = MASK_FEMALE | MASK_MALE;
    /**
     * A single listener is shared by every sign-in button and control in both login layouts, so
     * the buttons can only be told apart by the view passed to it.
     */
    private View.OnClickListener loginClickListener = new SelectBookClickListener(this);
    private int pageIndex;
    private List<BookCategory> maleBookCategories;
    private List<BookCategory> femaleBookCategories;
    private List<BookCategory> maleCategories;
    private List<BookCategory> femaleCategories;
    private View sloganPage;
    /**
     * Read from the launching intent in onCreate. It decides whether setupPages adds any pages at
     * all.
     */
    private boolean isFirstLaunch;
    private View.OnClickListener tagClickListener = new BookCheckClickListener(this);
    View.OnClickListener nextStepClickListener = new NextPageClickListener(this);

    private String pendingText;
    private boolean isLoginShown;
    View bottomLine;
    View bottomRate;
    View parentView;
    private View tagPage;
    private View loginPage;
    private View femalePage;
    TextView skipText;
    ImageView maleIcon;
    private TextView tagText0;
    private TextView tagText1;
    private TextView tagText2;
    private TextView tagText3;
    private TextView tagText4;
    private TextView tagText5;
    private TextView[] tagTexts;
    ImageView yellowBgImage;
    View beginButton;
    String pendingCode;
    View mailLoginLayout;
    View loginPanel;
    ViewStub otherLoginStub;
    TextView loginFirstButton;
    TextView loginSecondButton;
    TextView loginThirdButton;
    TextView moreButton;
    TextView haveAccountText;
    View nextStepView;
    View finishStepView;
    CirclePagerIndicator pagerIndicator;
    SelViewPager viewPager;
    private ViewPagerAdapter pageAdapter;
    UserGuideSlogan guideSlogan;
    List<View> pages;
    /**
     * Book ids. Any id here that matches one of the picked books is kept out of the download list
     * in saveSelectedBooks.
     */
    ArrayList<Integer> selectedIds;
    int currentPage;
    private View whitePage;
    View whiteBg;
    ImageView whiteBgImage;
    View yellowBg;
    private int stepCount;
    boolean firstShow = true;
    // 已选标签数
    int maleFlagIndex = 0;
    /**
     * Holds the user's choices as bits. Tag i is bit 1 << (i * 4), which matches the tag set on
     * each tag view, and the gender is stored in MASK_MALE or MASK_FEMALE. For example, male with
     * tags 0 and 3 gives 0x01000000 | 0x1 | 0x1000 = 0x01001001.
     */
    int selectionMask = 0;
    /**
     * All six tag bits together: 0x1 | 0x10 | 0x100 | 0x1000 | 0x10000 | 0x100000. finish() sets
     * every one of them when no tag was picked.
     */
    private final int MASK_TAGS = 0x111111;
    private View.OnClickListener beginClickListener = new ThemeChooseClickListener(this);
    private View.OnClickListener maleClickListener = new SelectBoyClickListener(this);
    private View.OnClickListener femaleClickListener = new SelectGirlClickListener(this);
    private Runnable delayedRunnable = new LoadIfNotReadyTask(this);
    private View.OnClickListener skipClickListener = new SkipClickListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
    View.OnClickListener stepClickListener = new NextPageClickListener(this);
    private OnHttpsEventCacheListener bookCacheListener = new com.vellelor.iReader.ui.activity.SelectBook.HttpEventListener(this);
    private HttpEventListener bookHttpListener = new BookHttpListener(this);

    TextView regionCodeText;
    TextView loginProblemText;
    TextView voiceLoginText;
    EditText codeEdit;
    Button getCodeButton;
    Button loginButton;
    /**
     * An absolute SystemClock.uptimeMillis() value, so it keeps counting while the device sleeps
     * without being pushed back.
     */
    long countdownEnd;
    /**
     * Created as a daemon timer, so it does not keep the process alive. It is cancelled before
     * being replaced and again in onDestroy.
     */
    Timer countdownTimer;
    /**
     * While true, updateLoginButtons leaves the get-code button off even when a phone number is
     * typed, so text edits do not re-enable it in the middle of a send.
     */
    private boolean isSending = false;
    public static final String TAG2 = "SelectBookActivity";
    /** -1 closes the screen as soon as the last page is reached. */
    int unusedCount;
    boolean pageFinished;
    /** The reading background chosen on the last page ("theme_bg5" or "theme_pager"). */
    String pendingName;
    View.OnClickListener sloganClickListener = new FinishClickListener(this);
    private View loginView;
    ImageView femaleIcon;

    /** With the background chosen the guide is done: the picked books are fetched. */
    static void onThemeChosen(SelectBookActivity activity) {
        activity.finish();
    }

    /** A signed-in user skipping: the guide ends with the default picks. */
    static void onSkipLoggedIn(SelectBookActivity activity) {
        activity.finish();
    }

    static void startCountdown(SelectBookActivity activity, int seconds) {
        activity.startCountdown(seconds);
    }

    static void setSending(SelectBookActivity activity, boolean sending) {
        activity.setSending(sending);
    }

    /**
     * Both helpers close through superFinish and so skip the overriding finish(). No books are
     * picked or downloaded and no preferences are posted.
     */
    static void finishWithoutSaving(SelectBookActivity activity) {
        activity.superFinish();
    }

    static void closeWithoutSaving(SelectBookActivity activity) {
        activity.superFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate runs, and the status bar is then set up by SystemBarUtil
        // on the next lines.
        mIsInitBaseStatusBar=false;
        super.onCreate(savedInstanceState);
        SystemBarUtil.initMainStatusBar(this);
        setContentView(R.layout.select_book);
        // The home screen opens the guide on the first run and says so. It decides whether the
        // guide pages are built.
        isFirstLaunch = getIntent().getBooleanExtra("isFirstLaunch", false);
        // Must run before initViews, because initTagViews labels the tag views from defaultTags.
        // Until it runs, the tag arrays are six nulls.
        loadBookTitles();
        // bindListeners relies on the views found here, such as skipText, maleIcon and
        // nextStepView, so this call order has to stay.
        initViews();
        bindListeners();
        // The book list request only starts when a device code is known.
        onDeviceReady();
    }

    private void loadBookTitles() {
        maleTags = getResources().getStringArray(R.array.select_book_items_male);
        femaleTags = getResources().getStringArray(R.array.select_book_items_female);
        defaultTags = getResources().getStringArray(R.array.select_book_items);
    }

    private void initViews() {
        // Edge-swipe gestures are turned off, and isEnableGuesture also returns false.
        setGuestureEnable(false);

        bottomLine = findViewById(R.id.select_book_bottom_line);
        bottomRate = findViewById(R.id.select_book_bottom_rate);
        parentView = findViewById(R.id.select_book_parent);

        maleCategories = new ArrayList<BookCategory>();
        femaleCategories = new ArrayList<BookCategory>();
        secretCategories = new ArrayList<BookCategory>();
        maleBookCategories = new ArrayList<BookCategory>();
        femaleBookCategories = new ArrayList<BookCategory>();
        pages = new ArrayList<View>();
        selectedIds = new ArrayList<>();

        // The adapter wraps the live pages list, so pages added later by setupPages or
        // initWhitePage appear without building a new adapter.
        pageAdapter = new ViewPagerAdapter(pages);
        viewPager = (SelViewPager) findViewById(R.id.viewpager);
        skipText = (TextView)findViewById(R.id.tv_skip);

        // The slogan page and the gender page are inflated on every launch, but they are shown
        // only when setupPages adds them.
        sloganPage = View.inflate(this, R.layout.select_book_viewpager_item0, null);
        femalePage = View.inflate(this, R.layout.select_book_viewpager_item1, null);
        guideSlogan = (UserGuideSlogan)sloganPage.findViewById(R.id.user_guide_slogan);
        guideSlogan.setOnClickListener(new OpenPreviewClickListener(this));

        // A delayed refresh is posted half a second after the views are built.
        mHandler.postDelayed(new SelectBookRefreshRunnable(this), 500);

        // Builds tagPage, which setupPages adds as the third page. It therefore has to run before
        // setupPages.
        initTagViews();

        // Both icons are looked up before setupPages, which replaces their images depending on the
        // language.
        femaleIcon = (ImageView) femalePage.findViewById(R.id.iv_female);
        maleIcon = (ImageView) femalePage.findViewById(R.id.iv_male);
        pagerIndicator = (CirclePagerIndicator) findViewById(R.id.pager_indicator);
        finishStepView = findViewById(R.id.tv_finish_step);
        nextStepView = findViewById(R.id.iv_next_step);
        viewPager.setFinishCallBack(new FinishActivityCallback(this));

        setupPages();

        // The page count is final only after setupPages. When it is not the first launch, this is
        // zero and the adapter is empty.
        pagerIndicator.setPageSize(pages.size());
        viewPager.setAdapter(pageAdapter);
    }

    private void  setupPages() {
        // Adds the pages in the order slogan, gender choice, tags. Korean locales (a "ko-" prefix)
        // get their own gender icons, and every other language gets the default pair.
        if (isFirstLaunch) {
            pages.add(sloganPage);

            String language = LanguageUtil.detectLanguage();
            pages.add(femalePage);
            if (language.startsWith("ko-")) {
                femaleIcon.setImageResource(R.drawable.select_book_nor_girl_kr);
                maleIcon.setImageResource(R.drawable.select_book_nor_boy_kr);
            } else {
                femaleIcon.setImageResource(R.drawable.select_book_nor_girl);
                maleIcon.setImageResource(R.drawable.select_book_nor_boy);
            }
            pages.add(tagPage);
        }

        // 少于2页时隐藏页面指示器
        if (pages.size() < 2)
            pagerIndicator.setVisibility(View.GONE);
    }

    /**
     * Each tag view's tag holds its bit, 1 << (index * 4). For example, tagText2 gets 0x100 = 1 <<
     * 8, so a click listener can OR it into selectionMask and sendPreferences can test the same
     * bit by index.
     */
    private void initTagViews() {
        tagPage = View.inflate(this, R.layout.select_book_viewpager_item2, null);
        ViewGroup group0 = (ViewGroup) tagPage.findViewById(R.id.select_group_1);
        ViewGroup group1 = (ViewGroup) tagPage.findViewById(R.id.select_group_2);
        tagText0 = (TextView) tagPage.findViewById(R.id.tv_item0);
        tagText1 = (TextView) tagPage.findViewById(R.id.tv_item1);
        tagText2 = (TextView) tagPage.findViewById(R.id.tv_item2);
        tagText3 = (TextView) tagPage.findViewById(R.id.tv_item3);
        tagText4 = (TextView) tagPage.findViewById(R.id.tv_item4);
        tagText5 = (TextView) tagPage.findViewById(R.id.tv_item5);

        tagText0.setTag(0x1);
        tagText1.setTag(0x10);
        tagText2.setTag(0x100);
        tagText3.setTag(0x1000);
        tagText4.setTag(0x10000);
        tagText5.setTag(0x100000);

        // The index order here matches the bit order, and sendPreferences reads labels by that
        // index.
        tagTexts = new TextView[]{tagText0, tagText1, tagText2, tagText3, tagText4, tagText5};

        // Every child of both groups must be a TextView, because each one is cast before its click
        // listener is set.
        for (int i = 0; i < group0.getChildCount(); i++) {
            ((TextView) group0.getChildAt(i)).setOnClickListener(tagClickListener);
        }
        for (int i = 0; i < group1.getChildCount(); i++) {
            ((TextView) group1.getChildAt(i)).setOnClickListener(tagClickListener);
        }
        // Before any gender is chosen, the tag page shows the neutral labels.
        setTagLabels(defaultTags);
    }

    /**
     * Male wins if both gender bits are somehow set. With no gender bit set, the neutral labels
     * come back.
     */
    final void updateTagLabels() {
        if ((selectionMask & MASK_MALE) != 0) {
            setTagLabels(maleTags);
        } else if ((selectionMask & MASK_FEMALE) != 0) {
            setTagLabels(femaleTags);
        } else {
            setTagLabels(defaultTags);
        }
    }

    /**
     * Each array needs at least six entries. Relabeling also clears the selected look of all six
     * views, so a gender change shows no tag as picked. selectionMask is not changed here.
     */
    private void setTagLabels(String... titles) {
        tagText0.setText(titles[0]);
        tagText1.setText(titles[1]);
        tagText2.setText(titles[2]);
        tagText3.setText(titles[3]);
        tagText4.setText(titles[4]);
        tagText5.setText(titles[5]);

        tagText0.setSelected(false);
        tagText1.setSelected(false);
        tagText2.setSelected(false);
        tagText3.setSelected(false);
        tagText4.setSelected(false);
        tagText5.setSelected(false);
    }

    private void initWhitePage() {
        // The page-change listener is removed before the extra page is added. The pale background
        // and grey skip text then suit a white last page whose three views all start with
        // beginClickListener.
        viewPager.setOnPageChangeListener(null);
        parentView.setBackgroundColor(Color.parseColor("#fcfcfc"));
        whitePage = View.inflate(this, R.layout.select_book_viewpager_item3, null);
        whiteBg = whitePage.findViewById(R.id.select_white_bg);
        whiteBgImage = (ImageView)whitePage.findViewById(R.id.iv_select_white_bg);
        yellowBg = whitePage.findViewById(R.id.select_yellow_bg);
        yellowBgImage = (ImageView)whitePage.findViewById(R.id.iv_select_yellow_bg);
        beginButton = whitePage.findViewById(R.id.tv_select_begin);
        whiteBg.setOnClickListener(beginClickListener);
        yellowBg.setOnClickListener(beginClickListener);
        beginButton.setOnClickListener(beginClickListener);
        nextStepView.setVisibility(View.GONE);
        pages.add(whitePage);
        skipText.setTextColor(Color.parseColor("#999999"));
        skipText.setVisibility(View.VISIBLE);
    }

    private void onDeviceReady() {
        // A device code of -1 means no id is available yet, and in that case the server list is
        // not requested here.
        if (Device.getDeviceCode() != -1) {
            loadBookDataIfReady();
        }
    }

    private void loadBookData() {
        // The request is asynchronous. Its result reaches the activity through
        // ActivityBooksCallback, and handleBookResponse is the parser it can use.
        new InitialBooksRequest().fetchInitialBooks().enqueue(new ActivityBooksCallback(this));
    }

    private void loadBookDataIfReady() {
        loadBookData();
    }

    /** The starter books shipped with the app, when the server's list can't be had. */
    final void loadLocalBooks() {
        // Parses the same raw XML that downloadSelectedBooks parses. The shipped categories are
        // appended to the lists and do not replace them.
        parseInternalBooks();
    }

    /** A category of the shipped list (see BookXmlHandler) for "male", "female" or "secret". */
    final synchronized void addCategory(String gender, BookCategory category) {
        if ("male".equals(gender)) {
            maleCategories.add(category);
        } else if ("female".equals(gender)) {
            femaleCategories.add(category);
        } else {
            secretCategories.add(category);
        }
    }

    final void onBookDataReady() {
    }

    private void bindListeners() {
        // Turns the login controls off while the guide is showing.
        setLoginEnabled(false);
        skipText.setOnClickListener(skipClickListener);
        maleIcon.setOnClickListener(maleClickListener);
        femaleIcon.setOnClickListener(femaleClickListener);
        // With one page or none there is nothing to page through, so no page-change listener is
        // attached.
        if(pages.size() > 1)
            viewPager.setOnPageChangeListener(pageChangeListener);
        nextStepView.setOnClickListener(nextStepClickListener);
    }

    private void setLoginEnabled(boolean enabled) {
    }

    /**
     * Parses the shipped list first, so the lists have categories even if no server reply arrived.
     * Because entries are appended, server categories, when present, keep the low indexes that
     * cl.get(i) reads.
     */
    private void downloadSelectedBooks() {
        try {
            parseInternalBooks();
            ArrayList<Integer> remainBooks = new ArrayList<Integer>();
            ArrayList<BookInfo> selectBooks = new ArrayList<BookInfo>();
            List<BookInfo> selList = new ArrayList<BookInfo>();
            ArrayList<BookInfo> notSelList = new ArrayList<BookInfo>();
            List<BookCategory> cl = null;
            // The book lists are chosen by gender: male, then female, then secret when no gender
            // bit is set.
            int maskGender = selectionMask & MASK_ALL;
            if ((maskGender & MASK_MALE) != 0) {
                cl = maleCategories;
            } else if ((maskGender & MASK_FEMALE) != 0) {
                cl = femaleCategories;
            } else {
                cl = secretCategories;
            }
            // maleFlagIndex is the number of tags picked, and zero is read as "all six". This
            // keeps the division on the next line from being by zero, and it agrees with finish()
            // setting every tag bit when none was picked.
            if (0 == maleFlagIndex) {
                maleFlagIndex = TAG_COUNT;
            }
            // This is how many books each picked tag gives. Integer division means 1 tag gives 6,
            // 2 give 3, 3 give 2, and 4 to 6 give 1.
            int tagNum = TAG_COUNT / maleFlagIndex;
            for (int i = 0; i < TAG_COUNT; i++) {
                // Tag i is read from nibble i, which is the same bit initTagViews put on tagText
                // i. Each pop removes a book from the head of category i, so the category lists
                // are changed by this call. If a category has too few books, or category i does
                // not exist, the exception lands in the outer catch and nothing is saved.
                if (((1 << i * 4) & selectionMask) != 0) {
                    for (int j = 0; j < tagNum; j++) {
                        selList.add(cl.get(i).books.pop());
                    }
                    // What is left of each picked category becomes the pool for topping up.
                    // Categories whose tags were not picked add nothing.
                    notSelList.addAll(cl.get(i).books);
                }
            }
            // Tops the picks up to six by taking random books from the leftovers. For example, 4
            // tags at 1 book each make 4 picks, and 2 more are drawn at random. This is skipped
            // when the leftover pool is empty.
            if (selList.size() < TAG_COUNT) {
                if (!notSelList.isEmpty()) {
                    int number = TAG_COUNT - selList.size();
                    for (int i = 0; i < number; i++) {
                        selList.add(notSelList.remove(new Random().nextInt(notSelList.size())));
                    }
                }
            }

            // Each id in selectedIds that matches a pick moves that book into selectBooks. Ids
            // that match no pick are collected in remainBooks.
            if (selectedIds.size() > 0) {
                for (int id : selectedIds) {
                    boolean isSelect = false;
                    for (BookInfo info : selList) {
                        if (info.id == id) {
                            isSelect = true;
                            selectBooks.add(info);
                            break;
                        }
                    }
                    if (!isSelect) {
                        remainBooks.add(id);
                    }
                }
            }

            // The preferences are posted only after the books are handled, and both steps share
            // one try, so an exception in either is only logged.
            saveSelectedBooks(remainBooks, selectBooks, selList);

            sendPreferences();
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    private void saveSelectedBooks(List<Integer> remainBooks, List<BookInfo> selectBooks,
                                   List<BookInfo> selList) {
        // Books the user already has in selectedIds are removed from the list, so they are not
        // downloaded again. Removal uses BookInfo's equals on the same objects that were added.
        if (selectBooks != null && selectBooks.size() > 0) {
            for (int i = 0; i < selectBooks.size(); i++) {
                selList.remove(selectBooks.get(i));
            }
        }
        StringBuilder send_books = new StringBuilder();

        for (int i = 0; i < selList.size(); i++) {
            BookInfo b = selList.get(i);
            String download_url = b.downloadUrl;
            // A book with an empty file name is skipped completely: it is neither created nor
            // downloaded, and its id is not recorded.
            if (!TextUtils.isEmpty(b.fileName)) {
                try {
                    // Books whose type CartoonUtils treats as two-page mode are created locally by
                    // id and name. Every other book gets a download into the books directory.
                    if (CartoonUtils.isTwoPageMode(b.type)) {
                        CartoonUtils.createBookFull(String.valueOf(b.id), 1, 1, b.name, "", true);
                    } else {
                        String booksDir = PATH.getBooksDir();
                        // The file name comes URL-encoded from the book data. It is decoded before
                        // it is joined to the books directory.
                        String pkName = booksDir + URLDecoder.decode(b.fileName, "utf-8");
                        // A decoded name that resolves outside the books directory, for example
                        // one containing "../", is skipped and its id is not recorded.
                        if (!isInsideDir(booksDir, pkName)) {
                            continue;
                        }
                        // These download options ask for no DRM auth, version 0 and no toast, so
                        // the downloads run quietly in the background.
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("getDRMAuth", false);
                        map.put("bookVersion", 0);
                        map.put("notShowToast", true);
                        DownloadManager.getInstance().download(b.id, pkName, 0, "", download_url, map);
                    }
                    BEvent.event("nusrsd", b.id);
                    // Only books that reached creation or download are added. An encoding error
                    // logs the problem and leaves the id out.
                    send_books.append(String.valueOf(b.id)).append(",");
                } catch (UnsupportedEncodingException e) {
                    ErrorLogger.error(e);
                }

            }
        }
        //剔除字符串最后一个","
        if (send_books.length() > 0) {
            // Removes the trailing comma, so ids 12 and 34 are stored as "12,34". When nothing was
            // added, the stored value is an empty string.
            send_books.deleteCharAt(send_books.length() - 1);
        }

        SPHelperTemp.getInstance().setString(
                "file_send_books",
                send_books.toString());
    }

    /**
     * Compares canonical paths, so "." and ".." parts and symbolic links are resolved before the
     * check. The separator is added to the base so that a sibling such as /books2/a does not pass
     * as inside /books. If either path cannot be resolved, the answer is false.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Only the first usable reply is parsed: once either the male or the female list has entries,
     * later calls return at once. The "male", "female" and "secret" arrays are all fetched before
     * any parsing, so a missing key leaves every list untouched.
     */
    private synchronized void parseBookJson(String json) {
        if (hasBookData()) {
            return;
        }
        JSONObject root;
        JSONArray maleArray;
        JSONArray femaleArray;
        JSONArray secretArray;
        try {
            root = new JSONObject(json);
            maleArray = root.getJSONArray("male");
            femaleArray = root.getJSONArray("female");
            secretArray = root.getJSONArray("secret");
            parseBookCategories(maleArray, maleCategories);
            parseBookCategories(femaleArray, femaleCategories);
            parseBookCategories(secretArray, secretCategories);
            // An empty female or secret list falls back to the male list itself, not to a copy.
            // Pops made for one gender therefore show up under the other.
            if (femaleCategories.isEmpty()) {
                femaleCategories = maleCategories;
            }
            if (secretCategories.isEmpty()) {
                secretCategories = maleCategories;
            }
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    private void parseBookCategories(JSONArray categoryArray, List<BookCategory> bookCategories)
            throws Exception {
        for (int i = 0; i < categoryArray.length(); i++) {
            BookCategory cate = new BookCategory();
            LinkedList<BookInfo> books = new LinkedList<BookInfo>();
            JSONObject job = categoryArray.getJSONObject(i);
            // Missing fields fall back to the optString and optInt defaults, "" and 0. A book with
            // an empty file_name is later skipped by saveSelectedBooks.
            cate.title = job.optString("category");
            // The "books" value is read as a string and parsed again. This works both when it is a
            // nested array and when it is an array written as text. A missing value gives "",
            // which fails to parse and ends the whole parse in parseBookJson's catch.
            String s = job.optString("books");
            JSONArray array = new JSONArray(s);
            for (int j = 0; j < array.length(); j++) {
                JSONObject o = array.getJSONObject(j);
                BookInfo bookInfo = new BookInfo();
                if (o != null) {
                    bookInfo.name = o.optString("name");
                    bookInfo.id = o.optInt("id");
                    bookInfo.type = o.optInt("type");
                    bookInfo.downloadUrl = o.optString("download_url");
                    bookInfo.fileName = o.optString("file_name");
                }
                books.add(bookInfo);
            }
            cate.books = books;
            bookCategories.add(cate);
        }
    }

    /**
     * Secret categories alone do not count, so a reply with only secret books would not stop a
     * later parse.
     */
    final boolean hasBookData() {
        return (maleCategories != null && maleCategories.size() > 0)
                || (femaleCategories != null && femaleCategories.size() > 0);
    }

    final void handleBookResponse(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // optString turns a numeric 0 into "0", so a success code sent either as a number or
            // as a string is accepted. A malformed reply is ignored, and the lists keep whatever
            // they already hold.
            if ("0".equals(responseJson.optString("code"))) {
                parseBookJson(responseJson.optString("body"));
            }
        } catch (JSONException e) {
        }
    }

    private void parseInternalBooks() {
        InputStream is = null;
        try {
            // Uses the application context, so it does not depend on this activity's resources.
            // Any parse error is swallowed, leaving whatever categories were added before the
            // failure.
            Resources resources = APP.getAppContext().getResources();
            is = resources.openRawResource(R.raw.internal_books);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            BookXmlHandler handler = new BookXmlHandler(this);
            parser.parse(is, handler);
        } catch (Exception e) {
        } finally {
            // The raw stream is closed in every case, including after a parse failure.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e2) {
                }
            }
        }
    }


    /**
     * One analytics pair. The group and the tag are passed as the second and third gaEvent
     * arguments for each picked tag.
     */
    private class BookTypeTag {
        public String group;
        public String tag;

        public BookTypeTag(String group, String tag) {
            this.group = group;
            this.tag = tag;
        }
    }

    private void sendPreferences() {
        // The language prefix picks both the gender event name and the six tag pairs. Chinese
        // ("zh-") has separate male, female and neutral sets, while Korean ("ko-") and all other
        // languages use one set for every gender.
        String country = LanguageUtil.detectLanguage();
        ArrayList<BookTypeTag> tags = new ArrayList<BookTypeTag>();
        int select = selectionMask & MASK_ALL;

        if (country.startsWith("zh-")) {
            if ((select & MASK_MALE) != 0) {
                BEvent.gaEvent("bootpage", "sex_cn", "man", null);
                tags.add(new BookTypeTag("booktype_cn", "man_fantasy"));
                tags.add(new BookTypeTag("booktype_cn", "man_magic"));
                tags.add(new BookTypeTag("booktype_cn", "man_city"));
                tags.add(new BookTypeTag("booktype_cn", "man_school"));
                tags.add(new BookTypeTag("booktype_cn", "man_swordsman"));
                tags.add(new BookTypeTag("booktype_cn", "man_comic"));
            } else if ((select & MASK_FEMALE) != 0) {
                BEvent.gaEvent("bootpage", "sex_cn", "women", null);
                tags.add(new BookTypeTag("booktype_cn", "women_cross"));
                tags.add(new BookTypeTag("booktype_cn", "women_ancient"));
                tags.add(new BookTypeTag("booktype_cn", "women_modern"));
                tags.add(new BookTypeTag("booktype_cn", "women_swordsman"));
                tags.add(new BookTypeTag("booktype_cn", "women_school"));
                tags.add(new BookTypeTag("booktype_cn", "women_comic"));
            } else {
                BEvent.gaEvent("bootpage", "sex_cn", "none", null);
                tags.add(new BookTypeTag("booktype_cn", "currency_ancient"));
                tags.add(new BookTypeTag("booktype_cn", "currency_modern"));
                tags.add(new BookTypeTag("booktype_cn", "currency_fantasy"));
                tags.add(new BookTypeTag("booktype_cn", "currency_magic"));
                tags.add(new BookTypeTag("booktype_cn", "currency_swordsman"));
                tags.add(new BookTypeTag("booktype_cn", "currency_comic"));
            }
        } else if (country.startsWith("ko-")) {
            if ((select & MASK_MALE) != 0) {
                BEvent.gaEvent("bootpage", "sex_kor", "man", null);
            } else if ((select & MASK_FEMALE) != 0) {
                BEvent.gaEvent("bootpage", "sex_kor", "women", null);
            } else {
                BEvent.gaEvent("bootpage", "sex_kor", "none", null);
            }
            tags.add(new BookTypeTag("booktype_kor", "판타지"));
            tags.add(new BookTypeTag("booktype_kor", "로맨스"));
            tags.add(new BookTypeTag("booktype_kor", "무협 만화"));
            tags.add(new BookTypeTag("booktype_kor", "로맨스 만화"));
            tags.add(new BookTypeTag("booktype_kor", "무협"));
            tags.add(new BookTypeTag("booktype_kor", "추리"));
        } else {
            if ((select & MASK_MALE) != 0) {
                BEvent.gaEvent("bootpage", "sex_en", "man", null);
            } else if ((select & MASK_FEMALE) != 0) {
                BEvent.gaEvent("bootpage", "sex_en", "women", null);
            } else {
                BEvent.gaEvent("bootpage", "sex_en", "none", null);
            }
            tags.add(new BookTypeTag("booktype_en", "Biographies"));
            tags.add(new BookTypeTag("booktype_en", "Comics"));
            tags.add(new BookTypeTag("booktype_en", "Literature"));
            tags.add(new BookTypeTag("booktype_en", "Thrillers"));
            tags.add(new BookTypeTag("booktype_en", "Nonfiction"));
            tags.add(new BookTypeTag("booktype_en", "Romance"));
        }
        try {
            String gender = "";
            if ((select & MASK_MALE) != 0) {
                gender = "male";
            } else if ((select & MASK_FEMALE) != 0) {
                gender = "female";
            }
            StringBuilder tagsBuilder = new StringBuilder();
            // Each list above holds exactly six pairs in tag-index order, so tags.get(i) lines up
            // with tag i. The posted tags are the visible labels of the picked views joined by
            // commas, for example "label0,label2" for tags 0 and 2. An empty gender string means
            // no gender was chosen.
            for (int i = 0; i < TAG_COUNT; i++) {
                if (((1 << i * 4) & selectionMask) != 0) {
                    if (TextUtils.isEmpty(tagsBuilder.toString())) {
                        tagsBuilder.append(tagTexts[i].getText());
                    } else {
                        tagsBuilder.append("," + tagTexts[i].getText());
                    }
                    BEvent.gaEvent("bootpage", tags.get(i).group, tags.get(i).tag, null);
                }
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("gender", gender);
            params.put("tags", tagsBuilder.toString());
            // The reply is passed to a listener that does nothing with it, so a failed post is not
            // retried or reported.
            RequestUtil.onPostData(false, "https://api.bookstore.example/store/preference/set", params,
                    new SelectBookNoopHttpsListener(this));
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in every case, so it never leaves the guide. When the login
        // panel is open, back closes it and brings back the bottom bars, the mail layout and
        // paging.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyCode == KeyEvent.KEYCODE_BACK && loginPanel != null && loginPanel.isShown()) {
                bottomLine.setVisibility(View.VISIBLE);
                bottomRate.setVisibility(View.VISIBLE);
                mailLoginLayout.setVisibility(View.VISIBLE);
                loginPanel.setVisibility(View.GONE);
                viewPager.scrollEnabled = true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void finish() {
        // With no tag picked, every tag counts as picked. downloadSelectedBooks then takes one
        // book from each of the six categories.
        if ((selectionMask & MASK_TAGS) == 0) {
            selectionMask |= MASK_TAGS;
        }
        downloadSelectedBooks();
        // The result is set before super.finish(), so the caller receives 16 when the guide closes
        // this way. superFinish sets no result.
        setResult(16);
        super.finish();
    }

    public void checkLoginAndLaunch() {
        // The login screen opens only when either the account or its token is missing. Otherwise
        // the call does nothing.
        if (!Account.getInstance().hasAccount() || !Account.getInstance().hasToken()) {
            Intent mIntentLogin = new Intent(SelectBookActivity.this, LoginActivity.class);
            mIntentLogin.putExtra("LauncherBy", LauncherByType.Welcome);
            startActivity(mIntentLogin);
            Util.overridePendingTransition(SelectBookActivity.this, R.anim.options_panel_enter,
                    R.anim.options_panel_out);
        }
    }

    @Override
    public boolean isEnableGuesture() {
        return false;
    }

    public boolean shouldShowGuide() {
        return false;
    }

    final void showLoginDialog() {
        ButtonDialog dlg = new ButtonDialog(this);
        // The dialog cannot be closed by the back key, by cancel or by a touch outside. Those
        // events go to the listener and callback given here instead.
        dlg.setCancelable(false);
        dlg.setOnKeyListener(new SelectBookDialogKeyListener(this, dlg));
        dlg.setCanceledOnTouchOutside(false);
        dlg.setOutsideTouchListener(new SelectBookDialogDismissCallback(this, dlg));
        dlg.setTitle(R.string.dict_dlg_restmind_title);
        // The first child of the bar layout is taken as the title view, and its padding is cleared
        // when that child exists.
        TextView text = (TextView) dlg.getBarLayout().getChildAt(0);
        if (text != null) {
            text.setPadding(0, 0, 0, 0);
        }
        dlg.setConfirmTipRes(R.string.login_have_account_content);
        Boolean[] flag = new Boolean[]{true};
        int[] colors = {
                APP.getResources().getColor(R.color.color_font_default_title_dialog),
                APP.getResources().getColor(R.color.color_font_default_hint_dialog),
                APP.getResources().getColor(R.color.color_font_default_hint_dialog),
        };
        dlg.setButtonLabels(new String[]{APP.getString(R.string.login_dialog_i_know)}, flag, colors[0], colors[1], colors[2]);
        dlg.setCompoundChangeListener(new SelectBookDialogCheckListener(this, dlg));
        dlg.show();
    }

    private void setupLoginButtons() {
        mailLoginLayout = loginView.findViewById(R.id.mail_login_layout);
        otherLoginStub = (ViewStub) loginView.findViewById(R.id.other_login_layout);
        loginFirstButton = (TextView) loginView.findViewById(R.id.login_new_first_btn);
        loginSecondButton = (TextView) loginView.findViewById(R.id.login_new_second_btn);
        loginThirdButton = (TextView) loginView.findViewById(R.id.login_new_third_btn);
        moreButton = (TextView) loginView.findViewById(R.id.tv_more);
        haveAccountText = (TextView) loginView.findViewById(R.id.tv_have_account);

        loginFirstButton.setOnClickListener(loginClickListener);
        loginSecondButton.setOnClickListener(loginClickListener);
        loginThirdButton.setOnClickListener(loginClickListener);
        moreButton.setOnClickListener(loginClickListener);
        haveAccountText.setOnClickListener(loginClickListener);

        // The three sign-in slots and the more button share one background and one color state
        // list. Only their text, tag string and left icon change with the language.
        loginFirstButton.setBackgroundResource(R.drawable.bg_select_book_login_item);
        loginSecondButton.setBackgroundResource(R.drawable.bg_select_book_login_item);
        loginThirdButton.setBackgroundResource(R.drawable.bg_select_book_login_item);
        moreButton.setBackgroundResource(R.drawable.bg_select_book_login_item);

        loginFirstButton.setTextColor(getResources().getColorStateList(R.color.color_select_book_classfy_item));
        moreButton.setTextColor(getResources().getColorStateList(R.color.color_select_book_classfy_item));
        loginSecondButton.setTextColor(getResources().getColorStateList(R.color.color_select_book_classfy_item));
        loginThirdButton.setTextColor(getResources().getColorStateList(R.color.color_select_book_classfy_item));

        Drawable drawable = getResources().getDrawable(R.drawable.icon_select_book_more);
        // Bounds are set to the drawable's own size before it is placed as the left compound
        // drawable.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        moreButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        String language = LanguageUtil.detectLanguage();
        // The language prefix decides which sign-in route each of the three slots shows. Chinese
        // and the default both use the same first two routes and differ in the third, while Korean
        // shifts the routes up one slot and ends with mail.
        if (!TextUtils.isEmpty(language) && language.startsWith("zh-")) {

            loginFirstButton.setText(R.string.login_account_fb);
            loginFirstButton.setTag("Facebook");
            Drawable facebook = getResources().getDrawable(R.drawable.icon_select_book_facebook);
            facebook.setBounds(0, 0, facebook.getIntrinsicWidth(), facebook.getIntrinsicHeight());
            loginFirstButton.setCompoundDrawablesWithIntrinsicBounds(facebook, null, null, null);

            loginSecondButton.setText(R.string.login_account_gp);
            loginSecondButton.setTag("Google");
            Drawable google = getResources().getDrawable(R.drawable.icon_select_book_login_google);
            google.setBounds(0, 0, google.getIntrinsicWidth(), google.getIntrinsicHeight());
            loginSecondButton.setCompoundDrawablesWithIntrinsicBounds(google, null, null, null);

            loginThirdButton.setText(R.string.login_account_line);
            loginThirdButton.setTag("Line");
            Drawable line = getResources().getDrawable(R.drawable.icon_select_book_item_line);
            line.setBounds(0, 0, line.getIntrinsicWidth(), line.getIntrinsicHeight());
            loginThirdButton.setCompoundDrawablesWithIntrinsicBounds(line, null, null, null);

        } else if (!TextUtils.isEmpty(language) && language.startsWith("ko-")) {

            loginFirstButton.setText(R.string.login_account_gp);
            loginFirstButton.setTag("Google");
            Drawable google = getResources().getDrawable(R.drawable.icon_select_book_login_google);
            google.setBounds(0, 0, google.getIntrinsicWidth(), google.getIntrinsicHeight());
            loginFirstButton.setCompoundDrawablesWithIntrinsicBounds(google, null, null, null);

            loginSecondButton.setText(R.string.login_account_line);
            loginSecondButton.setTag("Line");
            Drawable line = getResources().getDrawable(R.drawable.icon_select_book_item_line);
            line.setBounds(0, 0, line.getIntrinsicWidth(), line.getIntrinsicHeight());
            loginSecondButton.setCompoundDrawablesWithIntrinsicBounds(line, null, null, null);

            loginThirdButton.setText(R.string.login_account_mail);
            loginThirdButton.setTag("Mail");
            Drawable mail = getResources().getDrawable(R.drawable.icon_select_book_mail);
            mail.setBounds(0, 0, mail.getIntrinsicWidth(), mail.getIntrinsicHeight());
            loginThirdButton.setCompoundDrawablesWithIntrinsicBounds(mail, null, null, null);

        } else {

            loginFirstButton.setText(R.string.login_account_fb);
            loginFirstButton.setTag("Facebook");
            Drawable facebook = getResources().getDrawable(R.drawable.icon_select_book_facebook);
            facebook.setBounds(0, 0, facebook.getIntrinsicWidth(), facebook.getIntrinsicHeight());
            loginFirstButton.setCompoundDrawablesWithIntrinsicBounds(facebook, null, null, null);

            loginSecondButton.setText(R.string.login_account_gp);
            loginSecondButton.setTag("Google");
            Drawable google = getResources().getDrawable(R.drawable.icon_select_book_login_google);
            google.setBounds(0, 0, google.getIntrinsicWidth(), google.getIntrinsicHeight());
            loginSecondButton.setCompoundDrawablesWithIntrinsicBounds(google, null, null, null);

            loginThirdButton.setText(R.string.login_account_mail);
            loginThirdButton.setTag("Mail");
            Drawable mail = getResources().getDrawable(R.drawable.icon_select_book_mail);
            mail.setBounds(0, 0, mail.getIntrinsicWidth(), mail.getIntrinsicHeight());
            loginThirdButton.setCompoundDrawablesWithIntrinsicBounds(mail, null, null, null);

        }
    }

    final void updateLoginButtons() {
        // With no phone number, both buttons are turned off even while a code is typed. The login
        // button needs both a phone number and a code, ignoring spaces at either end.
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            getCodeButton.setEnabled(false);
            loginButton.setEnabled(false);
        } else {
            if (!isSending) {
                getCodeButton.setEnabled(true);
            }
            String code = codeEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }
    }

    RelativeLayout regionLayout;
    ImageView wxButton;
    ImageView lineButton;
    EditText phoneEdit;
    private TextView regionText;

    final void initAccountLogin() {
        wxButton = (ImageView) loginView.findViewById(R.id.login_wx_btn);
        lineButton = (ImageView) loginView.findViewById(R.id.login_line_btn);
        regionLayout = (RelativeLayout) loginView.findViewById(R.id.account_login_region);
        regionText = (TextView) loginView.findViewById(R.id.account_login_region_text);
        regionCodeText = (TextView) loginView.findViewById(R.id.account_block_phonenum_region_code);
        loginProblemText = (TextView) loginView.findViewById(R.id.account_main_login_problem);
        voiceLoginText = (TextView) loginView.findViewById(R.id.account_main_login_voice);
        phoneEdit = (EditText) loginView.findViewById(R.id.account_block_phonenum_login_name);
        codeEdit = (EditText) loginView.findViewById(R.id.account_block_verify_code);
        getCodeButton = (Button) loginView.findViewById(R.id.account_block_get_verify_code);
        loginButton = (Button) loginView.findViewById(R.id.account_main_login_btn);

        String language = LanguageUtil.detectLanguage();
        // The two image buttons swap their routes by language, and the tag string on each one
        // names the route it now stands for.
        if (!TextUtils.isEmpty(language) && language.startsWith("zh-")) {
            wxButton.setImageResource(R.drawable.login_mail);
            wxButton.setTag("Mail");
            lineButton.setImageResource(R.drawable.login_wx);
            lineButton.setTag("Weixin");
        } else if (!TextUtils.isEmpty(language) && language.startsWith("ko-")) {
            wxButton.setImageResource(R.drawable.login_fb);
            wxButton.setTag("Facebook");
            lineButton.setImageResource(R.drawable.login_wx);
            lineButton.setTag("Weixin");
        } else {
            wxButton.setImageResource(R.drawable.login_wx);
            wxButton.setTag("Weixin");
            lineButton.setImageResource(R.drawable.login_line);
            lineButton.setTag("Line");
        }

        // A default region is filled in before any listener can fire. The region result in
        // onActivityResult replaces it later.
        fillRegionCode();
        getCodeButton.setOnClickListener(loginClickListener);
        wxButton.setOnClickListener(loginClickListener);
        regionLayout.setOnClickListener(loginClickListener);
        loginButton.setOnClickListener(loginClickListener);
        lineButton.setOnClickListener(loginClickListener);
        loginProblemText.setOnClickListener(loginClickListener);
        voiceLoginText.setOnClickListener(loginClickListener);

        timer = new ScaledValue();

        // One watcher listens to both fields, so an edit to either re-checks the button states.
        codeEdit.addTextChangedListener(phoneTextWatcher);
        phoneEdit.addTextChangedListener(phoneTextWatcher);

        // Both buttons start off, because both fields start empty.
        getCodeButton.setEnabled(false);
        loginButton.setEnabled(false);
    }

    private void fillRegionCode() {
        // The first key the map's iterator gives becomes the default region, so which one is shown
        // depends on the map's iteration order. A null map leaves both texts as they are.
        Map<String, RegionInfo> regions = RegionRegistry.getRegions();
        if (regions != null) {
            Iterator<String> iterator = regions.keySet().iterator();
            String regionCode = iterator.next();
            String name = regions.get(regionCode).getLocalizedName();
            regionText.setText(name);
            regionCodeText.setText(regionCode);
        }
    }

    private TextWatcher phoneTextWatcher = new PhoneTextWatcher(this);

    @Override
    public void initLayout() {
        // Sets the account callback for this screen instead of inflating a layout. The layout is
        // already set in onCreate.
        accountListener = new SelectBookAccountCallback(this);
    }

    void startCountdown(int expires) {
        // The end time is absolute. For example, expires = 60 gives now + 60000 ms, and the task
        // can compare the current uptime against it on each tick.
        countdownEnd = SystemClock.uptimeMillis() + expires * 1000;
        // Any earlier countdown is cancelled, so only one timer ticks at a time. The new one fires
        // at once and then every second.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer(true);
        countdownTimer.schedule(new SelectBookCountdownTimerTask(this), 0, 1000);
        // The button change is posted to the UI thread, because this may be called from a network
        // callback.
        runOnUiThread(new ButtonDisableTask(this));
    }

    void setSending(boolean sending) {
        this.isSending = sending;
        // The voice-code link is turned off together with the get-code button, so a second code
        // cannot be requested while one is being sent.
        getCodeButton.setEnabled(!sending);
        voiceLoginText.setEnabled(!sending);
    }

    final void loginWithGooglePlus() {
        // Each route starts the same way: the shared token login is called with the platform key,
        // loginPlatform is recorded, and then the platform's own flow starts. The other routes
        // also stop the Google auto-manage step first.
        loginWithToken("google_plus");
        loginPlatform = "google_plus";
        startGoogleSignIn();
        BEvent.gaEvent(TAG2, "first-login", "click1-G+", null);
    }

    final void loginWithFacebook() {
        stopGoogleAutoManage();
        loginWithToken("facebook");
        loginPlatform = "facebook";
        startFacebookLogin();
        BEvent.gaEvent(TAG2, "first-login", "click1-FB", null);
    }

    final void openMailLogin() {
        Intent intent = new Intent(this, LoginMailActivity.class);
        startActivity(intent);
        Util.overridePendingTransition(this,
                R.anim.push_left_in,
                R.anim.push_left_out);
        BEvent.gaEvent(TAG2, "first-login", "click1-Mail", null);
    }

    final void loginWithLine() {
        stopGoogleAutoManage();
        loginWithToken("line");
        loginPlatform = "line";
        startLineLogin();
        BEvent.gaEvent(TAG2, "first-login", "click1-Line", null);
    }

    final void loginWithWeixin() {
        stopGoogleAutoManage();
        loginWithToken("weixin");
        loginPlatform = "weixin";
        startWeChatLogin();
        BEvent.gaEvent(TAG2, "first-login", "click1-Wx", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress dialog is hidden for every result, not only the region result.
        APP.hideProgressDialog();
        // Request 1001 returns the picked region. An empty region code leaves the current choice
        // in place.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            String regCode = data.getStringExtra("region_code");
            String regName = data.getStringExtra("region");
            if (!TextUtils.isEmpty(regCode)) {
                regionCodeText.setText(regCode);
                regionText.setText(regName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the daemon timer stops ticks from reaching the activity after it is
        // destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    // 不保存所选书籍，直接关闭页面
    private void superFinish() {
        // Calls Activity.finish directly and skips this class's override, so nothing is picked,
        // downloaded or posted, and no result is set.
        super.finish();
    }
}
