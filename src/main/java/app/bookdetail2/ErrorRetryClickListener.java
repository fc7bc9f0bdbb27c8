/*
 * Handles the retry button on the error view: it starts a new boxed-set load and shows the list
 * again in place of the error view.
 */
package app.bookdetail2;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {
    final BookVolumesFragment fragment;


    ErrorRetryClickListener(BookVolumesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.presenter.loadBoxedSetBooks();
        this.fragment.errorView.setVisibility(View.GONE);
        this.fragment.recyclerView.setVisibility(View.VISIBLE);
    }
}
