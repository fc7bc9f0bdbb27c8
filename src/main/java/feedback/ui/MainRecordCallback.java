/*
 * Load-more listener for the history list. Both a load-more request and a retry call the
 * presenter's loadHistory, which the fragment resets with resetHistory after a submit.
 */
package feedback.ui;

import android.view.View;

import app.bookdetail.LoadMoreAdapter2;

class MainRecordCallback implements LoadMoreAdapter2.LoadMoreListener {
    final FeedbackMainFragment fragment;

    MainRecordCallback(FeedbackMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterBound(View footer) {

    }

    @Override
    public void onLoadMore() {

        fragment.presenter.loadHistory();
    }

    @Override
    public void onRetry() {
        fragment.presenter.loadHistory();
    }
}
