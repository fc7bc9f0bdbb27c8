/*
 * On a left-button click that is not a rapid repeat, refreshes the shelf after animation. This
 * happens only in Edit_Normal mode with no folder shown.
 */
package app.bookshelf;

import android.view.View;

import app.shelfmode.ShelfOrderListener;

class EditClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;

    EditClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isRapidClick(-1)) {
            return;
        }
        if (v == fragment.leftButton && !fragment.isFolderShown() && fragment.shelfMode == ShelfOrderListener.EditMode.Edit_Normal && !fragment.isFolderShown()) {
            fragment.refreshAfterAnim(null, false);
        }
    }
}
