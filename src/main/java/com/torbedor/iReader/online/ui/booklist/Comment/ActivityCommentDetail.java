/*
 * One comment of a book list with the books that came with it and its replies, and the box that
 * posts a reply. Extras: bookListId, commentId, bookListName, canAdd and isShowTitle ("true" shows
 * the line naming the list the comment belongs to). The author deletes the comment with a long
 * press on it; the screen then says so and refuses replies, and tells its caller on finish.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.online.ui.booklist.detail.ActivityDetail;
import com.torbedor.iReader.online.ui.booklist.detail.CommentApi;
import com.torbedor.iReader.online.ui.booklist.detail.CommentUtil;
import com.torbedor.iReader.online.ui.booklist.detail.ViewReplenishContainer;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import com.torbedor.net.OnHttpsEventListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityCommentDetail extends ActivityBase {
    String bookListId;
    String bookListName;
    String commentId;
    String showFrom;
    /** "true" once the comment was deleted here. */
    String commentDeleted = "false";
    CommentItem comment;
    TextView fromView;
    TextView nameView;
    TextView timeView;
    TextView contentView;
    TextView replyCountView;
    TextView likeCountView;
    ImageView avatarView;
    ViewGroup replyLayout;
    ListView listView;
    View emptyLayout;
    TextView noCommentView;
    /** The reply box; its ids turn "invalidate" once the comment is gone. */
    ViewReplenishContainer bookListInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booklist_comment_detail);
        bookListId = getIntent().getStringExtra("bookListId");
        bookListName = getIntent().getStringExtra("bookListName");
        commentId = getIntent().getStringExtra("commentId");
        showFrom = getIntent().getStringExtra("isShowTitle");
        ZYTitleBar titleBar = (ZYTitleBar) findViewById(R.id.public_title);
        titleBar.setIcon(R.drawable.online_selector_return_button);
        titleBar.setTitleText(getString(R.string.booklist_comment_detail_title));
        titleBar.setIconOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        fromView = (TextView) findViewById(R.id.comment_from_tv);
        nameView = (TextView) findViewById(R.id.comment_name_tv);
        timeView = (TextView) findViewById(R.id.comment_time_tv);
        contentView = (TextView) findViewById(R.id.comment_content_tv);
        replyCountView = (TextView) findViewById(R.id.comment_num_tv);
        likeCountView = (TextView) findViewById(R.id.comment_like_num_tv);
        avatarView = (ImageView) findViewById(R.id.comment_avatar_iv);
        replyLayout = (ViewGroup) findViewById(R.id.comment_books_ll);
        listView = (ListView) findViewById(R.id.comment_reply_list);
        emptyLayout = findViewById(R.id.comment_reply_empty);
        noCommentView = (TextView) findViewById(R.id.comment_reply_empty_tv);
        bookListInfo = (ViewReplenishContainer) findViewById(R.id.comment_reply_replenish);
        bookListInfo.setItemIds(bookListId, bookListName);
        bookListInfo.setParentId(commentId);
        bookListInfo.setReplenishVisibility("yes".equalsIgnoreCase(getIntent().getStringExtra("canAdd")) ? View.VISIBLE : View.GONE);
        bookListInfo.setISumbitListener(new ViewReplenishContainer.SubmitListener() {
            public void onSubmitResult(JSONObject result, int errorCode, JSONArray cmtDetails) {
                mHandler.post(new CommentRefreshRunnable(ActivityCommentDetail.this));
            }

            public void onSubmitFinished() {
            }
        });
        findViewById(R.id.comment_detail_head_ll).setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (comment != null && !"true".equals(commentDeleted)
                        && CommentUtil.isSameUser(comment.userName, Account.getInstance().getUserName())) {
                    new CommentApi().deleteComment(bookListId, commentId, new CommentDeleteListener(ActivityCommentDetail.this));
                }
                return true;
            }
        });
        refresh();
    }

    /** Loads the comment and its replies again. */
    void refresh() {
        new CommentApi().getCommentDetail(bookListId, commentId, new OnHttpsEventListener() {
            public void onHttpEvent(int event, Object data) {
                if (event != 5 || data == null) {
                    return;
                }
                try {
                    JSONObject body = new JSONObject((String) data).getJSONObject("body");
                    comment = CommentItem.parse(body.getJSONObject("comment"));
                    JSONArray list = body.optJSONArray("replies");
                    final ArrayList<String> replies = new ArrayList<String>();
                    for (int i = 0; list != null && i < list.length(); i++) {
                        CommentItem reply = CommentItem.parse(list.getJSONObject(i));
                        replies.add(reply.nickName + ": " + reply.getContent());
                    }
                    mHandler.post(new CommentHeaderRunnable(ActivityCommentDetail.this, comment));
                    mHandler.post(new Runnable() {
                        public void run() {
                            showReplies(replies);
                        }
                    });
                } catch (Exception e) {
                    logging.ErrorLogger.log(e);
                }
            }
        });
    }

    void showReplies(ArrayList<String> replies) {
        replyLayout.removeAllViews();
        for (String book : comment.books) {
            TextView bookView = new TextView(this);
            bookView.setText(book);
            replyLayout.addView(bookView);
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, replies));
        listView.setVisibility(replies.isEmpty() ? View.GONE : View.VISIBLE);
        noCommentView.setText(getString(R.string.booklist_comment_no_reply));
        emptyLayout.setVisibility(replies.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ActivityDetail.REPLENISH_REQUEST_CODE && data != null) {
            bookListInfo.addBookFromIntent(data);
        }
    }

    @Override
    public void finish() {
        Intent result = new Intent();
        result.putExtra("commentDeleted", commentDeleted);
        setResult(RESULT_OK, result);
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }
}
