/*
 * A bottom input panel for rating, replying to or commenting on a book, which reports send or
 * cancel to a CommentListener. Callers set the type, title and listener before build, which reads
 * commentType to choose between the rating bar and a title line. Entering hides the root, raises
 * the keyboard and posts CommentEnterAnimationRunnable; closing hides the keyboard and posts
 * CommentCloseAnimationRunnable after 50 ms. The tap, send and animation helpers reach the
 * package-private fields directly.
 */
package com.torbedor.iReader.nativeBookStore.ui.window;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.window.WindowBase;

public class BookDetailCommentOnWindow extends WindowBase {

    /**
     * Values for commentType; build treats any value other than 1 or 2 the same as TYPE_COMMENT.
     */
    public static final int TYPE_RATING = 1; //书籍评分
    public static final int TYPE_REPLY = 2; //书籍评论回复指定用户
    public static final int TYPE_COMMENT = 3; //书籍评论

    EditText commentEdit;
    RatingBar ratingBar;
    /**
     * 回复标题
     */
    private TextView replyTitle;
    View topContainer;
    View bottomContainer;
    private View addButton;
    View rootView;

    private String commentTitle;
    CommentListener sendListener;

    /**
     * Read in build and on send, so setCommentType must be called before build to change the
     * layout.
     */
    int commentType = TYPE_RATING;

    public BookDetailCommentOnWindow(Context context) {
        super(context);
    }

    public BookDetailCommentOnWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookDetailCommentOnWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void build(int viewSizeType) {
        super.build(viewSizeType);

        rootView = View.inflate(getContext(), R.layout.book_detail_comment_on_layout, null);

        commentEdit = (EditText) rootView.findViewById(R.id.comment_edittext);
        topContainer = rootView.findViewById(R.id.comment_on_top_container);
        // A tap above the panel reports a cancel to the listener.
        topContainer.setOnClickListener(new CommentCancelListener(this));

        bottomContainer = rootView.findViewById(R.id.comment_on_bottom_container);
        // A null listener still makes the container clickable, so taps on the panel never reach
        // the top container's cancel.
        bottomContainer.setOnClickListener(null);

        ratingBar = (RatingBar) rootView.findViewById(R.id.comment_ratting);
        replyTitle = (TextView) rootView.findViewById(R.id.comment_reply_title);
        if (commentType == TYPE_RATING) {
            replyTitle.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
        } else if (commentType == TYPE_REPLY) {
            replyTitle.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.GONE);

            // An empty reply title keeps the layout's default text.
            if (!TextUtils.isEmpty(commentTitle)) {
                replyTitle.setText(commentTitle);
            }
        } else {
            replyTitle.setVisibility(View.VISIBLE);
            replyTitle.setText(R.string.book_detail_comment);
            ratingBar.setVisibility(View.GONE);
        }

        addButton = rootView.findViewById(R.id.comment_add);
        addButton.setOnClickListener(new CommentSendClickListener(this));

        addRoot(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置评论类型
     * @param type 评论类型
     */
    public void setCommentType(int type) {
        commentType = type;
    }

    /**
     * 设置评论标题，只对回复有效
     * @param title 评论标题
     */
    public void setCommentTitle(String title) {
        commentTitle = title;
    }

    @Override
    public void onEnterAnimation() {
        // Kept hidden until the posted runnable shows it together with the slide-in.
        rootView.setVisibility(View.INVISIBLE);

        commentEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentEdit, 0);

        post(new CommentEnterAnimationRunnable(this));
    }

    @Override
    public void onCloseAnimation() {
        InputMethodManager imm = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);

        // The 50 ms delay separates the keyboard hide request from the start of the closing
        // animation.
        postDelayed(new CommentCloseAnimationRunnable(this), 50); // 延时50毫秒
    }

    /**
     * 设置评论发送监听
     * @param sendListener 发送监听
     */
    public void setSendCommentListener(CommentListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * onSend receives rating 0 for the reply and comment types.
     */
    public interface CommentListener {

        /**
         * 取消评论
         */
        public void onCancel();

        /**
         * 发送评论
         * @param rating 评分
         * @param content 评论内容
         */
        public void onSend(String content, int rating);
    }
}
