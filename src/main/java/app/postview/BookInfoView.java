/*
 * View contract for showing a list of attached books or hiding the book area.
 */
package app.postview;

import app.community.model.BookItem2;

import java.util.List;

public interface BookInfoView {
    void showBooks(List<BookItem2> books);

    void hideBooks();
}
