/*
 * Routes clicks on the search window's clear button, text field and back button to the matching
 * action on the owning window; clicks on any other view do nothing.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

class SearchViewClickListener implements View.OnClickListener {

    /* 所属外部类对象 */
    final WindowReadSearch search;

    SearchViewClickListener(WindowReadSearch search) {
        this.search = search;
    }

    @Override
    public void onClick(View v) {

        if (search.deleteView == v) {

            // Clearing the field also hides the clear button, while a tap on the field shows it
            // again.
            search.searchEditText.setText("");

            search.updateClearButton(View.INVISIBLE);

        } else if (v == search.searchEditText) {

            search.updateClearButton(View.VISIBLE);

        } else if (search.backButton == v) {

            search.close();

        }
    }

}
