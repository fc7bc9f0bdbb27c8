/*
 * Bridges BookPublishAdapter change events to the owning CourtyardPersonalAdapter, passing each
 * new book list straight to its callback's updateRecommendBooks.
 */
package app.courtyard;

import java.util.List;

import app.community.model.BookItem2;

class BookListChangeListener implements BookPublishAdapter.OnBookListChangeListener
{

    final CourtyardPersonalAdapter adapter;

    BookListChangeListener(CourtyardPersonalAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onBooksChanged(List<BookItem2> books)
    {
        adapter.callback.updateRecommendBooks(books);
    }

}
