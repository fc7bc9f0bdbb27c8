/*
 * Image callback for a book row that sets the loaded cover with animation and blurs it for
 * forbidden books.
 */
package app.bookdetail;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.nativeBookStore.model.BookInfo;
import com.torbedor.iReader.widget.ImageBlurUtil;

import app.image.BitmapUtil;

class CoverImageListener2 implements ImageListener {
    final BookListAdapter.BookItemHolder holder;
    final BookInfo book;
    final String key;

    CoverImageListener2(BookListAdapter.BookItemHolder holder, BookInfo book, String key) {
        this.holder = holder;
        this.book = book;
        this.key = key;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // Compares the request URL with the cover of the BookInfo that bindBook last tagged on the
        // view, so a reused row ignores a cover requested for an earlier book.
        if (!BitmapUtil.isNullOrRecycled(response.bitmap) && response.getRequestUrl().equals(((BookInfo) holder.bookView.getTag()).getCover())) {
            if (book.isKrForbid()) {
                // The blur is built from the local path key, not from the response bitmap.
                holder.bookView.setCover(ImageBlurUtil.blur(key));
            } else {
                holder.bookView.setCover(response.getBitmap());
            }
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
