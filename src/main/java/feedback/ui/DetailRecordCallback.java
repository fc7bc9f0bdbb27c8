/*
 * Load-more listener for the reply list in FeedbackDetailFragment. Both a load-more request and a
 * retry ask the fragment's presenter for the detail of the fragment's current feedbackId.
 */
package feedback.ui;

import android.view.View;

import app.bookdetail.LoadMoreAdapter2;

class DetailRecordCallback implements LoadMoreAdapter2.LoadMoreListener {
    final FeedbackDetailFragment fragment;

    DetailRecordCallback(FeedbackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterBound(View footer) {
    }

    @Override
    public void onLoadMore() {

        fragment.presenter.loadDetail(fragment.feedbackId);
    }

    @Override
    public void onRetry() {
        fragment.presenter.loadDetail(fragment.feedbackId);
    }
}
