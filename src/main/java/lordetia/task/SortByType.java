/*
 * Files books into one folder per format, inside one transaction. groupByType maps each book's
 * mType, or a downloaded-comic flag, to a type constant and collects the books into time-sorted
 * sets held in a TreeMap walked from the highest constant down. The private runTask deletes every
 * shelf folder, then gives each group of two or more books its format folder, creating it when
 * missing; a book alone in its group goes back to the main shelf. The folder name is derived from
 * mType a second time, so both mappings must agree.
 */
package lordetia.task;

import android.text.TextUtils;
import android.util.Log;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class SortByType extends LordeTiaTask {
    /**
     * Constants are numbered in declaration order, TYPE_PUBLIC_LOCAL = 1 through TYPE_PDB = 13;
     * reordering them changes both the values and the order in which groups are processed.
     */
    private static int typeCounter = 0;
    public static final int TYPE_PUBLIC_LOCAL = ++typeCounter;
    public static final int TYPE_PUBLIC_NET = ++typeCounter;
    public static final int TYPE_COMIC = ++typeCounter;
    public static final int TYPE_EPUB = ++typeCounter;
    public static final int TYPE_TXT = ++typeCounter;
    public static final int TYPE_PDF = ++typeCounter;
    public static final int TYPE_UMD = ++typeCounter;
    public static final int TYPE_OFFICE = ++typeCounter;
    public static final int TYPE_MOBI = ++typeCounter;
    public static final int TYPE_EBK = ++typeCounter;
    public static final int TYPE_CHM = ++typeCounter;
    public static final int TYPE_HTML = ++typeCounter;
    public static final int TYPE_PDB = ++typeCounter;
    /**
     * With the descending comparator the TYPE_PDB group is handled first and TYPE_PUBLIC_LOCAL
     * last; since each new folder is placed before the current first item, the public folder ends
     * up at the front.
     */
    private TreeMap<Integer, TreeSet<BookSortItem>> sortedGroups = new TreeMap<>(new DescendingIntComparator(this));

    public SortByType() {
    }

    @Override
    public void execute() {
        ArrayList<BookItem> books = DBAdapter.queryALLBook();
        // Two or fewer books reports RESULT_SKIPPED without opening a transaction or touching any
        // row.
        if(books.size() <= 2) {
            this.notifyCallback(1);
        } else {
            this.groupByType(books);
            // This is this class's own private runTask, not the base one; it runs inside the base
            // run, which already holds the lock, shows the dialog and has taken the backup.
            this.runTask();
            this.notifyCallback(3);
        }

    }

    private void groupByType(ArrayList<BookItem> books) {
        this.sortedGroups.clear();

        for (BookItem book : books) {
            int type;
            // Codes with no case, such as 6, 11 or 13, get -1 here.
            switch(book.mType) {
                case 1:
                    type = TYPE_TXT;
                    break;
                case 2:
                    type = TYPE_UMD;
                    break;
                case 3:
                    type = TYPE_CHM;
                    break;
                case 4:
                    type = TYPE_HTML;
                    break;
                case 5:
                    // Type 5 splits on isLocalBook: local copies group as EPUB, others as
                    // TYPE_PUBLIC_LOCAL.
                    if(book.isLocalBook()) {
                        type = TYPE_EPUB;
                    } else {
                        type = TYPE_PUBLIC_LOCAL;
                    }
                    break;
                case 7:
                    type = TYPE_PDB;
                    break;
                case 8:
                case 9:
                case 10:
                    if(book.isLocalBook()) {
                        type = TYPE_EBK;
                    } else {
                        type = TYPE_PUBLIC_NET;
                    }
                    break;
                case 12:
                    type = TYPE_PDF;
                    break;
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                    type = TYPE_OFFICE;
                    break;
                case 25:
                    type = TYPE_MOBI;
                    break;
                default:
                    type = -1;
            }

            // The comic flag overrides whatever the switch chose, even -1, so a flagged book with
            // an unknown code is still grouped.
            if(CartoonUtils.isDownloadedFlag(book.mDownTotalSize)) {
                type = TYPE_COMIC;
            }

            // Books still at -1 are only logged and left out of every group.
            if(-1 == type) {
                Log.d("lumo->sort", "书籍名称->" + book.mName + " 书籍类型->" + book.mType);
                continue;
            }

            if(this.sortedGroups.get(type) == null) {
                this.sortedGroups.put(type, new TreeSet<>());
            }

            // Logs the result of add; because compareSortTime never returns 0, a new item is never
            // rejected as a duplicate.
            LOG.E("sort->addSuccess", "success->" + this.sortedGroups.get(type).add(new BookSortItem(book)));
        }
    }

    private void runTask() {
        try {
            DBAdapter.getInstance().beginTransaction();
            // All folders go first, so the shelf is rebuilt only from the groups below.
            this.removeShelfFolders();

            for (Map.Entry<Integer, TreeSet<BookSortItem>> entry : this.sortedGroups.entrySet()) {
                TreeSet<BookSortItem> group = entry.getValue();
                if(group.size() >= 2) {
                    for (BookSortItem item : group) {
                        String folder = null;
                        // This switch must give the same split as groupByType; otherwise one
                        // group's books would land in different folders.
                        switch(item.book.mType) {
                            case 1:
                                folder = "TXT";
                                break;
                            case 2:
                                folder = "UMD";
                                break;
                            case 3:
                                folder = "CHM";
                                break;
                            case 4:
                                folder = "HTML";
                                break;
                            case 5:
                                if(item.book.isLocalBook()) {
                                    folder = "EPUB";
                                } else {
                                    folder = IreaderApplication.getInstance().getString(R.string.lab_db_category_public);
                                }
                                break;
                            case 7:
                                folder = "PDB";
                                break;
                            case 8:
                            case 9:
                            case 10:
                                if(item.book.isLocalBook()) {
                                    folder = "EBK";
                                } else {
                                    folder = IreaderApplication.getInstance().getString(R.string.lab_db_category_net_lib);
                                }
                                break;
                            case 12:
                                folder = "PDF";
                                break;
                            case 13:
                                folder = IreaderApplication.getInstance().getString(R.string.lab_db_category_net_lib);
                                break;
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                                folder = "OFFICE";
                                break;
                            case 25:
                                folder = "MOBI";
                        }

                        if(CartoonUtils.isDownloadedFlag(item.book.mDownTotalSize)) {
                            folder = IreaderApplication.getInstance().getString(R.string.select_book_comic);
                        }

                        // A book whose folder is still null or empty is left where it is.
                        if(!TextUtils.isEmpty(folder)) {
                            int firstOrder = DBAdapter.getInstance().queryFirstOrder();
                            if(!DBAdapter.getInstance().queryIfExisClassNameFolder(folder)) {
                                // A missing folder is inserted one below the current first order,
                                // putting it at the front of the shelf.
                                DBAdapter.getInstance().insertShelfItemFolder(folder, firstOrder - 1);
                            }

                            DBAdapter.getInstance().updateBookClass(item.book.mID, folder);
                            int firstInFolderOrder = DBAdapter.getInstance().queryFirstInFolderOrder(folder);
                            // Folder order is one below the value queryFirstInFolderOrder returns,
                            // read again for each book.
                            DBAdapter.getInstance().updateShelfItemAll(item.book.mID, folder, firstInFolderOrder - 1, -1, 3);
                        }
                    }
                    continue;
                }
                // A group with fewer than two books holds just one; it goes back to the main shelf
                // instead of getting a folder.
                this.moveBookToShelf(group.first());
            }

            DBAdapter.getInstance().setTransactionSuccessful();
        } finally {
            DBAdapter.getInstance().endTransaction();
        }

    }

}
