/*
 * Shows the detail screen for one book list, whose id comes from the "bookListId" intent extra. It
 * inflates a header with counters, owner info and a collapsible introduction, requests the detail
 * through CommentApi, and turns header clicks into collect, like, share, comment and replenish
 * actions in onViewClick. Replies and UI binding are handled by helper objects built with this
 * activity (DetailDataHttpListener, DetailBindTask, LikeHttpListener and others), so they share
 * its fields such as detail and bookListId. initHeadView must fill the view fields before
 * bindClickListeners and updateEditVisibility use them, and finish returns the final collect and
 * like values to the caller.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Entrance.BookListLauncher;
import com.torbedor.iReader.Entrance.CommentLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.guide.GuideHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.BookShelfMenuView;
import com.torbedor.iReader.ui.extension.view.CircleImageView;
import com.torbedor.net.OnHttpsEventListener;

import java.util.HashMap;

import com.torbedor.iReader.tools.LOG;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书单详情页:
 * {@link CommentApi#getBookListDetail(String, String, OnHttpsEventListener)}
 */
public class ActivityDetail extends AbsActivityDetail {

    /**
     * Set in onCreate only after the base onCreate returns; setTopDrawable multiplies drawable
     * sizes by it, so it is still 0 if that runs earlier.
     */
    private float screenDensity;
    private BookShelfMenuView menuView;
    LinearLayout introduceLayout;
    ViewHeadDetail headView;
    View titleBar;
    ImageView backButton;
    private TextView hiddenIntroTextView;
    View introduceToggleView;
    TextView deployTextView;
    private LinearLayout editContainer;
    private Button editButton;
    private LinearLayout addBookView;
    CircleImageView avatarView;
    private GuideHelper guideHelper;
    ViewReplenishContainer replenishContainer;
    boolean edited = false;
    /**
     * Starts at 130 dp and is replaced in initHeadView by the head image height minus 50 dp.
     */
    int headHeight = Util.dipToPixel(APP.getAppContext(), 130);
    View dividerLine;

    /**
     * 添加书籍/补充书籍界面请求码
     */
    public static final int REPLENISH_REQUEST_CODE = 1;

    /**
     * Static, so it is shared by every instance; each onCreate clears it and only the 65543 result
     * in onActivityResult sets it.
     */
    public static boolean booklistChanged = false;
    /**
     * True while the base onCreate runs, so setupLayout colours the window root; onCreate clears
     * it afterwards.
     */
    private boolean useWindowBackground = true;
    /**
     * Built once per instance and reused by every requestDetail call, retries included.
     */
    private OnHttpsEventListener httpListener = new DetailDataHttpListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        booklistChanged = false;
        // Read before the base onCreate, so any code that onCreate runs already sees the id.
        bookListId = getIntent().getStringExtra("bookListId");
        super.onCreate(savedInstanceState);
        useWindowBackground = false;
        screenDensity = APP.getAppContext().getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // While the guide is showing, the back key only dismisses it and the activity stays open.
        if (guideHelper != null && guideHelper.isShowing() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            guideHelper.dismiss();
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void applyTitleBarStyle() {
        // Opaque dark grey, given as red 43, green 44, blue 47.
        titleBar.setBackgroundColor(Color.argb(255, 43, 44, 47));
    }

    protected void refreshOnUiThread() {
        // runOnUiThread runs the task at once when already on the UI thread, otherwise it queues
        // it.
        runOnUiThread(new DetailBindTask(this));
    }

    /**
     * 计算出TextView中文字的长度
     *
     * @param text
     * @return
     */
    public static float measureTextWidth(TextView text) {
        // The bare Paint copies only the text size, not the typeface, so the result is an estimate
        // of the TextView's own width.
        Paint paint = new Paint();
        float textSize = text.getTextSize();
        paint.setTextSize(textSize);
        String str = text.getText().toString();
        return paint.measureText(str);
    }

    protected void setTopDrawable(TextView textView, int resource) {
        Bitmap bmp = VolleyLoader.getInstance().get(APP.getAppContext(), resource);
        BitmapDrawable bd = new BitmapDrawable(bmp);
        // Bounds are the intrinsic size times density; for example, a 24x24 intrinsic size at
        // density 2.0 gives 48x48.
        bd.setBounds(
                0,
                0,
                (int) (bd.getIntrinsicWidth() * screenDensity),
                (int) (bd.getIntrinsicHeight() * screenDensity));
        // Only the top slot is filled; the left, right and bottom compound drawables are cleared.
        textView.setCompoundDrawables(null, bd, null, null);
    }

    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();
        // All these views share one clickListener; onViewClick tells them apart by comparing the
        // view reference with these fields.
        collectNumView.setOnClickListener(clickListener);
        commentNumView.setOnClickListener(clickListener);
        likeNumView.setOnClickListener(clickListener);
        shareNumView.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        headView.setOnClickListener(clickListener);
        findViewById(R.id.head_intruduce_ll).setOnClickListener(clickListener);
        titleBar.setOnClickListener(clickListener);
        listView.setIOnScrollListener(new DetailScrollListener(this));
    }

