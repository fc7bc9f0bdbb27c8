/*
 * Feeds a grid of folders, with one fixed entry ahead of the shelf's category folders. Position 0
 * is built from queryAllBookWithoutCategory and uses the bksh_all_class string as its folder name.
 * Every later position maps to the ShelfItemCursor row at position minus one. getView runs a book
 * query for the folder, shows at most the first four books as covers, and closes that cursor
 * before returning. Nothing is cached between calls, so each bind queries the database again.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.Util;
import app.image.BitmapUtil;
import app.bookmodel.BookRecord;

public class BookshelfFolderAdapter extends BaseAdapter {

	/**
	 * Wraps the shelf cursor given to the constructor; adapter position p reads row p - 1 because
	 * position 0 is the fixed entry.
	 */
	private ShelfItemCursor shelfItems;
	private Context context;

	public BookshelfFolderAdapter(Context context, ViewGridMoveToFolder gridMoveToFolder, Cursor c) {
		this.context = context;
		shelfItems = new ShelfItemCursor(this.context, c);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Cursor c = null;
		BookImageFolderView view;

		// The folder background is set only when a view is inflated; a recycled view keeps the
		// background it already has.
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = (BookImageFolderView) li.inflate(R.layout.bookshelf_grid_folder_item, null);
			view.setFolderBackground(R.drawable.bookshelf__folder_item_view__background);
		} else {
			view = (BookImageFolderView) convertView;
		}

		// 第一项为未分类图书
		if (position == 0) {
			c = DBAdapter.getInstance().queryAllBookWithoutCategory();
			view.setFolderName(IreaderApplication.getInstance().getString(R.string.bksh_all_class));
			ClassifyNameDrawable cnDrawable = new ClassifyNameDrawable();
			cnDrawable.setName(context.getResources().getString(R.string.bookshelf__general__without_category));
			view.setmClassfyNameDrawable(cnDrawable);

			Util.setContentDesc(view, "bookshelf_folder_cover/" + context.getResources().getString(R.string.bookshelf__general__without_category));
		} else {
			String classifyName = null;
			// Subtract one to skip the fixed entry at position 0, so position 1 reads shelf row 0.
			ShelfItem shelfItem = shelfItems.getShelfItem(position - 1);
			classifyName = shelfItem.className;
			view.setFolderName(classifyName);
			c = DBAdapter.getInstance().queryShelfItemBooks(classifyName, null, null);
			ClassifyNameDrawable cnDrawable = new ClassifyNameDrawable();
			cnDrawable.setName(classifyName);
			view.setmClassfyNameDrawable(cnDrawable);

			Util.setContentDesc(view, "bookshelf_folder_cover/" + classifyName);
		}

		// Covers are cleared before loading so a recycled view does not keep covers from the
		// folder it showed before.
		view.clearCovers();

		view.setFolder(true);

		if (c != null) {
			BookRecord book;
			String coverPath;
			// Fills at most four cover slots. For a folder with two books, slots 0 and 1 get
			// covers, and for i = 2 and 3 moveToNext fails, so postInvalidate runs twice.
			for (int i = 0; i < 4; i++) {
				if (c.moveToNext()) {
					book = DBAdapter.getInstance().creatHolder(c);
					if (book != null) {
						// Type 5 books take their resource fields from the catalog item row. Any
						// exception is swallowed and the cursor is still closed in finally, so the
						// book is shown without those fields.
						if (book.type == 5) {
							Cursor catalogItemCursor = null;
							try {
								catalogItemCursor = DBAdapter.getInstance().queryCatalogItemById(book.id);
								if (catalogItemCursor.moveToFirst()) {
									book.resourceType = catalogItemCursor.getInt(catalogItemCursor.getColumnIndex("resource_type"));//资源类型
									book.resourceName = catalogItemCursor.getString(catalogItemCursor.getColumnIndex("resource_name"));//资源名称
									book.resourceId = catalogItemCursor.getInt(catalogItemCursor.getColumnIndex("resource_id"));
									book.resourceVersion = catalogItemCursor.getInt(catalogItemCursor.getColumnIndex("resource_version"));
								}
							} catch (Exception e) {
							} finally {
								Util.close(catalogItemCursor);
							}
						}

						String pathJPG = PATH.getCoverJpgFor(book.filePath);

						// A type 12 book whose cover path equals the JPG path derived from its
						// file path gets an empty cover path. The record's own coverPath is also
						// cleared, so addBook receives the changed value.
						if (book.type == 12 && pathJPG.equals(book.coverPath)) {
							coverPath = "";
							book.coverPath = coverPath;
						} else {
							coverPath = book.coverPath;
						}
						view.addBook(book);
						// Each case passes its slot index, which equals i, to loadCover.
						switch (i) {
						case 0:
							view.loadCover(context, 0, BitmapUtil.getTypeBitmap(book.type), coverPath, book.coverText, false, book.coverTag);
							break;
						case 1:
							view.loadCover(context, 1, BitmapUtil.getTypeBitmap(book.type), coverPath, book.coverText, false, book.coverTag);
							break;
						case 2:
							view.loadCover(context, 2, BitmapUtil.getTypeBitmap(book.type), coverPath, book.coverText, false, book.coverTag);
							break;
						case 3:
							view.loadCover(context, 3, BitmapUtil.getTypeBitmap(book.type), coverPath, book.coverText, false, book.coverTag);
							break;
						}
					}
				}else{
					view.postInvalidate();
				}
			}
		}
		// This method opened the book cursor in either branch, so it closes it here after the
		// cover loop.
		if (c != null) {
			c.close();
		}

		return view;
	}

	public int getCount() {
		// One more than the shelf rows, to account for the fixed entry at position 0.
		return shelfItems.getCount() + 1;
	}

	public Object getItem(int position) {
		// No item object is exposed; callers work from the position.
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored instead of being passed to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
