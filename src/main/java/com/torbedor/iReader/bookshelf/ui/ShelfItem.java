package com.torbedor.iReader.bookshelf.ui;

/**
 * One row of the shelfitem table: a book (type 1) or a folder (type 2) and its place.
 */
public class ShelfItem {
	public int id;
	public int type;
	public int order;
	public int orderInFolder;
	public String className;
}
