/*
 * Acts as the bookshelf presenter. It starts BookDeleteTask refreshes and requests the
 * recommendation digest, which DigestListener parses and posts back through the handler. It also
 * dispatches shelf messages to the BookShelfFragment and rewrites the order columns in the book
 * database. handleShelfMessage returns whether a message was consumed, so callers can pass
 * unconsumed ones on. The order helpers walk a query cursor and give consecutive order values to
 * the rows, starting from a base of 1000000.
 */
package app.bookshelf.fetch;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.UiKeys;
import com.torbedor.iReader.bookshelf.ui.BookshelfManager;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.RequestUtil;
import com.torbedor.iReader.tools.Util;

import app.bookdetail2.BaseBackFragment;
import app.bookmodel.BookRecord;
import app.bookshelf.BookShelfFragment;
import app.bookshelf.builtin.BookDeleteTask;
import app.bookstore.list.BasePresenter;
import app.image.StringUtils;
import app.transfer.DownloadInfo;

import download.DownloadRecordStore;

import app.shelfmode.ShelfOrderListener.EditMode;

import update.UpdateManager;

import java.util.ArrayList;

public class ShelfOrderHandler  extends BasePresenter {
    /**
     * Holds the most recently started task; each refresh call replaces it.
     */
    private BookDeleteTask sortTask;
    /**
     * Passed to BookDeleteTask and used by DigestListener to post results. Only the Handler
     * constructor sets it.
     */
    Handler handler;
    /**
     * Set by the view constructor and by attachView. While it is null, handleShelfMessage consumes
     * nothing.
     */
    protected BookShelfFragment shelfView;

    public ShelfOrderHandler(Handler handler) {
        this.handler = handler;
    }

    public ShelfOrderHandler(BaseBackFragment view) {
        super(view);
        this.shelfView = (BookShelfFragment) view;
    }

    @Override
    public void attachView(BaseBackFragment view) {
        super.attachView(view);
        this.shelfView = (BookShelfFragment) view;
    }

    public void refreshWithBook(BookRecord bookRecord) {
        // The book is added to the manager before the refresh starts, so the task runs with the
        // new book already present.
        BookshelfManager.getInstance().addBook(bookRecord);

        sortTask = new BookDeleteTask(handler,true);
        sortTask.execute();
    }

    public void refresh(boolean flag) {
        sortTask = new BookDeleteTask(handler, flag);
        sortTask.execute();
    }

    public void loadRecommend() {
        // The response arrives asynchronously in a new DigestListener bound to this presenter.
        RequestUtil.onGetData(false,
                "https://api.bookapp.example/store/act_and_book/recommend_one",
                new DigestListener(this)
        );
    }

