/*
 * The comments of one book list, newest first, page by page, with the box that posts a new comment
 * (and, when the list takes suggestions, a book to add). Extras: bookListId, bookListName and
 * canAdd ("yes" when others may suggest books). A posted comment, or a change made in a comment's
 * detail screen, loads the first page again.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.online.ui.booklist.detail.AbsActivityDetailLoadMore;
import com.torbedor.iReader.online.ui.booklist.detail.ActivityDetail;
import com.torbedor.iReader.online.ui.booklist.detail.CommentApi;
import com.torbedor.iReader.online.ui.booklist.detail.ViewLoadMore;
import com.torbedor.iReader.online.ui.booklist.detail.ViewReplenishContainer;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import com.torbedor.net.OnHttpsEventListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityComment extends AbsActivityDetailLoadMore {
    String bookListId;
    String bookListName;
    String canAdd;
    CommentAdapter adapter;
    ViewReplenishContainer replenishContainer;
    View emptyView;
    int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booklist_comment);
        bookListId = getIntent().getStringExtra("bookListId");
        bookListName = getIntent().getStringExtra("bookListName");
        canAdd = getIntent().getStringExtra("canAdd");
        ZYTitleBar titleBar = (ZYTitleBar) findViewById(R.id.public_title);
        titleBar.setIcon(R.drawable.online_selector_return_button);
        titleBar.setTitleText(getString(R.string.booklist_comment_title));
        titleBar.setIconOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = findViewById(R.id.booklist_comment_empty);
        initLoadMore((ViewLoadMore) findViewById(R.id.booklist_comment_list));
        adapter = new CommentAdapter(this, new ArrayList<CommentItem>(), bookListId, bookListName, canAdd);
        listView.setAdapter(adapter);
        replenishContainer = (ViewReplenishContainer) findViewById(R.id.booklist_comment_replenish);
        replenishContainer.setItemIds(bookListId, bookListName);
        replenishContainer.setReplenishVisibility("yes".equalsIgnoreCase(canAdd) ? View.VISIBLE : View.GONE);
        replenishContainer.setISumbitListener(new ViewReplenishContainer.SubmitListener() {
            public void onSubmitResult(JSONObject result, int errorCode, JSONArray cmtDetails) {
                refresh();
            }

            public void onSubmitFinished() {
            }
        });
        refresh();
    }

    /** Loads the first page again, replacing the rows. */
    void refresh() {
        new CommentApi().getComments(bookListId, 1, new OnHttpsEventListener() {
            public void onHttpEvent(int event, Object data) {
                if (event != 5 || data == null) {
                    return;
                }
                try {
                    final JSONObject body = new JSONObject((String) data).getJSONObject("body");
                    mHandler.post(new Runnable() {
                        public void run() {
                            adapter.items.clear();
                            page = 1;
                            total = body.optInt("total");
                            int count = addPage(body);
                            emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                            listView.setILoadMoreListener(loadMoreListener);
                            setLoadedCount(count);
                        }
                    });
                } catch (Exception e) {
                    logging.ErrorLogger.log(e);
                }
            }
        });
    }

    @Override
    protected int getTotalCount() {
        return total;
    }

    @Override
    protected void requestPage(int page, OnHttpsEventListener listener) {
        new CommentApi().getComments(bookListId, page, listener);
    }

    @Override
    protected int addPage(JSONObject body) {
        JSONArray comments = body.optJSONArray("comments");
        ArrayList<CommentItem> list = new ArrayList<CommentItem>();
        for (int i = 0; comments != null && i < comments.length(); i++) {
            list.add(CommentItem.parse(comments.optJSONObject(i)));
        }
        adapter.addItems(list);
        adapter.notifyDataSetChanged();
        return list.size();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ActivityDetail.REPLENISH_REQUEST_CODE && data != null) {
            replenishContainer.addBookFromIntent(data);
        } else if (requestCode == 0x10004) {
            refresh();
        }
    }

    @Override
    public void finish() {
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }
}
