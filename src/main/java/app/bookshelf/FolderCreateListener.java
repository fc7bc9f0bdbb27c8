/*
 * Creates a folder from the selected books when the dialog is confirmed with a name not already
 * taken. The folder row is inserted ahead of the current first shelf item, and each selected book
 * is reassigned to it with rising in-folder order. Folders the books left are deleted if now
 * empty. The shelf then returns to normal mode with a callback that scrolls to the top, and a
 * feature task is recorded.
 */
package app.bookshelf;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.bookshelf.ui.BookshelfManager;
import com.torbedor.iReader.task.TaskMgr;

import app.bookmodel.BookRecord;
import app.shelfmode.ShelfOrderListener.OnFolderCreateListener;
import app.shelfmode.ShelfOrderListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

class FolderCreateListener implements OnFolderCreateListener {
    final BookShelfFragment fragment;

    FolderCreateListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreate(int buttonID, String className) {
        // Any button other than 1, or a name already in use, leaves everything unchanged.
        if (buttonID == 1 && !fragment.isFolderNameTaken(className)) {
            int order = DBAdapter.getInstance().queryFirstOrder();
            // order - 1 places the folder before the current first item; for example, a first
            // order of 5 gives the folder 4.
            DBAdapter.getInstance().insertShelfItemFolder(className, order - 1);
            // Books get in-folder orders 1000000, 1000001 and so on, following the selected map's
            // insertion order.
            int firstInOrder = 1000000;
            LinkedHashMap<Long, BookRecord> selectedBooks = BookshelfManager.getInstance().getBookMap();
            ArrayList<String> oldFolderList = new ArrayList<String>();
            for (Map.Entry<Long, BookRecord> oneSelected : selectedBooks.entrySet()) {
                Long shelfItemId = oneSelected.getKey();
                String rawClassName = DBAdapter.getInstance().queryShelfItemClassById(shelfItemId);
                // System class names are not collected, so only user folders become candidates for
                // deletion, each listed once.
                if (!DBAdapter.isSystemClassName(rawClassName) && !oldFolderList.contains(rawClassName)) {
                    oldFolderList.add(rawClassName);
                }
                DBAdapter.getInstance().updateBookClass(shelfItemId, className);
                DBAdapter.getInstance().updateShelfItemAll(shelfItemId, className, firstInOrder, -1, 3);
                firstInOrder++;
            }
            // Runs after the loop, so each old folder is checked only once every selected book has
            // left it.
            DBAdapter.getInstance().deleteFolderIfIsEmpty(oldFolderList);
            fragment.setEditMode(ShelfOrderListener.EditMode.Normal, null, new FolderCreateCallback(this));
            TaskMgr.getInstance().addFeatureTask(2);
        }
    }
}