    public boolean handleShelfMessage(Message msg) {
        Activity activity = getActivity();
        // Returning false leaves the message unconsumed when there is no activity or view to act
        // on.
        if (activity == null || shelfView == null) {
            return false;
        }
        switch (msg.what) {
            case 10:
                APP.exitApp();
                return true;
            case 116: {
                // For this case, msg.obj must be a String path.
                String path = (String) msg.obj;
                shelfView.openBook(path, true);
                return true;
            }
            // Redraws the downloading book's cover with its progress; not consumed, so the store
            // pages see the progress too.
            case 121: {
                DownloadInfo info = (DownloadInfo) msg.getData().getSerializable("downloadInfo");
                // The savePath from the bundled DownloadInfo is passed with false.
                shelfView.markBookState(info.savePath, false);
                return false;
            }
            case 122: {
                String path = (String) msg.obj;
                if (!StringUtils.isEmpty(path)) {

                    // The toast is shown unless the bundle holds notShowToast set to true.
                    boolean showLog = msg.getData() == null ? true : !msg.getData().getBoolean("notShowToast");
                    if (showLog) {
                        // The toast text is the file name without its extension followed by the
                        // download_complete string; for example, "/books/a.epub" gives "a" and
                        // then that text.
                        String contentlog = FILE.getNameNoPostfix(path)
                                + activity.getResources().getString(
                                R.string.download_complete);
                        APP.showToast(contentlog);
                        UiKeys.log("toast2Log",contentlog);
                    }
                    shelfView.refreshShelf();
                    // When a path is present, the message is refreshed but left unconsumed. An
                    // empty or null path is consumed without a refresh.
                    return false;
                }
                return true;
            }
            case 124:
                shelfView.refreshShelf();
                return true;
            case 201:
                shelfView.showMessageDialog(APP.getString(R.string.tip_hint_book_del), null);
                return true;
            case 202:
                shelfView.dismissMessageDialog();
                shelfView.setEditMode(EditMode.Normal, null, null);
                shelfView.refreshFolder();
                shelfView.refreshShelf();
                return true;
            case 203:
                shelfView.openCurrentBook(false);
                return true;
            // Cases 204 and 212 are consumed with no action.
            case 204:
                return true;
            case 207:
                shelfView.refreshShelf();
                shelfView.refreshFolder();
                return true;
            case 208: {
                String show_msg = (String) msg.obj;
                shelfView.showMessageDialog(show_msg, null);
                return true;
            }
            case 212:
                return true;
            case 213:
                // The same String in msg.obj is recorded as the event value and then handed to the
                // view. Feature task 13 is queued before the refresh.
                BEvent.event("wifi_send01",(String)msg.obj);
                TaskMgr.getInstance().addFeatureTask(13);
                shelfView.refreshShelf();
                shelfView.onWifiFileReceived((String)msg.obj);
                return true;
            case 600:
                // Flushes the download records and consumes the message.
                DownloadRecordStore.getInstance().flush();
                return true;
            // Cases 3002, 3004 and 10110 only refresh the shelf.
            case 3002:
                shelfView.refreshShelf();
                return true;
            case 3004:
                shelfView.refreshShelf();
                return true;
            case 10110:
                shelfView.refreshShelf();
                return true;
            case 1111113:
                UpdateManager.showUpdateDialog(activity);
                return true;
        }
        return false;
    }

    /**
     * 排序书架
     */
    public void sortShelfItems(int sortType) {
        // Each sortType chooses a query over one folder class. Types 1 and 2 share the same query.
        // Type 4 orders books with bookid 0 (excluding type 13) first, then books with a non-zero
        // bookid. An unknown sortType leaves both strings empty.
        String sqlUnclassed = "";
        String sqlInFolder = "";
        switch (sortType) {
            case 1:
            case 2:
                sqlInFolder = "select id , name , ext_txt3 from booklist where class == ? "
                        + " order by ext_txt3 , readlasttime desc ";
                break;
            case 3:
                sqlInFolder = "select id , name , readlasttime from booklist where class == ? "
                        + " order by readlasttime desc  , ext_txt3";
                break;
            case 4:
                sqlInFolder = "select id , name , bookid from booklist where class == ? "
                        + " and bookid == 0 "
                        + " and type != 13 order by ext_txt3";
                sqlUnclassed = "select id , name , bookid from booklist where class == ? "
                        + " and bookid != 0 "
                        + " order by ext_txt3";
                break;
            case 5:
                sqlInFolder = "select id , name , ext_int1 from booklist where class == ? "
                        + " order by ext_int1 desc  , ext_txt3";
                break;
        }

        // For each folder class, numbering restarts at 1000000. For type 4 the second query
        // continues from the value the first one returned; for example, three local books get
        // 1000000 to 1000002, and the next book starts at 1000003.
        ArrayList<String> arrFolderClass = DBAdapter.getInstance().queryShelfItemAllClass();
        if (arrFolderClass != null && !arrFolderClass.isEmpty()) {
            for (String folderClass : arrFolderClass) {
                int value = updateFolderOrder(sqlInFolder, folderClass, 1000000);
                if (sortType == 4) {
                    updateFolderOrder(sqlUnclassed, folderClass, value);
                }
            }
        }
    }

