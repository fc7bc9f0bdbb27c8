package com.torbedor.iReader.ui.window;

import android.view.View;

/** The search box taking focus shows its clear button, when it holds text. */
class VoucherLoadMoreListener implements View.OnFocusChangeListener {
    final WindowReadSearch search;

    VoucherLoadMoreListener(WindowReadSearch search) {
        this.search = search;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        search.updateClearButton(hasFocus ? View.VISIBLE : View.INVISIBLE);
    }
}
