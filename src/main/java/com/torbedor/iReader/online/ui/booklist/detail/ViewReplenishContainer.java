/*
 * Bottom bar for a book list detail screen where the user types a comment, can attach one chosen
 * book, and posts both through CommentApi. Each constructor runs init, which inflates the layout
 * and wires the listeners. Text changes and added or removed books feed updateSubmitButton.
 * submitComment marks submitFlags, shows a loading dialog and sends the request. Its callback
 * resets the flags, clears the chosen books and reports to the SubmitListener. backgroundColorSet
 * is shared state: setBackgroundColor turns it on, setBackgroundDrawable turns it off, and
 * onTouchEvent reads it.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cache.BitmapLoader;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.TextDialog;
import com.torbedor.net.OnHttpsEventListener;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 书单评论和续书的容器,位于底部
 */
public class ViewReplenishContainer extends FrameLayout {
    /**
     * Bit flags combined in submitFlags; FLAG_BOTH is 0x10 | 0x1 = 0x11.
     */
    public static final int FLAG_SUBMITTING = 0x1;

    /**
     * submitComment sets this whenever at least one book is selected, whether or not any text was
     * typed.
     */
    public static final int FLAG_HAS_COMMENTS = 0x10;
    public static final int FLAG_BOTH = FLAG_HAS_COMMENTS | FLAG_SUBMITTING;
    /**
     * Keys used by toJsonArray for the listener payload; toJsonString sends the request with
     * "book_name" and "book_author" instead.
     */
    static final String NICK_NAME_KEY = "nick_name";//昵称
    static final String CMNT_ID_KEY = "cmnt_id";//评论id
    static final String NAME_KEY = "name";//书名
    static final String BOOK_ID_KEY = "book_id";//bookId
    static final String AUTHOR_KEY = "author";//作者

    /**
     * 书单评论
     */
    EditText commentEt;//评论内容
    Button submitBt;//提交按钮

    /**
     * 续书
     */
    TextView replenishTv;//续书按钮
    ImageView coverIv;//选中的书的封面
    private TextView bookNameTv;//选中的书的名字
    private LinearLayout selectedItemLl;//选中的书的信息的整体布局
    private ImageView deleteIv;//删除图标
    private LinearLayout itemContainer;

    EditText commentEt2;//评论内容
    Button submitBt2;//提交按钮

    String sourceName;//评论数据源的名字
    /**
     * Passed as the first argument of CommentApi.addComment; submitComment compares it against the
     * literal "invalidate" before sending.
     */
    String commentId;//评论等待回复的commentId，invalidate是非法值
    SubmitListener submitListener; //评论发布后的监听器
    Activity activity;//宿主容器
    private TextDialog loadingDialog;

    /**
     * Newest book sits at index 0 and only that one is shown in the bar; every entry is sent with
     * the comment, and a duplicate bookId is ignored by addBookFromIntent.
     */
    ArrayList<TinyBookInfo> selectedBooks = new ArrayList<TinyBookInfo>();

    /**
     * Computed once, when the class loads, from the application context rather than from any
     * view's context.
     */
    private static final int PADDING_PX = Util.dipToPixel2(APP.getAppContext(), 15);

    /**
     * Sent with every comment; stays empty until setParentId is called.
     */
    private String parentId = "";

    /**
     * Reset to 0 in the response callback, so a value left over from one request never carries
     * into the next.
     */
    public int submitFlags = 0;//提交的flag

    public ViewReplenishContainer(Context context) {
        super(context);
        init(context);
    }

