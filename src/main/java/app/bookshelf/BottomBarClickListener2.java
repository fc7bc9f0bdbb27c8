package app.bookshelf;

import android.view.View;

import app.shelflistener.OnBarEditListener;

class BottomBarClickListener2 implements OnBarEditListener {
    final BookShelfFragment fragment;

    BottomBarClickListener2(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The left button ends search if it is open, otherwise enters edit mode only while shown.
        // The right button hides the bottom bar only while shown.
        if (v == fragment.leftBarButton) {
            if (fragment.searchBar.getVisibility() == View.VISIBLE) {
                fragment.exitSearch();
            } else if (fragment.leftBarButton != null && fragment.leftBarButton.isShown()) {
                fragment.enterEditMode(null, null);
            }
        } else if (v == fragment.rightBarButton) {
            if (fragment.rightBarButton != null && fragment.rightBarButton.isShown()) {
                fragment.setBottomBarVisible(false, null);
            }
        }
    }
}
