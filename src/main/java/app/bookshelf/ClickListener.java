/*
 * Opens the shelf's sort menu for any click on its view, with no busy or rapid-click guard.
 */
package app.bookshelf;

import android.view.View;

class ClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;

    ClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showSortMenu();
    }
}