    /**
     * Writes value, value+1 and so on to each row, in cursor order, as its in-folder order. It
     * returns the next unused value; for example, a start of 1000000 and two rows give 1000000 and
     * 1000001 and return 1000002. An empty cursor returns the input unchanged.
     */
    public int updateFolderOrder(String sql, String folderClass, int value) {

        Cursor cursor = null;
        int columeId = -1;
        cursor = DBAdapter.getInstance().queryShelfFolderBooks(sql, new String[]{folderClass});
        while (cursor.moveToNext()) {
            // The column index is looked up once, on the first row, and reused for the remaining
            // rows.
            if (columeId == -1) {
                columeId = cursor.getColumnIndex("id");
            }

            int bookId = cursor.getInt(columeId);
            DBAdapter.getInstance().updateShelfOrderInFolderById(bookId, value); // resort
            value++;
        }
        Util.close(cursor);
        return value;
    }

    public void updateShelfOrder(String sql, int value) {

        // The raw query must return the columns shelfItemId, shelfItemType and shelfItemClass.
        Cursor cursor = DBAdapter.getInstance().execRawQuery(sql);
        // A null or empty cursor skips the loop but still reaches Util.close.
        if (cursor != null && cursor.getCount() > 0) {
            int shelfItemIdIndex = -1;
            int shelfItemTypeIndex = -1;
            int shelfItemClassIndex = -1;

            while (cursor.moveToNext()) {
                if (shelfItemIdIndex == -1) {
                    shelfItemIdIndex = cursor.getColumnIndex("shelfItemId");
                }
                if (shelfItemTypeIndex == -1) {
                    shelfItemTypeIndex = cursor.getColumnIndex("shelfItemType");
                }
                if (shelfItemClassIndex == -1) {
                    shelfItemClassIndex = cursor.getColumnIndex("shelfItemClass");
                }
                int shelfItemId = cursor.getInt(shelfItemIdIndex);
                int shelfItemType = cursor.getInt(shelfItemTypeIndex);
                String shelfItemClass = cursor.getString(shelfItemClassIndex);
                // Type 1 rows update a single item by id, and type 2 rows update every item of
                // that class. Rows of any other type still take up a value, which leaves a gap in
                // the numbering.
                if (shelfItemType == 1) {
                    DBAdapter.getInstance().updateShelfOrderById(shelfItemId, value); // resort
                } else if (shelfItemType == 2) {

                    DBAdapter.getInstance().updateShelfOrderByClass(shelfItemClass, value);
                }
                value++;
            }
        }
        Util.close(cursor);
    }

    /**
     * Joins type-1 shelf items to booklist and keeps the rows with bookid 0, ordered by ext_txt3.
     * It numbers them from 1000000 and returns the next unused value.
     */
    public int updateUnclassedOrder() {
        Cursor cursor;
        int value = 1000000;
        cursor = DBAdapter.getInstance()
                .execRawQuery(" select shelfItemId , shelfItemType , shelfItemClass , id , name , ext_txt3"
                        + " from  (select * from shelfitem where shelfItemType == 1 )  a "
                        + " left join booklist b " + " on shelfItemId == id"
                        + " where bookid == 0 order by ext_txt3");
        if (cursor != null && cursor.getCount() > 0) {
            int shelfItemIdIndex = -1;
            while (cursor.moveToNext()) {

                if (shelfItemIdIndex == -1) {
                    shelfItemIdIndex = cursor.getColumnIndex("shelfItemId");
                }
                int shelfItemId = cursor.getInt(shelfItemIdIndex);
                DBAdapter.getInstance().updateShelfOrderById(shelfItemId, value); // resort
                value++;
            }
        }
        Util.close(cursor);
        return value;
    }
}
