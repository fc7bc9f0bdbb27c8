/*
 * Re-adds a book to the shelf when run. It deletes the book's database record by id, then has the
 * cartoon helper get or create it again at the listener's chapter index. Last, it shows a toast of
 * the book name plus a resolved string resource and logs that same text under "toast2Log".
 */
package web.bridge;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.UiKeys;
import com.torbedor.iReader.cartoon.CartoonUtils;

import com.jhq.fenai.R;

class RedownloadRunnable implements Runnable
{

    final RedownloadDialogListener listener;

    RedownloadRunnable(RedownloadDialogListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        DBAdapter.getInstance().deleteBookByBookId(listener.bookId);
        CartoonUtils.getOrCreateBook((new StringBuilder()).append("").append(listener.bookId).toString(), listener.chapterIndex, 1);
        APP.showToast((new StringBuilder()).append(listener.bookName).append(APP.getString(R.string.add_bookshelf_succ)).toString());
        UiKeys.log("toast2Log", (new StringBuilder()).append(listener.bookName).append(APP.getString(R.string.add_bookshelf_succ)).toString());
    }
}
