package app.bookshelf;

import android.view.View;

import app.shelflistener.OnBarClickListener;
import app.shelfmode.ShelfOrderListener;

class BottomBarClickListener implements OnBarClickListener {
    final BookShelfFragment fragment;

    BottomBarClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Ignored while a folder is open or the fragment is blocked. The left button leaves search
        // first if search is open; otherwise both buttons return to Normal mode.
        if (!fragment.isFolderShowing() && !fragment.isBlocked(-1)) {
            if (v == fragment.leftBarButton) {
                if (fragment.searchBar.getVisibility() == View.VISIBLE) {
                    fragment.exitSearch();
                } else {
                    fragment.switchMode(ShelfOrderListener.EditMode.Normal, null, null);
                }
            } else if (v == fragment.rightBarButton) {
                fragment.switchMode(ShelfOrderListener.EditMode.Normal, null, null);
            }
        }
    }
}