    @Override
    protected void initHeadView() {
        super.initHeadView();
        headerView = View.inflate(APP.getAppContext(), R.layout.booklist_detail_head, null);
        shareNumView = (TextView) headerView.findViewById(R.id.booklist_share_num_tv);
        collectNumView = (TextView) headerView.findViewById(R.id.booklist_collect_num_tv);
        commentNumView = (TextView) headerView.findViewById(R.id.booklist_comment_num_tv);
        likeNumView = (TextView) headerView.findViewById(R.id.booklist_like_num_tv);
        tagView = (TextView) headerView.findViewById(R.id.booklist_tag_tv);
        userNameView = (TextView) headerView.findViewById(R.id.booklist_username_tv);
        userLevelView = (TextView) headerView.findViewById(R.id.booklist_user_level_tv);
        introduceView = (TextView) headerView.findViewById(R.id.booklist_intruduce_tv);
        deployTextView = (TextView) headerView.findViewById(R.id.booklist_intruduce_deploy);
        askBooklistView = (TextView) headerView.findViewById(R.id.ask_booklist_tv);
        dividerLine = headerView.findViewById(R.id.self_default_divide_h_line);
        avatarView = (CircleImageView) headerView.findViewById(R.id.avatar_iv);
        menuView = (BookShelfMenuView) headerView.findViewById(R.id.intuduce_iv);
        // Arguments are 75 dp, 10 dp and the cached introduction bitmap, passed as they stand.
        menuView.setup(Util.dipToPixel(this, 75), Util.dipToPixel(this, 10), VolleyLoader.getInstance().get(this, R.drawable.booklist_intuduce_iv));
        introduceLayout = (LinearLayout) headerView.findViewById(R.id.head_intruduce_ll);
        headView = (ViewHeadDetail) headerView.findViewById(R.id.head_view_iv);
        hiddenIntroTextView = (TextView) headerView.findViewById(R.id.booklist_intrudcue_hide_tv);
        replenishDefaultView = (ViewCenterDrawableTV) headerView.findViewById(R.id.replenish_default_tv);
        listView.addHeaderView(headerView);
        introduceToggleView = headerView.findViewById(R.id.booklist_intruduce_ll);
        // Example: a viewHeight of 390 px at density 3 gives 390 - 150 = 240 px.
        headHeight = headView.viewHeight - Util.dipToPixel(APP.getAppContext(), 50);

        // These views belong to the activity layout, not the header, so setupLayout must already
        // have set the content view.
        titleBar = findViewById(R.id.detail_title_bar);
        bookListNameView = (TextView) findViewById(R.id.booklist_name_tv);
        backButton = (ImageView) findViewById(R.id.booklist_detail_back_iv);
        replenishContainer = (ViewReplenishContainer) findViewById(R.id.replenish_container_ll);
        // Hidden until updateEditVisibility decides between the owner's edit bar and this
        // container.
        replenishContainer.setVisibility(View.GONE);
    }

    final void updateEditVisibility() {
        // The owner gets the edit bar with edit and add-book handlers; anyone else gets the
        // replenish container, and the edit views are never looked up for them.
        if (detail != null && !TextUtils.isEmpty(detail.ownerName) && isOwner()) {
            editContainer = (LinearLayout) findViewById(R.id.detail_edit_container);
            editButton = (Button) findViewById(R.id.booklist_edit_bt);
            addBookView = (LinearLayout) findViewById(R.id.detail_edit_add_book);
            editContainer.setVisibility(View.VISIBLE);
            replenishContainer.setVisibility(View.GONE);
            editButton.setOnClickListener(new EditBookListClickListener(this));
            addBookView.setOnClickListener(new AddBookClickListener(this));
        } else {
            replenishContainer.setVisibility(View.VISIBLE);
        }
    }

    private boolean isOwner() {
        // Compares case-insensitively with the signed-in user name; a null owner name gives false.
        return detail != null && detail.ownerName != null
                ? detail.ownerName.equalsIgnoreCase(Account.getInstance().getUserName())
                : false;
    }

    @Override
    protected void requestDetail() {
        // Created lazily on the first request and kept for later ones.
        if (null == commentApi) {
            commentApi = new CommentApi();
        }
        commentApi.getBookListDetail(bookListId, "false", httpListener);
    }

