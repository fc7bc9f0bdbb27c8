/*
 * A second bottom-bar handler with different targets: the left button leaves search if active and
 * otherwise enters Edit_Normal mode, and the right finish button hides the move-folder view. It
 * has no folder-shown or rapid-click guard.
 */
package app.bookshelf;

import android.view.View;

import app.shelfmode.ShelfOrderListener;

class BottomBarClickListener2 implements View.OnClickListener {
    final BookShelfFragment fragment;

    BottomBarClickListener2(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v == fragment.leftButton) {
            if (fragment.isSearching()) {
                fragment.exitSearch();
            } else if (fragment.leftButton != null && fragment.leftButton.isShown()) {
                fragment.setEditMode(ShelfOrderListener.EditMode.Edit_Normal, null, null);
            }
        } else if (v == fragment.rightFinishView) {
            if (fragment.rightFinishView != null && fragment.rightFinishView.isShown()) {
                fragment.hideMoveFolder(false, null);
            }
        }
    }
}
