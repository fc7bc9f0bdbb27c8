/*
 * The retry handler for the book list's error text, which restarts loading from page 1 through the
 * presenter.
 */
package app.bookdetail2;

import android.view.View;

class RetryClickListener4 implements View.OnClickListener {
    final ShowErrorRunnable3 host;

    RetryClickListener4(ShowErrorRunnable3 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.fragment.resetPage();
        // After resetPage, page is always 1 here, so prePageInfo is always sent.
        host.fragment.presenter.loadPageWithTrack(host.fragment.page, host.fragment.page == 1 ? host.fragment.prePageInfo : null);
    }
}
