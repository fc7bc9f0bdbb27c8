/*
 * Forwards a click on a book row to the BookListListener that onBindViewHolder last gave the row's
 * holder.
 */
package app.bookdetail;

import android.view.View;

class BookItemClickListener implements View.OnClickListener {
    final BookListAdapter.BookItemHolder holder;

    BookItemClickListener(BookListAdapter.BookItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.listener.onItemClick(v);
    }
}
