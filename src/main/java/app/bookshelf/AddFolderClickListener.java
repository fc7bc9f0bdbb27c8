/*
 * Opens the new-folder dialog on click. It does so only when no folder is open, the fragment is
 * not busy and the fragment still has an activity.
 */
package app.bookshelf;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class AddFolderClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;

    AddFolderClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, and the dialog needs a live
        // activity.
        if (fragment.folderOpen || fragment.busy || activity == null) {
            return;
        }
        fragment.showNewFolderDialog(activity);
    }
}
