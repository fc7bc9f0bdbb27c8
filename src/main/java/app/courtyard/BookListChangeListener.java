package app.courtyard;

import java.util.List;

import app.community.model.BookItem2;

/**
 * Passes publish list changes, placeholder excluded, to the owning adapter's callback.
 */
class BookListChangeListener implements BookPublishAdapter.OnBookListChangeListener
{

    final BookListAdapter2 adapter;

    BookListChangeListener(BookListAdapter2 adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onBooksChanged(List<BookItem2> books)
    {
        adapter.callback.onBooksChanged(books);
    }

}
