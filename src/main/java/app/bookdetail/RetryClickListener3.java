/*
 * Retries chapter loading. The error flag is cleared first so the loading row switches back to the
 * spinner before the listener's retry runs.
 */
package app.bookdetail;

import android.view.View;

class RetryClickListener3 implements View.OnClickListener {
    private final ChapterAdapter adapter;

    RetryClickListener3(ChapterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.setLoadError(false);
            adapter.listener.onRetry();
        }
    }
}