    void parseDetail(String json) {
        // Reset first, so a reply whose msg is not "OK" leaves an empty BookSource rather than the
        // previous detail.
        detail = new BookSource();
        try {
            JSONObject jsonObj = new JSONObject(json);
            final String s = jsonObj.getString("msg");
            if ("OK".equalsIgnoreCase(s)) {
                // body
                JSONObject body = jsonObj.getJSONObject("body");
                // parseDetail may return null, so the rest runs only when it gives an object.
                detail = SortButtonListener.parseDetail(body);

                if (null != this.detail) {
                    bookListState = this.detail.info.state;
                    // books
                    JSONArray books = body.getJSONArray("books");
                    detail.books = SortButtonListener.parseBooks(books);

                    // addition_books
                    JSONObject additionBooks = body.getJSONObject("addition_books");
                    // optInt gives 0 for a missing total, while getInt below throws for it.
                    detail.info.additionTotal = additionBooks.optInt("total");
                    JSONArray additionBookArray =
                            additionBooks.getJSONArray("addition_books");
                    additionBookCount = additionBooks.getInt("total");
                    detail.additionBooks = SortButtonListener.parseAdditionBooks(additionBookArray);
                }
            }
        } catch (JSONException e) {
            // Errors are only logged; callers see whatever detail held when parsing stopped.
            LOG.e(e);
        }
    }

    private void likeBooklist() {
        // The event is recorded before the login and canLike checks, so it counts taps that send
        // no request.
        BEvent.event("bklistUP");
        // Sends the like request only when no login is needed and the server marked the list
        // likeable.
        if (!CommentUtil.needLogin() && detail != null && "true".equalsIgnoreCase(detail.canLike)) {
            new CommentApi().likeBookList(bookListId, new LikeHttpListener(this));
        }
    }

    private void collectBooklist() {
        if (detail != null) {
            // tg is "0" when the list is not yet collected and "1" when it is; it is recorded
            // before any check below.
            if ("true".equalsIgnoreCase(detail.canCollect)) {
                // 收藏
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("tg", "0");
                BEvent.event("bklistCollect", hashMap);
            } else {
                // 取消收藏
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("tg", "1");
                BEvent.event("bklistCollect", hashMap);
            }
            // When login is needed, nothing further happens here.
            if (CommentUtil.needLogin()) {
                // 未登陆
            } else if (Util.doubleClickFilter(800)) {
                return;
            } else if (detail != null && "check".equalsIgnoreCase(detail.status)) {
                // 审核中
                APP.showToast(R.string.booklist_detail_collect_prompt);
            } else {
                // 执行收藏逻辑
                if ("true".equalsIgnoreCase(detail.canCollect)) {
                    // 添加收藏
                    new CommentApi().addCollect(bookListId, new AddCollectListener(this));
                } else {
                    new CommentApi().cancelCollect(bookListId, new CancelCollectListener(this));
                }
            }
        }
    }

    @Override
    protected void setupLayout() {
        setContentView(R.layout.booklist_detail);
        // Any failure while setting the root background is swallowed, leaving the window's own
        // background.
        try {
            if (useWindowBackground) {
                ViewGroup decorContainer = (ViewGroup) getWindow().getDecorView();
                // Colours the first child of the decor view.
                View root = decorContainer.getChildAt(0);
                root.setBackgroundColor(getResources().getColor(R.color.book_list_book_and_replenish_item_bg));
            }
        } catch (Throwable t) {
        }
    }

