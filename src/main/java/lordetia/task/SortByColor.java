/*
 * Rewrites shelf order values inside one transaction so items sort by their ext_int1 value,
 * highest first, then by a text key. The top-level pass numbers single books and folders together,
 * and a folder takes the highest ext_int1 among books in its class. A second pass renumbers the
 * books inside each folder class. Each pass hands out consecutive order values starting at
 * 1000000.
 */
package lordetia.task;

import android.database.Cursor;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;

public class SortByColor extends LordeTiaTask {
    public SortByColor() {
    }

    @Override
    public void execute() {
        DBAdapter.getInstance().beginTransaction();

        try {
            // Books (type 1) take both keys from their joined booklist row; folders (type 2) take
            // sortpinyin from item_ext_txt1 and their key from the top ext_int1 of booklist rows
            // whose class matches.
            String shelfQuery = " select shelfItemId , shelfItemType , shelfItemClass , id ,  case when shelfItemType = 1 then  b.ext_txt3 else a.item_ext_txt1 end as sortpinyin , case when shelfItemType = 1 then  b.ext_int1 else ( select ext_int1 from booklist where class = shelfItemClass order by ext_int1 desc  limit 1 offset 0 ) end as color  from  (select * from shelfitem where shelfItemType == 1 or shelfItemType == 2 )  a  left join booklist b  on shelfItemId == id order by  color desc , sortpinyin";
            this.reorderRawQuery(shelfQuery, 1000000);
            ArrayList<String> folders = DBAdapter.getInstance().queryShelfItemAllClass();
            if(folders != null && !folders.isEmpty()) {
                for (String folder : folders) {
                    String folderQuery = "select id , name , ext_int1 from booklist where class == ?  order by ext_int1 desc  , ext_txt3";
                    // Every folder starts again at 1000000, so in-folder order values only rank
                    // books within the same folder.
                    this.reorderFolderBooks(folderQuery, folder, 1000000);
                }
            }
            DBAdapter.getInstance().setTransactionSuccessful();
        } finally {
            DBAdapter.getInstance().endTransaction();
        }
    }

    private int reorderFolderBooks(String query, String folder, int order) {
        Cursor cursor = DBAdapter.getInstance().queryShelfFolderBooks(query, new String[]{folder});
        int idIndex = -1;

        // Column indexes are looked up once, on the first row, and reused.
        while(cursor.moveToNext()) {
            if(idIndex == -1) {
                idIndex = cursor.getColumnIndex("id");
            }

            int bookId = cursor.getInt(idIndex);
            DBAdapter.getInstance().updateShelfOrderInFolderById(bookId, order);
            // Order rises by one per row: the first book gets the starting value, the second one
            // more, and so on.
            ++order;
        }

        Util.close(cursor);
        // Returns the next unused order value.
        return order;
    }

    private void reorderRawQuery(String query, int order) {
        Cursor cursor = DBAdapter.getInstance().execRawQuery(query);
        if(cursor != null && cursor.getCount() > 0) {
            int classIndex = -1;
            int typeIndex = -1;
            int idIndex = -1;

            while(cursor.moveToNext()) {
                if(idIndex == -1) {
                    idIndex = cursor.getColumnIndex("shelfItemId");
                }

                if(typeIndex == -1) {
                    typeIndex = cursor.getColumnIndex("shelfItemType");
                }

                if(classIndex == -1) {
                    classIndex = cursor.getColumnIndex("shelfItemClass");
                }

                int itemId = cursor.getInt(idIndex);
                int itemType = cursor.getInt(typeIndex);
                String itemClass = cursor.getString(classIndex);
                // 1 is a single book, 2 is a folder
                if(itemType == 1) {
                    DBAdapter.getInstance().updateShelfOrderById(itemId, order);
                } else if(itemType == 2) {
                    DBAdapter.getInstance().updateShelfOrderByClass(itemClass, order);
                }

                ++order;
            }
        }

        Util.close(cursor);
    }
}
