/*
 * Base of the book-list detail screen. onCreate lays out the screen (setupLayout), finds the views
 * (initHeadView), styles the title bar, binds the clicks and requests the detail. The reply is
 * parsed by the screen, then shown on the UI thread (showDetail). Every click goes through
 * DetailClickListener to onViewClick. Further pages of books come through the load-more base.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.URL;
import com.torbedor.net.OnHttpsEventListener;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class AbsActivityDetail extends AbsActivityDetailLoadMore {
    public String bookListId;
    public BookSource detail;
    protected CommentApi commentApi;
    /** The list's state in its detail. */
    protected String bookListState;
    /** How many books others suggested. */
    protected int additionBookCount;
    BookListDetailAdapter adapter;
    /** Set once a cover has given the blurred background. */
    boolean blurApplied;

    protected View headerView;
    protected TextView shareNumView;
    protected TextView collectNumView;
    protected TextView commentNumView;
    protected TextView likeNumView;
    protected TextView tagView;
    protected TextView userNameView;
    protected TextView userLevelView;
    protected TextView introduceView;
    protected TextView askBooklistView;
    protected TextView bookListNameView;
    protected ViewCenterDrawableTV replenishDefaultView;
    View loadingView;
    View emptyView;
    protected View retryView;
    protected View moreView;
    protected View.OnClickListener clickListener = new DetailClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
        initHeadView();
        applyTitleBarStyle();
        bindClickListeners();
        requestDetail();
    }

    protected abstract void setupLayout();

    protected abstract void applyTitleBarStyle();

    protected abstract void requestDetail();

    protected abstract void onViewClick(View v);

    /** The "flag" the detail is first asked with. */
    protected abstract String getDefaultFlag();

    protected void initHeadView() {
        initLoadMore((ViewLoadMore) findViewById(R.id.booklist_detail_list));
        loadingView = findViewById(R.id.booklist_detail_loading);
        emptyView = findViewById(R.id.booklist_detail_empty);
        retryView = findViewById(R.id.booklist_detail_retry);
        moreView = findViewById(R.id.booklist_detail_more);
    }

    protected void bindClickListeners() {
        retryView.setOnClickListener(clickListener);
        moreView.setOnClickListener(clickListener);
    }

    /** Views of the list header are found before the list has laid the header out. */
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        if (view == null && headerView != null) {
            view = headerView.findViewById(id);
        }
        return view;
    }

    final void handleClick(View v) {
        onViewClick(v);
    }

    /** Binds the parsed detail to the views; the screen runs it on the UI thread. */
    protected void refreshOnUiThread() {
    }

    /** Called after the detail reply was parsed; a reply that gave nothing shows the retry view. */
    final void showDetail() {
        runOnUiThread(new Runnable() {
            public void run() {
                retryView.setVisibility(detail == null || detail.info.name == null ? View.VISIBLE : View.GONE);
            }
        });
        refreshOnUiThread();
    }

    /** Asks for the detail again, after the list was edited. */
    protected void refreshDetail() {
        page = 0;
        blurApplied = false;
        requestDetail();
    }

    protected void shareBookList() {
        if (detail == null) {
            return;
        }
        BEvent.event("bklistShare");
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, detail.info.name + " " + URL.BOOKLIST_DETAIL_4B552 + bookListId);
        startActivity(Intent.createChooser(send, getString(R.string.booklist_detail_share)));
    }

    @Override
    protected int getTotalCount() {
        return detail == null ? 0 : detail.bookTotal;
    }

    @Override
    protected void requestPage(int page, OnHttpsEventListener listener) {
        new CommentApi().getMoreBooks(bookListId, page, listener);
    }

    @Override
    protected int addPage(JSONObject body) {
        ArrayList<LocalBookSortUtil> books = SortButtonListener.parseBooks(body.optJSONArray("books"));
        if (adapter != null) {
            adapter.addItems(books);
            adapter.notifyDataSetChanged();
        }
        return books.size();
    }
}
