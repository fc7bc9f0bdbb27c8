/*
 * Forwards a tap on the footer's login text to onLoginClick of the listener set on the holder;
 * before setListener is called, the tap does nothing.
 */
package app.bookdetail;

import android.view.View;

class LoginTextClickListener implements View.OnClickListener {
    final BookListAdapter.LoadMoreHolder holder;
    final BookListAdapter outer;

    LoginTextClickListener(BookListAdapter.LoadMoreHolder holder, BookListAdapter outer) {
        this.holder = holder;
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onLoginClick();
        }
    }
}
