/*
 * Close button for the nineteenForbidDialog: dismisses it and leaves the page through goBack2, as
 * the back key does.
 */
package app.bookdetail2;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final BookDetailFragment owner;

    DismissClickListener(BookDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.nineteenForbidDialog.dismiss();
        owner.goBack2();
    }
}
