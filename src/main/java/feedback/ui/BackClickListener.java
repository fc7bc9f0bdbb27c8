/*
 * Forwards any click on its view to the fragment's goBack; FeedbackDetailFragment sets it on the
 * title bar's left icon.
 */
package feedback.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FeedbackDetailFragment fragment;

    BackClickListener(FeedbackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.goBack();
    }
}
