/*
 * Re-sorts the shelf for a numeric sort mode. It picks an SQL query over shelfitem rows of type 1
 * or 2, left-joined with booklist, and gives the query and a row limit to the shelf order handler.
 * The handler then sorts the items for that mode, and a ScrollToTopTask3 is posted to the shelf
 * handler to refresh and scroll the grid.
 */
package app.bookshelf;

class SortShelfTask implements Runnable {
	final BookShelfFragment shelf;
	final int sortMode;
	SortShelfTask(BookShelfFragment shelf, int sortMode) {
		this.shelf = shelf;
		this.sortMode = sortMode;
	}
	public void run() {
		String sql = "";
		// Every mode except 4 keeps this limit; a mode outside 1 to 5 also leaves sql empty and
		// still passes both values on.
		int limit = 1000000;
		switch (sortMode) {
		case 1:
			// Sorts by sortpinyin alone, which is booklist ext_txt3 for type 1 rows and shelfitem
			// item_ext_txt1 for other rows.
			sql = " select shelfItemId , shelfItemType , shelfItemClass , id , name ,  case when shelfItemType = 1"
					+ " then  b.ext_txt3 else a.item_ext_txt1 end as sortpinyin  from  (select * from shelfitem where shelfItemType == 1"
					+ " or shelfItemType == 2"
					+ " )  a"
					+ "  left join booklist b  on shelfItemId == id order by  sortpinyin ";
			break;
		case 2:
			// Orders by shelfItemType descending first, so type 2 rows come before type 1 rows,
			// then by sortpinyin within each type.
			sql = " select shelfItemId , shelfItemType , shelfItemClass , id , name ,  case when shelfItemType = 1"
					+ " then  b.ext_txt3 else a.item_ext_txt1 end as sortpinyin  from  (select * from shelfitem where shelfItemType == 1"
					+ " or shelfItemType == 2"
					+ " )  a"
					+ "  left join booklist b  on shelfItemId == id order by shelfItemType desc  ,  sortpinyin ";
			break;
		case 3:
			// For a type 1 row, time is that book's readlasttime; for other rows it is the newest
			// readlasttime among booklist rows whose class equals shelfItemClass. Rows are ordered
			// newest first, with ties broken by sortpinyin.
			sql = " select shelfItemId , shelfItemType , shelfItemClass , id ,  case when shelfItemType = 1"
					+ " then  b.ext_txt3 else a.item_ext_txt1 end as sortpinyin "
					+ ", case when shelfItemType = 1"
					+ " then  b.readlasttime else ( select readlasttime from booklist where class = shelfItemClass order by readlasttime desc "
					+ " limit 1 offset 0 ) end as time "
					+ " from  (select * from shelfitem where shelfItemType == 1"
					+ " or shelfItemType == 2"
					+ " )  a"
					+ "  left join booklist b  on shelfItemId == id order by  time desc , sortpinyin";
			break;
		case 4:
			// The limit comes from updateUnclassedOrder, which runs before the query. The where
			// clause keeps type 1 rows only when bookid is not 0, and keeps every type 2 row.
			limit = shelf.shelfOrderHandler.updateUnclassedOrder();
			sql = " select shelfItemId , shelfItemType , shelfItemClass , id , name ,  case when shelfItemType = 1"
					+ " then  b.ext_txt3 else a.item_ext_txt1 end as sortpinyin "
					+ " from  (select * from shelfitem where shelfItemType == 1"
					+ " or shelfItemType == 2"
					+ " )  a"
					+ "  left join booklist b  on shelfItemId == id where "
					+ " case when shelfItemType = 1"
					+ " then bookid != 0 else shelfItemType == 2"
					+ " end  order by  sortpinyin ";
			break;
		case 5:
			// Same shape as mode 3, but it ranks by ext_int1, read directly for type 1 rows and as
			// the class's highest ext_int1 for other rows, in descending order.
			sql = " select shelfItemId , shelfItemType , shelfItemClass , id ,  case when shelfItemType = 1"
					+ " then  b.ext_txt3 else a.item_ext_txt1 end as sortpinyin "
					+ ", case when shelfItemType = 1"
					+ " then  b.ext_int1 else ( select ext_int1 from booklist where class = shelfItemClass order by ext_int1 desc "
					+ " limit 1 offset 0 ) end as color "
					+ " from  (select * from shelfitem where shelfItemType == 1"
					+ " or shelfItemType == 2"
					+ " )  a"
					+ "  left join booklist b  on shelfItemId == id order by  color desc , sortpinyin";

			break;
		}
		// The order is stored before sortShelfItems runs, and both run before the refresh is
		// posted, so the grid reloads an already sorted list.
		shelf.shelfOrderHandler.updateShelfOrder(sql, limit);
		shelf.shelfOrderHandler.sortShelfItems(sortMode);
  		shelf.handler.post(new ScrollToTopTask3(this));
	}
}
