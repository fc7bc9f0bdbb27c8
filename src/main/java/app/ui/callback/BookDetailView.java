/*
 * Callback interface for a book detail screen. Other code uses it to push the book, its volumes,
 * related books and chapters, and to switch loading, empty and content states.
 */
package app.ui.callback;

import com.torbedor.iReader.nativeBookStore.model.BookDetailBean;
import com.torbedor.iReader.nativeBookStore.model.BookKrVolumesBean;
import com.torbedor.iReader.nativeBookStore.model.ChapterBean;

import java.util.List;

public interface BookDetailView {
    void showBookDetail(BookDetailBean book);

    void showVolumes(BookKrVolumesBean volume);

    void showBookList(List<BookDetailBean> items);

    void setDetailLoading(boolean showServiceFee);

    void showChapters(boolean hasPrev, boolean hasValue, List<ChapterBean> list);

    void updateBookDetail(BookDetailBean book);

    void showEmpty();

    void showContent();

    void hideContent();
}