    @Override
    protected void onViewClick(View v) {
        if (v == this.collectNumView) {
            // 收藏
            collectBooklist();
        } else if (v == shareNumView) {
            // 分享
            shareBookList();
        } else if (v == commentNumView) {
            // Needs detail, an id and a list name before opening comments; creatorName is passed
            // even if empty.
            if (detail != null && !TextUtils.isEmpty(bookListId) && !TextUtils.isEmpty(detail.info.name)) {
                CommentLauncher.openCommentList(this, bookListId, detail.info.name, detail.info.creatorName);
            }

        } else if (v == likeNumView) {
            // 喜欢
            likeBooklist();
        } else if (v == moreView) {
            // "更多"或者"补充书单"
            if (detail != null && !TextUtils.isEmpty(bookListId) && !TextUtils.isEmpty(detail.info.name)) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("bklist", bookListId);
                BEvent.event("bkAdd_clickMore", hashMap);
                // Opens the replenish screen from APP.getCurrActivity() with the additional-book
                // total parsed from the detail.
                BookListLauncher.openBookListReplenish(
                        APP.getCurrActivity(), detail.info.additionTotal, bookListId, detail.info.name, detail.info.creatorName);
            }
        } else if (v == backButton) {
            finish();
        } else if (v == retryView) {
            // A net type of -1 shows the no-network toast instead of sending the request again.
            if (DeviceInfor.getNetType(APP.getAppContext()) == -1) {
                APP.showToast(R.string.booklist_nonet_toast);
            } else {
                requestDetail();
            }
        } else if (v == headView) {
            // The menu tag has three states: null (never opened), "true" (open) and "false"
            // (closed); null and "false" both open the panel.
            Object intuduceObj = menuView.getTag();
            if (intuduceObj == null) {
                // 显示
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("tg", "1");
                BEvent.event("bklistDetail_click", hashMap);
                menuView.setTag("true");
                introduceLayout.setVisibility(View.VISIBLE);
                menuView.open();
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_bookshelf_menu_enter);
                anim.setInterpolator(new OvershootInterpolator(1.5f));
                anim.setDuration(250);
                introduceLayout.startAnimation(anim);
            } else if ("true".equalsIgnoreCase((String) intuduceObj)) {
                // 隐藏
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("tg", "0");
                BEvent.event("bklistDetail_click", hashMap);
                // Closing also collapses the full introduction and resets its toggle, so the panel
                // always reopens collapsed.
                menuView.setTag("false");
                menuView.close();
                deployTextView.setText(APP.getString(R.string.booklist_detail_deploy));
                introduceToggleView.setTag("false");
                hiddenIntroTextView.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.options_panel_exit);
                anim.setInterpolator(new OvershootInterpolator(1.5f));
                anim.setDuration(250);
                // The layout stays visible during the exit animation; HighlightUploadTask gets its
                // callbacks.
                anim.setAnimationListener(new HighlightUploadTask(this));
                introduceLayout.startAnimation(anim);
            } else {
                // 显示
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("tg", "1");
                BEvent.event("bklistDetail_click", hashMap);
                menuView.setTag("true");
                introduceLayout.setVisibility(View.VISIBLE);
                menuView.open();
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_bookshelf_menu_enter);
                anim.setInterpolator(new OvershootInterpolator(1.5f));
                anim.setDuration(250);
                introduceLayout.startAnimation(anim);
            }
        } else if (v == introduceToggleView) {
            // Same three-state tag as the menu; each expand copies detail.info.introduction again
            // and relies on detail not being null.
            Object intuduceObj = introduceToggleView.getTag();
            if (intuduceObj == null) {
                // 显示
                deployTextView.setText(APP.getString(R.string.booklist_detail_up));
                introduceToggleView.setTag("true");
                hiddenIntroTextView.setVisibility(View.VISIBLE);
                hiddenIntroTextView.setText(detail.info.introduction);

            } else if ("true".equalsIgnoreCase((String) intuduceObj)) {
                // 隐藏
                deployTextView.setText(APP.getString(R.string.booklist_detail_deploy));
                introduceToggleView.setTag("false");
                hiddenIntroTextView.setVisibility(View.GONE);

            } else {
                // 显示
                deployTextView.setText(APP.getString(R.string.booklist_detail_up));
                introduceToggleView.setTag("true");
                hiddenIntroTextView.setVisibility(View.VISIBLE);
                hiddenIntroTextView.setText(detail.info.introduction);

            }
        }
    }

    @Override
    protected void onActivityResult(int
                                            requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case ActivityDetail.REPLENISH_REQUEST_CODE:
                // Hands the returned intent to the replenish container.
                replenishContainer.addBookFromIntent(data);
                break;
            case 65543:
                // Marks the list as changed, clears the edited flag, then reloads the detail.
                booklistChanged = true;
                resetEditedFlag();
                refreshDetail();
                break;
            default:
                break;
        }
        // The base class still gets every result after the cases above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    void loadCover(int index) {
        // Skips when there is no detail, no book list, or the index is past the end.
        if (null != detail && null != detail.books && index < detail.books.size()) {
            LocalBookSortUtil bookSortItem = detail.books.get(index);
            // The cache file is the image directory plus the book's imageName; the listener gets
            // that path and the index.
            String fileName = PATH.getImageSaveDir() + bookSortItem.imageName;
            VolleyLoader.getInstance().
                    get(bookSortItem.imageUrl, fileName, new BlurredBackgroundListener(this, fileName, index));
        }
    }

    @Override
    protected String getDefaultFlag() {
        return "false";
    }

    @Override
    public void finish() {
        // Returns the collect and like values only when detail exists; otherwise no result is set
        // here and the caller gets RESULT_CANCELED unless one was set earlier.
        if (detail != null) {
            Intent i = new Intent();
            i.putExtra("collect", detail.collectCount);
            i.putExtra("doLike", detail.likeCount);
            setResult(Activity.RESULT_OK, i);
        }
        super.finish();
    }

    private void resetEditedFlag() {
        edited = false;
    }
}
