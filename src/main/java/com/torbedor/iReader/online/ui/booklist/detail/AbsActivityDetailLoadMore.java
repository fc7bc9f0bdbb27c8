/*
 * Base of the book-list screens whose list grows page by page. listView's footer shows the
 * loading state: loadMore asks the subclass for page + 1, LoadMoreCallback hands the reply back,
 * and LoadMoreCountUpdater adds the rows to loadedCount until totalCount is reached. After a failed
 * page the footer is a retry button.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.net.OnHttpsEventListener;

import logging.ErrorLogger;

import org.json.JSONObject;

public abstract class AbsActivityDetailLoadMore extends ActivityBase {
    public ViewLoadMore listView;
    /** Pages loaded so far. */
    public int page;
    int loadedCount;
    int totalCount;
    boolean hasMore;
    boolean loading;
    View loadMoreView;
    View loadMoreProgress;
    TextView loadMoreText;

    protected ViewLoadMore.ILoadMoreListener loadMoreListener = new ViewLoadMore.ILoadMoreListener() {
        public void onLoadMore() {
            loadMore();
        }
    };

    /** Takes the footer views of listView; the retry tap loads the page again. */
    protected void initLoadMore(ViewLoadMore list) {
        listView = list;
        loadMoreView = list.footerView;
        loadMoreProgress = list.footerProgress;
        loadMoreText = list.footerText;
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hasMore = true;
                loadMore();
            }
        });
    }

    /** The rows of the first page; the total of the list comes from getTotalCount. */
    protected void setLoadedCount(int count) {
        loadedCount = count;
        totalCount = getTotalCount();
        hasMore = count < totalCount;
        if (!hasMore) {
            onAllLoaded();
        }
    }

    protected int getTotalCount() {
        return totalCount;
    }

    final void loadMore() {
        if (!hasMore || loading) {
            return;
        }
        loading = true;
        loadMoreView.setEnabled(false);
        loadMoreProgress.setVisibility(View.VISIBLE);
        loadMoreText.setText(IreaderApplication.getInstance().getString(R.string.dealing_tip));
        requestPage(page + 1, new LoadMoreCallback(this));
    }

    /** Called on the network thread with a page's reply {code, body: {total, ...}}. */
    final void onPageLoaded(String json) throws Exception {
        final JSONObject body = new JSONObject(json).getJSONObject("body");
        mHandler.post(new Runnable() {
            public void run() {
                loading = false;
                int count = 0;
                try {
                    count = addPage(body);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                page++;
                // An empty page ends the list whatever total said.
                totalCount = count == 0 ? loadedCount : body.optInt("total", totalCount);
                new LoadMoreCountUpdater(AbsActivityDetailLoadMore.this, count).run();
            }
        });
    }

    protected void onAllLoaded() {
        if (listView != null) {
            listView.disableLoadMore();
        }
    }

    /** Sends the request for page. */
    protected abstract void requestPage(int page, OnHttpsEventListener listener);

    /** Adds the rows of a page body to the list (main thread); returns how many it held. */
    protected abstract int addPage(JSONObject body) throws Exception;
}
