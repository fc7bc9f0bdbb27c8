/*
 * Retry button handler on the error panel that calls the owning fragment's refresh to load again.
 */
package app.bookdetail2;

import android.view.View;

class RetryClickListener6 implements View.OnClickListener {
    final ErrorViewRunnable2 f;

    RetryClickListener6(ErrorViewRunnable2 errorViewRunnable) {
        f = errorViewRunnable;
    }

    @Override
    public void onClick(View view) {
        f.f.refresh();
    }
}