    public ViewReplenishContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewReplenishContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.booklist_detail_bottom_replenish, this);
        commentEt = (EditText) findViewById(R.id.booklist_comment_et);
        submitBt = (Button) findViewById(R.id.submit_bt);
        replenishTv = (TextView) findViewById(R.id.booklist_replenish_tv);
        commentEt2 = (EditText) findViewById(R.id.booklist_comment_et2);
        submitBt2 = (Button) findViewById(R.id.submit_bt2);
        selectedItemLl = (LinearLayout) findViewById(R.id.booklist_select_item_new_ll);
        coverIv = (ImageView) findViewById(R.id.cover_iv);
        bookNameTv = (TextView) findViewById(R.id.book_name_tv);
        deleteIv = (ImageView) findViewById(R.id.delete_iv);
        coverIv.setImageResource(R.drawable.cover_default_share);
        setSubmitButton(false);
    }

    private void init(Context context) {
        // The context must be an Activity, otherwise this cast throws; startActivityForResult, the
        // loading dialog and the keyboard all rely on it.
        this.activity = (Activity) context;
        initViews(context);
        bindListeners();
    }

    /**
     * Only submitBt is toggled here; submitBt2 keeps whatever state the layout gave it.
     */
    private void setSubmitButton(boolean isClickable) {
        if (isClickable) {
            submitBt.setEnabled(true);
            submitBt.setBackgroundResource(R.drawable.booklist_submit_selector);
        } else {
            submitBt.setEnabled(false);
            submitBt.setBackgroundResource(R.drawable.booklist_submit_unable);
        }
        // Padding is set again after every background change, because changing the background can
        // replace it with the drawable's own padding.
        submitBt.setPadding(PADDING_PX, 0, PADDING_PX, 0);
    }

    /**
     * True while a book is attached, because addBookFromIntent sets a background colour and
     * clearBooks removes the background.
     */
    private boolean backgroundColorSet = false;

    /**
     * While the bar is coloured, every touch is consumed, so it never reaches views behind the
     * bar.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //设置了背景色时拦截触摸事件，否则交给父类处理
        return backgroundColorSet ? true : super.onTouchEvent(event);
    }

    private OnClickListener clickListener = new OnClickListener() {
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.booklist_replenish_tv) {
                /**
                 * 选择要续的书
                 */
                Intent intent = new Intent(activity, SelectReplenishActivity.class);
                intent.putExtra("dcChapterIndex", "0");
                // Uses the same request code as the selected-item click, so both screens return
                // their result through one path.
                activity.startActivityForResult(intent, R.id.key_activity_result_to_replenish);
                APP.setFragmentOpenAnimation();
            } else if (id == R.id.submit_bt) {
                /**
                 * 提交(段落点评或书单评论)
                 */
                submitComment(commentEt);
            } else if (id == R.id.submit_bt2) {
                submitComment(commentEt2);
            }
        }
    };

    private void bindListeners() {
        submitBt.setOnClickListener(clickListener);
        submitBt2.setOnClickListener(clickListener);

        replenishTv.setOnClickListener(clickListener);

        // Returning false leaves normal EditText touch handling in place; the listener only
        // restores focusability before it runs.
        commentEt.setOnTouchListener(new OnTouchListener() {// 监听edittext的触摸事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                commentEt.setFocusable(true);
                commentEt.setFocusableInTouchMode(true);
                return false;
            }
        });

        // Only commentEt is watched, so typing in commentEt2 never changes the button state.
        commentEt.addTextChangedListener(new TextWatcher() { // 监听edittext 改变

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });

        selectedItemLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 列出已选择的列表弹框，可点击取消
                 */
                ArrayList<TinyBookInfo> currentSelected = new ArrayList<TinyBookInfo>();
                // Only the newest book is handed over; the list is non-empty whenever this layout
                // is visible, because clearBooks hides the layout when it empties the list.
                currentSelected.add(selectedBooks.get(0));
                CommentUtil.openSelectBooks(activity, currentSelected, true, R.id.key_activity_result_to_replenish, SelectItemActivity.REPLENISH_BOOK);
            }
        });

        commentEt2.setOnTouchListener(new OnTouchListener() {// 监听edittext的触摸事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                commentEt2.setFocusable(true);
                commentEt2.setFocusableInTouchMode(true);
                return false;
            }
        });
    }

    /**
     * 评论或传回数据后刷新按钮状态
     */
    final void updateSubmitButton() {
        /**
         * 编辑框内容非空或添加的书籍非空，都视为可提交状态
         */
        if (!TextUtils.isEmpty(commentEt.getText().toString().trim())) {
            this.setSubmitButton(true);
        } else {
            // With blank or whitespace-only text, the button depends on the books alone: e.g. the
            // text "  " with one book selected leaves it enabled, and with no books disables it.
            if (selectedBooks == null || selectedBooks.size() == 0) {
                this.setSubmitButton(false);
            } else {
                this.setSubmitButton(true);
            }
        }
    }

    /**
     * 点评发表后设置的监听器
     */
    public static interface SubmitListener {
        /**
         * Called only when the response code is 0, with the "datainfo" object (which may be null)
         * and the stamped book array (null if building it failed).
         */
        public abstract void onSubmitResult(JSONObject result, int errorCode, JSONArray cmtDetails);

        /**
         * Called once per handled response, on success, failure and exception alike; it is skipped
         * only when the activity is finishing.
         */
        public void onSubmitFinished();
    }

    /**
     * 设置源的名字和回复的id
     *
     * @param commentId  回复的id
     * @param sourceName 源的名字
     */
    public void setItemIds(String commentId, String sourceName) {
        this.sourceName = sourceName;
        this.commentId = commentId;
    }

    /**
     * Reads the extras bookName, bookAuthor, bookId and coverUrl; bookId must be present, because
     * existing entries compare against it with equals.
     */
    public void addBookFromIntent(Intent intent) {
        TinyBookInfo book = new TinyBookInfo();
        book.bookName = intent.getStringExtra("bookName");
        book.author = intent.getStringExtra("bookAuthor");
        book.bookId = intent.getStringExtra("bookId");
        book.coverUrl = intent.getStringExtra("coverUrl");

        if (selectedBooks != null) {
            for (TinyBookInfo item : selectedBooks) {
                // A book that is already selected makes the method return at once, with no change
                // to the view, cover or background.
                if (item != null && item.bookId.equals(book.bookId)) {
                    return;
                }
            }
        }

        selectedBooks.add(0, book);
        selectedItemLl.setVisibility(VISIBLE);
        bookNameTv.setText(selectedBooks.get(0).bookName);
        String url = "";
        if (!TextUtils.isEmpty(book.coverUrl)) {
            url = book.coverUrl;
        } else {
            // Without a cover URL, one is built from the bookId and passed through
            // URL.appendParams.
            url = URL.appendParams("http://cps.example/cps/v1/getCoverPic?bookId=" + book.bookId);
        }
        // The cache path is the MD5 of name plus id, so the same book always maps to the same
        // local file.
        final String fileName = PATH.getCoverDir() + MD5.md5(book.bookName + book.bookId) + ".jpg";

        VolleyLoader.getInstance().get(url, fileName, new VolleyLoader.ImageListenerAdapter() {
            @Override
            public void onSuccess(boolean immediate, String message) {
                // The cached bitmap for this path is dropped first, so the freshly downloaded file
                // is decoded instead of an older copy.
                BitmapLoader.getInstance().clearCache(fileName);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = true;
                Bitmap cover = BitmapLoader.getInstance().get(fileName, options);
                if (cover != null) {
                    coverIv.setImageBitmap(cover);
                }
            }
        });

        // The delete listener is re-registered on each add, replacing the previous one.
        deleteIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearBooks();
            }
        });

        // The coloured background also sets backgroundColorSet, so the bar swallows touches until
        // clearBooks runs.
        setBackgroundColor(APP.getResources().getColor(R.color.book_list_replenish_bg));
    }

    protected void clearBooks() {
        if (selectedBooks != null) {
            selectedBooks.clear();
        }
        bookNameTv.setText("");
        selectedItemLl.setVisibility(GONE);
        // Removing the drawable also clears backgroundColorSet through the override below.
        setBackgroundDrawable(null);
    }


    /**
     * 提交评论
     */
    private void submitComment(EditText commentEt) {
        // Repeated taps inside CommentUtil's fast-click window are dropped without any feedback.
        if (CommentUtil.isFastClick()) {
            return;
        }
        if ("invalidate".equals(commentId)) {
            APP.showToast(APP.getString(R.string.booklist_detail_comment_has_delete));
        } else {
            // 获取输入框里面的内容
            String jsonData = "";
            String comment = commentEt.getText().toString().trim();
            // The whole list is serialised for the request; with no books, jsonData stays empty
            // and submitFlags keeps its prior value (0 after any finished response).
            if (selectedBooks != null && selectedBooks.size() > 0) {
                jsonData = toJsonString(selectedBooks);
                submitFlags = ViewReplenishContainer.FLAG_HAS_COMMENTS;
            }
            //如果没有选书，也没有评论，视为空评论
            if ((selectedBooks == null || selectedBooks.size() == 0) && TextUtils.isEmpty(comment)) {
                APP.showToast(APP.getString(R.string.booklist_detail_comment_can_not_empty));
                return;
            }
            // Examples: blank text and no books give the toast above and nothing is sent;
            // blank text with one book goes from 0x10 to 0x11 and the request is sent.
            submitFlags |= ViewReplenishContainer.FLAG_SUBMITTING;
            showLoading(APP.getString(R.string.booklist_detail_sumbit), null);
            HashMap<String, String> map = new HashMap<String, String>();
            //评论内容
            if (!TextUtils.isEmpty(comment)) {
                // Analytics only: "tg" is 1 when text exists, otherwise 0, and "num" is the book
                // count, logged under "bookAdd_submit".
                map.put("tg", String.valueOf(1));
            } else {
                map.put("tg", String.valueOf(0));
            }
            if (selectedBooks != null) {
                map.put("num", String.valueOf(selectedBooks.size()));
            } else {
                map.put("num", String.valueOf(0));
            }
            BEvent.event("bookAdd_submit", map);
            new CommentApi().addComment(commentId, comment, jsonData, this.parentId, new OnHttpsEventListener() {
                @Override
                public void onHttpEvent(int tag, Object result) {
                    // Cleared before the finishing check, so the flags reset even when the screen
                    // is closing.
                    submitFlags = 0;
                    // When the activity is finishing, the callback stops here: the dialog is not
                    // dismissed and neither listener method is called.
                    if (activity.isFinishing()) {
                        return;
                    }
                    dismissLoading();
                    try {
                        // Only event tag 5 with a non-null body is parsed; every other tag falls
                        // into the failure branch below.
                        if (tag == 5 && result != null) {
                            JSONObject data = new JSONObject((String) result);
                            int errorCode = data.getInt("code");
                            if (errorCode == 0) {
                                // commentEt here is the parameter, so whichever box was submitted
                                // is the one cleared.
                                commentEt.setText("");
                                JSONObject info = data.optJSONObject("datainfo");
                                if (info != null) {
                                    // Books are stamped with the new comment id and the nickname
                                    // before toJsonArray runs, so the listener receives both.
                                    setCommentIdForAll(info.optString(CMNT_ID_KEY));
                                }
                                // onSubmitFinished fires before onSubmitResult on success.
                                notifySubmitListener();
                                if (submitListener != null) {
                                    submitListener.onSubmitResult(info, errorCode, ViewReplenishContainer.this.selectedBooks == null ? null : toJsonArray(ViewReplenishContainer.this.selectedBooks));
                                }
                                //点评提交之后回置可提交状态
                                clearBooks();
                                updateSubmitButton();
                            } else {
                                // getString throws when "msg" is absent; the catch below still
                                // refreshes the button and notifies the listener.
                                String msg = data.getString("msg");
                                if (!TextUtils.isEmpty(msg)) {
                                    APP.showToast(msg);
                                }
                                notifySubmitListener();
                                //发送失败
                                updateSubmitButton();
                            }
                        } else {
                            notifySubmitListener();
                            //发送失败
                            updateSubmitButton();
                        }
                    } catch (Exception e) {
                        // Any exception, including a non-String body or missing "code", ends here;
                        // the request counts as failed and the books stay selected.
                        ErrorLogger.log(e);
                        //发送失败
                        updateSubmitButton();
                        notifySubmitListener();
                    }
                }
            });
        }
    }

    /**
     * 更新选择了的书籍   后台返回后取得评论id，当前使用用户昵称作为评论人
     *
     * @param cmtId
     */
    private void setCommentIdForAll(String cmtId) {
        // Every book gets the same comment id and the account's current nickname.
        for (TinyBookInfo item : selectedBooks) {
            item.commentId = cmtId;
            item.nickName = Account.getInstance().getNickName();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        backgroundColorSet = true;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        backgroundColorSet = false;
    }

    /**
     * 通知监听器提交已结束
     */
    final void notifySubmitListener() {
        if (submitListener != null) {
            submitListener.onSubmitFinished();
        }
    }

    /**
     * Builds the request payload, e.g. [{"book_id":"1","book_name":"A","book_author":"B"}];
     * returns an empty string if building fails.
     */
    private String toJsonString(ArrayList<TinyBookInfo> items) {
        String bookDetails = "";
        try {
            JSONArray array = new JSONArray();
            for (TinyBookInfo item : items) {
                JSONObject json = new JSONObject();
                json.put(BOOK_ID_KEY, item.bookId);
                json.put("book_name", item.bookName);
                json.put("book_author", item.author);
                array.put(json);
            }
            bookDetails = array.toString();
        } catch (Exception e) {
            ErrorLogger.log(e);
            bookDetails = "";
        }
        return bookDetails;
    }

    /**
     * Unlike toJsonString, this also includes the comment id and the nickname, and returns null on
     * failure.
     */
    private JSONArray toJsonArray(ArrayList<TinyBookInfo> items) {
        JSONArray array = null;
        try {
            array = new JSONArray();
            for (TinyBookInfo item : items) {
                JSONObject json = new JSONObject();
                json.put(BOOK_ID_KEY, item.bookId);
                json.put(NAME_KEY, item.bookName);
                json.put(AUTHOR_KEY, item.author);
                json.put(CMNT_ID_KEY, item.commentId);
                json.put(NICK_NAME_KEY, item.nickName);
                array.put(json);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            array = null;
        }
        return array;
    }

    public String getEditContent() {
        return commentEt.getText().toString();
    }


    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setISumbitListener(SubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * 设置是否显示续书入口和编辑框的左边距
     */
    public void setReplenishVisibility(int visible) {
        replenishTv.setVisibility(visible);
        // The cast requires commentEt's parent to be a LinearLayout; INVISIBLE matches neither
        // branch and leaves the margin unchanged.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) commentEt.getLayoutParams();
        if (visible == GONE) {
            params.leftMargin = Util.dipToPixel2(getContext(), 15);
        } else if (visible == VISIBLE) {
            params.leftMargin = Util.dipToPixel2(getContext(), 10);
        }

        commentEt.setLayoutParams(params);
    }

    public void setEditHit(String string) {
        commentEt.setHint(string);
    }


    public void setEtvText(String string) {
        commentEt.setText(string);
    }

    /**
     * Focusability is turned on first, because requestFocus has no effect on a view that cannot
     * take focus in touch mode.
     */
    public void focusInput() {
        commentEt.setFocusableInTouchMode(true);
        commentEt.requestFocus();
        //显示软键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentEt, 0);
    }

    /**
     * 显示加载框
     */
    private void showLoading(String message, DialogInterface.OnDismissListener dismissListener) {
        // An open dialog is reused with its text updated, so repeated calls never stack dialogs.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setMessage(message);
        } else {
            loadingDialog = new TextDialog(this.activity);
            loadingDialog.setMessage(message);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
        // The dismiss listener is replaced on every call; passing null removes any earlier one.
        loadingDialog.setOnDismissListener(dismissListener);
    }

    /**
     * 关闭loading dialog
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // 置空弹窗
        loadingDialog = null;
    }
}
