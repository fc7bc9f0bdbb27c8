/*
 * A list that reports its scrolling to one listener and asks another for the next page when its
 * last row comes into view. While load more is on, a footer with a progress mark and a text sits
 * under the rows; disableLoadMore takes it away.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;

public class ViewLoadMore extends ListView implements AbsListView.OnScrollListener {
    public interface OnLoadMoreScrollListener {
        void onScroll();
    }

    public interface ILoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreScrollListener scrollListener;
    private ILoadMoreListener loadMoreListener;
    public final View footerView;
    public final View footerProgress;
    public final TextView footerText;

    public ViewLoadMore(Context context) {
        this(context, null);
    }

    public ViewLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = View.inflate(context, R.layout.booklist_channel_footerview, null);
        footerProgress = footerView.findViewById(R.id.load_more_progress);
        footerText = (TextView) footerView.findViewById(R.id.load_more_text);
        super.setOnScrollListener(this);
    }

    public void setIOnScrollListener(OnLoadMoreScrollListener listener) {
        scrollListener = listener;
    }

    /** Turns load more on: the footer is added and the listener asked at the end of the rows. */
    public void setILoadMoreListener(ILoadMoreListener listener) {
        loadMoreListener = listener;
        if (listener != null && getFooterViewsCount() == 0) {
            addFooterView(footerView);
        }
    }

    public void disableLoadMore() {
        loadMoreListener = null;
        removeFooterView(footerView);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll();
        }
        if (loadMoreListener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMoreListener.onLoadMore();
        }
    }
}
