/*
 * Click handler for one book in a courtyard books view: it opens that book's store page using the
 * id, cover URL and name from its BookItem2, then records an analytics event keyed by the same
 * book id.
 */
package com.torbedor.iReader.bookclub.view;

import android.view.View;

import app.community.model.BookItem2;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

class CourtyardBookClickListener
  implements View.OnClickListener
{
  final BookItem2 bookInfo;
  final CourtyardBooksView booksView;

  CourtyardBookClickListener(CourtyardBooksView booksView, BookItem2 bookInfo)
  {
    this.booksView = booksView;
    this.bookInfo = bookInfo;
  }

  public void onClick(View v)
  {
    BookStoreFragmentManager.getInstance().startFragmentFromView(String.valueOf(this.bookInfo.bookId), this.bookInfo.imageUrl, this.bookInfo.name, null, false, null);
    // The event is logged only after the page has been requested, and it uses the numeric id
    // turned into a string, as in the call above.
    BEvent.gaEvent("postdetail", "bookdetail", String.valueOf(this.bookInfo.bookId), null);
  }
}
