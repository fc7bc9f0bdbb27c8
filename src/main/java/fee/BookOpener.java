/*
 * Static entry point for opening a book chapter. It first tries to open content without a fee
 * window, either a chapter file already on disk or a picture book in the cartoon reader. Otherwise
 * it shows BatchFeeWindow for batch orders and FeeWindow for the rest, keeping the open window in
 * a static field so releasePending can close it later.
 */
package fee;

import android.app.Activity;
import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.cartoon.ui.ActivityCartoon;
import com.torbedor.iReader.read.Book.OnlineBook;
import com.torbedor.iReader.tools.Util;

import download.ChapterCacheManager;

public class BookOpener {

    public static final int MODE_LOCAL = 1;
    public static final int MODE_ONLINE = 2;
    public static final int MODE_CARTOON = 3;
    public static final int MODE_TRIAL = 4;
    public static final String READING_FROM = "&from=reading";
    public static final String BOOKDETAIL_FROM = "&from=bookdetail";
    public static boolean busy = false;
    public static String source;
    private static FeeWindow activeDialog;
    private static BatchFeeWindow pendingTask;

    /**
     * Drops each held window reference after closing it and returns true if either close reported
     * success.
     */
    public static boolean releasePending() {
        boolean feeDismissed = false;
        boolean batchDismissed = false;
        if (activeDialog != null && !activeDialog.isShowing) {
            feeDismissed = activeDialog.handleBackPress();
            activeDialog = null;
        }
        if (pendingTask != null) {
            batchDismissed = pendingTask.dismiss();
            pendingTask = null;
        }
        return feeDismissed | batchDismissed;
    }

    public static void open(Activity activity, String chpaterId, int mode,
                            int firstType, String bookName, String bookId, int para) {
        open(activity, chpaterId, mode, firstType, bookName, bookId, para, null);
    }

    public static void open(Activity activity, String chpaterId, int mode,
                            int firstType, String bookName, String bookId, int para, String extraKey) {
        // 防双击
        if (Util.doubleClickFilter(0))
            return;
        int chapterIndex = -1;
        try {
            // The chapter number comes from bookId; a non-numeric bookId leaves -1, which skips
            // the local and cartoon shortcuts.
            chapterIndex = Integer.parseInt(bookId);
        } catch (NumberFormatException e) {
        }
        if (mode != MODE_TRIAL) {
            if (chapterIndex != -1) {
                // 非试读阅读
                if (para == 0 && !TextUtils.isEmpty(bookName)) {
                    String pathName = PATH.getBooksDir() + bookName;
                    // The chapter is looked up at chapterIndex - 1, so bookId "5" checks the file
                    // for index 4.
                    if (!OnlineBook.isChapterMissingFile(pathName, chapterIndex - 1)) {
                        boolean isNewBook = APP.isNewBookStrict(pathName);
                        if (isNewBook) {
                            APP.setBookStatus(pathName, 3);
                            ChapterCacheManager.loadChapter(pathName, chapterIndex - 1, false);
                        }
                        // When the chapter file is present the call ends here without a fee
                        // window, whether or not the book was new.
                        return;
                    }
                } else if (para == 2) {// 绘本
                    if (chapterIndex > 0) {
                        // The cartoon opens only when the current activity is not already
                        // ActivityCartoon; otherwise it falls through to the fee window.
                        if (!(APP.getCurrActivity() instanceof ActivityCartoon)) {
                            CartoonUtils.openCartoon(Integer.parseInt(chpaterId), chapterIndex, 1);
                            return;
                        }
                    }
                }
            }
        }
        // firstType 10 turns any mode into 3 unless para is 2; e.g. mode 2 with firstType 10 and
        // para 0 gives 3, skipping the batch window.
        int feeMode = firstType != 10 || para == 2 ? mode : 3;
        // A batch order first offers its sizes; the chosen one opens the FeeWindow.
        if (feeMode == 2) {
            pendingTask = new BatchFeeWindow(activity);
            pendingTask.showWithTrack(chpaterId, feeMode, bookName, bookId, para, extraKey);
            return;
        }
        activeDialog = new FeeWindow(activity);
        activeDialog.showDetail(chpaterId, feeMode, bookName, bookId, para, 0, extraKey);
    }

    public static String getSource() {
        return source;
    }

    public static void setSource(String s) {
        source = s;
    }
}
