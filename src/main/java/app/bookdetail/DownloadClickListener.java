/*
 * Turns a tap on a book's download control into a message for the adapter's handler. It builds a
 * DownloadTaskInfo from the book's index, type, full name, first chapter and the adapter's
 * showPrice flag, and sends it with what set to 1000001.
 */
package app.bookdetail;

import android.os.Message;

import com.torbedor.iReader.nativeBookStore.model.ChapterInfo;
import com.torbedor.iReader.nativeBookStore.model.DownloadTaskInfo;
import com.torbedor.iReader.nativeBookStore.ui.view.BaseDownloadView;

class DownloadClickListener implements BaseDownloadView.OnDownloadClickListener {
    final DiscountBookAdapter adapter;
    final ChapterInfo book;

    DownloadClickListener(DiscountBookAdapter adapter, ChapterInfo chapterInfo) {
        this.adapter = adapter;
        this.book = chapterInfo;
    }

    @Override
    public void onDownloadClick() {
        // Message.obtain takes a message from the system pool instead of allocating a new one.
        Message obtain = Message.obtain();
        obtain.what = 1000001;
        obtain.obj = new DownloadTaskInfo(String.valueOf(book.getIndex()), true, 0, book.getPriceInfo().getBookType(), book.getPriceInfo().getFullName(),
                book.getPriceInfo().getChapterBegin(), adapter.showPrice);
        adapter.handler3.sendMessage(obtain);
    }
}
