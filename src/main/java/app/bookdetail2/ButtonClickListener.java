/*
 * Click handler that asks the owning BookDetailFragment's download manager to load the book detail
 * again, and does nothing while no manager is set.
 */
package app.bookdetail2;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final BookDetailFragment owner;

    ButtonClickListener(BookDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.downloadManager != null) {
            this.owner.downloadManager.loadBookDetail();
        }
    }
}
