/*
 * Posted by InviteManager.scheduleBookShareDialog. When run, it shows a yes/no share prompt on the
 * current activity and hands itself to the listener, so a confirmed answer can share the stored
 * book.
 */
package app.invite;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.SimpleMsgDialogUtil;

final class BookShareRunnable implements Runnable {
    BookShareRunnable(BookItem bookItem) {
        this.book = bookItem;
    }

    public void run() {
        SimpleMsgDialogUtil.showMsgSelectDialog(
                APP.getCurrActivity(), APP.getString(R.string.read_share), APP.getString(R.string.invite_auto_show_msg),
                new BookShareDialogListener(this));
    }

    final BookItem book;
}
