/*
 * Background job that moves every selected book into the tapped folder, or back onto the main
 * shelf when the target is the all-books entry. Each branch updates the database one book at a
 * time while the fragment's moving flag stays true. It then reloads the shelf cursor, clears the
 * classes the books left, and posts a done task to the fragment's handler. That task starts the
 * folder's move animation with the number of books actually moved, passing onDone along.
 */
package app.bookshelf;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.bookshelf.ui.BookshelfManager;

import app.bookmodel.BookRecord;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

class FolderMoveTask implements Runnable {
    final FolderItemClickListener outer;
    final String folderName;
    final BookImageView folderView;
    /**
     * FolderOpenTask, handed to startMoveAnimation by the done tasks.
     */
    final Runnable onDone;

    FolderMoveTask(FolderItemClickListener outer, String targetFolder, BookImageView clickedItem, Runnable folderOpenCallback) {
        this.outer = outer;
        this.folderName = targetFolder;
        this.folderView = clickedItem;
        this.onDone = folderOpenCallback;
    }

    @Override
    public void run() {
        // The branch is chosen by comparing the folder name with the localized all-books string.
        if (IreaderApplication.getInstance().getString(R.string.bksh_all_class).equals(folderName)) {
            LinkedHashMap<Long, BookRecord> selectedMap = BookshelfManager.getInstance().getBookMap();
            Iterator<Map.Entry<Long, BookRecord>> it = selectedMap.entrySet().iterator();
            int displayCount = 0;
            // Books returned to the shelf take orders below the current first, descending; for
            // example, a first order of 10 gives 9, 8, 7 for three books.
            int nextOrder = DBAdapter.getInstance().queryFirstOrder() - 1;
            LinkedList<String> oldFolderList = new LinkedList<String>();
            // Clearing moving, as DialogDismissListener does, stops the loop after the current
            // book, so displayCount then counts only the books already moved.
            outer.fragment.moving = true;
            while (it.hasNext() && outer.fragment.moving) {
                Long selectedFolder = it.next().getKey();
                BookRecord record2 = selectedMap.get(selectedFolder);
                String cls = DBAdapter.getInstance().queryShelfItemClassById(selectedFolder);
                // Only non-system source classes are kept for clean-up, each once.
                if (!DBAdapter.isSystemClassName(cls) && !oldFolderList.contains(cls)) {
                    oldFolderList.add(cls);
                }
                // Every book gets the same fixed class name in both the book and the shelf-item
                // update.
                DBAdapter.getInstance().updateBookClass(selectedFolder, "\u4e66\u67b6");
                DBAdapter.getInstance().updateShelfItemAll(selectedFolder, "\u4e66\u67b6", -1, nextOrder, 1);
                nextOrder--;
                displayCount++;
            }
            outer.fragment.reloadCursor(-1);
            DBAdapter.getInstance().clearInvalidClass(oldFolderList);
            final int finalCount = displayCount;
            outer.fragment.handler.post(new MoveDoneTask(this, finalCount));
        } else {
            LinkedHashMap<Long, BookRecord> selectedMap = BookshelfManager.getInstance().getBookMap();
            Iterator<Map.Entry<Long, BookRecord>> it = selectedMap.entrySet().iterator();
            int moveCount = 0;
            // Books take orders just below the folder's current first, descending; for example, a
            // first order of 3 gives 2, 1, 0.
            int nextOrder = DBAdapter.getInstance().queryFirstInFolderOrder(folderName) - 1;
            LinkedList<String> oldFolderList = new LinkedList<String>();
            outer.fragment.moving = true;
            while (it.hasNext() && outer.fragment.moving) {
                Long bookId = it.next().getKey();
                BookRecord record = selectedMap.get(bookId);
                String currentFolder = DBAdapter.getInstance().queryShelfItemClassById(bookId);
                // Unlike the shelf branch, source classes are collected here without the
                // system-name check.
                if (!oldFolderList.contains(currentFolder)) {
                    oldFolderList.add(currentFolder);
                }
                DBAdapter.getInstance().updateBookClass(bookId, folderName);
                DBAdapter.getInstance().updateShelfItemAll(bookId, folderName, nextOrder, -1, 3);
                nextOrder--;
                moveCount++;
            }
            outer.fragment.reloadCursor(-1);
            DBAdapter.getInstance().clearInvalidClass(oldFolderList);
            // After its books are added, the target folder is moved to the front of the shelf
            // order.
            DBAdapter.getInstance().pushFolderToFirstOrder(folderName);
            final int displayCount = moveCount;
            outer.fragment.handler.post(new MoveDoneTask2(this, displayCount));
        }
    }
}
