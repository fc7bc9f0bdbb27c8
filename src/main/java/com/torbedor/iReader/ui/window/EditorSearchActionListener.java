/*
 * Turns the soft keyboard's search action, or an Enter key arriving as IME_NULL, into a keyword
 * submission on the owning search window; every editor action is reported as handled.
 */
package com.torbedor.iReader.ui.window;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorSearchActionListener implements TextView.OnEditorActionListener {

    /* 所属外部类对象 */
    final WindowReadSearch search;

    EditorSearchActionListener(WindowReadSearch search) {
        this.search = search;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            /* 提交关键字*/
            search.submitSearch();

        } else if (actionId == EditorInfo.IME_NULL) {

            // With IME_NULL the key comes from the event, so Enter submits and any other key is
            // ignored.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                /* 提交关键字 */
                search.submitSearch();

            }
        }

        return true;// 不可以少这个return语句
    }

}
