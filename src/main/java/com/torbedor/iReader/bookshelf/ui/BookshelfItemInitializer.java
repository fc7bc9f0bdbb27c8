/*
 * Builds the shelf item table from the booklist table, read by readlasttime descending. Books
 * whose class is empty or one of the default labels go straight onto the shelf: type 13 books
 * become type 5 items with a fixed class id, and others become type 1 items with rising class ids.
 * Each other label gets one type 2 folder row, and its books become type 3 rows with rising
 * in-folder positions. Books and folders that already exist are skipped, so running it again adds
 * only what is missing. The "bookshelfItemCreate" preference is set only after the loop finishes
 * without an exception.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelperTemp;
import logging.ErrorLogger;

import java.util.LinkedHashMap;

/**
 * 初始化书架项数据
 *
 */
public class BookshelfItemInitializer {

	/**
	 * 创建并且初始化书架项
	 */
	public void initShelfItems() {
	    String classLabel;
		DBAdapter.getInstance().createShelfItem();
		Cursor cursor = null;
		LinkedHashMap<String, Integer> shelfItemClassNames = new LinkedHashMap<String, Integer>();
		try {
			cursor = DBAdapter.getInstance().execRawQuery("select * from booklist order by readlasttime desc");
			// The counter is shared by top-level books and new folders, and the first increment
			// gives 1000001. Because rows come newest-read first, the most recently read items get
			// the lowest ids.
			int classId = 1000000;
			int id = 0,type=0;
			ContentValues values = new ContentValues();
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
				    classLabel = cursor.getString(cursor.getColumnIndex("class"));
				    // A null or empty class and these labels all count as top-level shelf books.
				    if (TextUtils.isEmpty(classLabel) || "全部图书".equals(classLabel) || "0".equals(classLabel) || "书架".equals(classLabel)) {
				        id = cursor.getInt(cursor.getColumnIndex("id"));
				        type=cursor.getInt(cursor.getColumnIndex("type"));
				        if(DBAdapter.getInstance().queryShelfItemIsExistById(id)==false)
				        {
				            values.put("shelfItemId", id);
                            values.put("shelfItemClass", "书架");
                            if (type == 13) {
                                // Type 13 books all share class id 100000000 and do not use the
                                // counter.
                                DBAdapter.getInstance().insertShelfItem(id, 5, 100000000, -1, "书架");

                            }
                            else {
                                classId++;
                                DBAdapter.getInstance().insertShelfItem(id, 1, classId, -1,"书架" );
                            }
				        }
                    } else {
						id = cursor.getInt(cursor.getColumnIndex("id"));
						classLabel = cursor.getString(cursor.getColumnIndex("class"));
						// 如果分类不存在,则加入到书架表中
						if (!shelfItemClassNames.containsKey(classLabel) && !DBAdapter.getInstance().queryIfExisClassNameFolder(classLabel)) {
							classId++;
							DBAdapter.getInstance().insertShelfItem(-1, 2, classId, -1, classLabel);
						}
						// 加入到classLabel分类
						int positionInShlefItem;
						// The first book of a label gets position 1000000 and each later one adds
						// one. Three books in the same label get 1000000, 1000001 and 1000002.
						if (shelfItemClassNames.get(classLabel) == null) {
							positionInShlefItem = 1000000;
						} else { // 在插入自动增长
							positionInShlefItem = shelfItemClassNames.get(classLabel) + 1;
						}
						if (!DBAdapter.getInstance().queryShelfItemIsExistById(id)) {
							DBAdapter.getInstance().insertShelfItem(id, 3, -1, positionInShlefItem, classLabel);
						}
						// The map is updated even when the book's row already existed, so later
						// books of the label still get the next position.
						shelfItemClassNames.put(classLabel, positionInShlefItem);
					}
				}
			}
			// Inside the try, so any exception leaves the flag unset.
			SPHelperTemp.getInstance().setBoolean("bookshelfItemCreate", true);
		} catch (Exception e) {
			ErrorLogger.error(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
