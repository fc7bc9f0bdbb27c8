/*
 * Handles the bottom bar's left and right buttons when no folder is shown and the click is not a
 * rapid repeat. The left button leaves search if a search is active and otherwise returns to
 * normal mode; the right finish button returns to normal mode.
 */
package app.bookshelf;

import android.view.View;

import app.shelfmode.ShelfOrderListener;

class BottomBarClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;

    BottomBarClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isFolderShown() && !fragment.isRapidClick(-1)) {
            if (v == fragment.leftButton) {
                if (fragment.isSearching()) {
                    fragment.exitSearch();
                } else {
                    fragment.setEditMode(ShelfOrderListener.EditMode.Normal, null, null);
                }
            } else if (v == fragment.rightFinishView) {
                fragment.setEditMode(ShelfOrderListener.EditMode.Normal, null, null);
            }
        }
    }
}
