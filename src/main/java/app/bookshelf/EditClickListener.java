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
        if (fragment.isBlocked(-1)) {
            return;
        }
        // Editing starts only from Edit_Normal mode, with no folder open and the edit button as
        // the source.
        if (v == fragment.editButton && !fragment.isFolderShowing() && fragment.currentMode == ShelfOrderListener.EditMode.Edit_Normal && !fragment.isFolderShowing()) {
            fragment.startEditMode(null, false);
        }
    }
}
