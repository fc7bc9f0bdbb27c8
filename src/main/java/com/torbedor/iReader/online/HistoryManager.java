/*
 * Singleton over the history table, reached through DBAdapter. addHistory stores a URL and
 * remembers the limit it is given, which trimHistory then applies, so trimming uses the limit from
 * the last add, or 100 before any add. getHistoryPage walks rows in the order queryHistory returns
 * them and joins one page as text.
 */
package com.torbedor.iReader.online;

import android.database.Cursor;

import com.torbedor.iReader.DB.DBAdapter;

/**
 * Keeps the click history of the store WebView.
 */
public class HistoryManager {

	private static final HistoryManager instance = new HistoryManager();
	private int maxCount = 100;

	private HistoryManager() {
	}

	public static HistoryManager getInstance() {
		return instance;
	}
	
	/**
     * Deletes the oldest records once the history exceeds maxCount.
     */
    public void trimHistory() {
        // The offset skips the newest maxCount rows by _id, so the one row fetched is the newest
        // to discard; e.g. with 105 rows and maxCount 100 it is the fifth-oldest, and deleting ids
        // up to it leaves 100.
        String sql = "select * from history order by _id desc limit " + maxCount + ",1";
        Cursor cursor = DBAdapter.getInstance().execRawQuery(sql);
        if (cursor != null) {
        	// With maxCount rows or fewer the query returns nothing and nothing is trimmed.
        	if (cursor.getCount() <= 0) {
        		cursor.close();
        	} else {
                int id = 0;
                if (cursor.moveToNext()) {
                    id = cursor.getInt(cursor.getColumnIndex("_id"));
                } 
                cursor.close();
                
                if (id > 0) {
                    sql = "delete from history where _id<=" + id;
                    DBAdapter.getInstance().execSQL(sql);
                }
        	} 
         }
    }
	
	/**
	 * Returns one page of history as "id,info" entries joined by "|".
	 * @return
	 */
	public String getHistoryPage(int pagesize,  int pageIndex) {
		   StringBuilder sb = new StringBuilder("");
		   Cursor cursor = DBAdapter.getInstance().queryHistory(null, null);
		   int count = cursor.getCount();
	       if (count <= 0) {
	        	cursor.close();
	       } else {
	        	// pageIndex counts from 1; e.g. pagesize 10 and pageIndex 3 take positions 20 to
	        	// 29, and an index of 0 or less clamps to the first page.
	        	int startIndex = (pageIndex - 1) * pagesize;
	        	if (startIndex < 0) {
	        		startIndex = 0;
	        	}
	        	
	        	int i = 0;
	        	int endIndex = startIndex + pagesize;
	        	int id;
	        	String info;
	        	while (cursor.moveToNext()) {
	        		if (i >= endIndex) {
	        			break;
	        		}
	        		
	        		if (i >= startIndex) {
	                	id = cursor.getInt(cursor.getColumnIndex("_id"));
	                	info = cursor.getString(cursor.getColumnIndex("info"));
	                	
	                    // The separator goes before each entry but the first on the page, giving
	                    // "id,info|id,info".
	                    if (i > startIndex) {
	                    	sb.append("|");
	                    }
	                    sb.append(id + "," + info);
	        		}
	               i++;
	        	}
	        	
	            cursor.close();
	       }
		   return sb.toString();
	}
	
	public void addHistory(String url, int maxCount) {
		this.maxCount = maxCount;
		HistoryItem item = new HistoryItem();
		item.info = url;
		
		// Deleting first keeps each URL in the table only once, as the row just inserted.
		DBAdapter.getInstance().deleteHistory(url);
		DBAdapter.getInstance().insertHistory(item);
	}
	
	/**
	 * Deletes the history record with the given id.
	 * @param id
	 */
	public void deleteHistory2(int id) {
		DBAdapter.getInstance().deleteHistory(id);
	}
	
	public void clearHistory() {
		String sql = "delete from history";
		DBAdapter.getInstance().execSQL(sql);
	}
}
