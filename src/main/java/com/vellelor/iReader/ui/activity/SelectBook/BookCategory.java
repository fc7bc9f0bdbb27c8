/*
 * Plain holder for one titled group of BookInfo entries; the display flags visible, selectable and
 * expanded all start true.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import java.util.LinkedList;

public class BookCategory {
	public boolean visible = true;
	public LinkedList<BookInfo> books = new LinkedList<BookInfo>();


	public boolean selectable = true;
	public int categoryId;
	public boolean expanded = true;
	
	public String title;
}
