/*
 * Retry button on the error view: restarts the full first load with the fragment's page-info
 * string.
 */
package app.bookdetail2;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CategoryDetailFragment f;

    RetryClickListener( CategoryDetailFragment f) {
        this.f = f;
    }


    @Override
    public void onClick(View v) {
        f.presenter.loadBooks(f.prePageInfo);
    }
}
