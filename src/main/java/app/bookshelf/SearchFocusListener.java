/*
 * When the search field loses focus during a search, hides the keyboard, ends the search and
 * reloads the shelf. Gaining focus does nothing.
 */
package app.bookshelf;

import android.view.View;

import com.torbedor.iReader.tools.UiUtil;

class SearchFocusListener implements View.OnFocusChangeListener {
    final BookShelfFragment fragment;

    SearchFocusListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && fragment.isSearching()) {
            UiUtil.hideVirtualKeyboard(fragment.getActivity(), v);
            fragment.exitSearch();
            fragment.refreshShelf();
        }
    }
}
