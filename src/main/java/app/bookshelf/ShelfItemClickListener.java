/*
 * Routes taps on shelf book and folder views. In an edit mode, a tap toggles a book between
 * Selected and Edit, logs the change, and updates the shelf's selection and the enclosing folder's
 * marker. Outside edit modes, with no folder shown, a tap opens a folder or a book. Views that are
 * not BookImageView fail on the cast.
 */
package app.bookshelf;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.bookshelf.ui.BookshelfManager;
import com.torbedor.iReader.bookshelf.ui.OnBookClickListener;
import app.bookmodel.BookRecord;
import app.shelfmode.ShelfOrderListener;

import java.util.HashMap;

class ShelfItemClickListener implements OnBookClickListener {
	final BookShelfFragment shelf;
	ShelfItemClickListener(BookShelfFragment shelf){
		this.shelf = shelf;
	}
	/* 点击书架上的书与文件夹 */
	@Override
	public void onBookClick(View bookImageView, int clickType) {
		if (bookImageView != null) {
			BookImageView v = (BookImageView) bookImageView;
			// Either edit mode enters this branch, but acting also needs the shared
			// BookshelfManager to be in Edit_Normal; in other cases the tap does nothing.
			if(shelf.shelfMode == ShelfOrderListener.EditMode.Eidt_Drag || shelf.shelfMode == ShelfOrderListener.EditMode.Edit_Normal){
				
				if(BookshelfManager.getInstance().getShelfMode() == ShelfOrderListener.EditMode.Edit_Normal)
				{
					BookRecord item = v.getRecord(0);
					// A missing record or a record of type 13 is not selectable, so the tap is
					// dropped.
					if (item == null || item.type == 13) {
						return;
					}
					if (v.isFolder) {
						shelf.openFolder(v);
					} else {
						BookImageView.ImageStatus s = v.getmImageStatus();
						// Selected goes to Edit with tg 0 and removes the book from the selection;
						// Edit goes to Selected with tg 1 and adds it. The bid value comes from
						// topFlag when likeCount is 1, otherwise from downloadState.
						if (s == BookImageView.ImageStatus.Selected) {
							HashMap<String, String> map = new HashMap<String, String>();
							if(item.likeCount == 1){
								map.put("bid", String.valueOf(item.topFlag));
							}else{
								map.put("bid", String.valueOf(item.downloadState));
							}
							map.put("tg", String.valueOf(0));							
							BEvent.event("mu020101", map);
							
							v.setmImageStatus(BookImageView.ImageStatus.Edit);
							v.playStatusAnimation(0, 1, 0, 1, 255, 255, null);
							shelf.deselectBook(v.getRecord(0).bookId);
						} else if (s == BookImageView.ImageStatus.Edit) {
							HashMap<String, String> map = new HashMap<String, String>();
							if(item.likeCount == 1){
								map.put("bid", String.valueOf(item.topFlag));
							}else{
								map.put("bid", String.valueOf(item.downloadState));
							}
							map.put("tg", String.valueOf(1));
							BEvent.event("mu020101", map);
							
							v.setmImageStatus(BookImageView.ImageStatus.Selected);
							v.playStatusAnimation(0, 1, 0, 1, 255, 255, null);
							shelf.addBookToShelf(v.getRecord(0));
						}
						// For clickType 1 the folder named by the view is looked up and told
						// whether this child is now selected, based on the status just set.
						if (clickType == 1) {
							String key = v.getFolderName();
							BookImageView folderView = shelf.bookShelfGrid.findFolderByName(key);
							if (folderView != null) {
								if (v.getmImageStatus() == BookImageView.ImageStatus.Edit) {
									folderView.onChildUnselected();
								} else {
									folderView.onChildSelected();
								}
								folderView.invalidate();
							}
							shelf.updateSelectAllButton();
						}
					}
				}
			}else if (!shelf.isFolderShown()) {
				// clickType 0 opens the view; any other type goes to openRecord with the view's
				// first record.
				if (clickType == 0) {
					if (v.isFolder) {
						shelf.openFolder(v);
					} else {
						BookRecord item = v.getRecord(0);
						if (item != null) {
							// Placeholder records are skipped before currentRecord is reset, so
							// tapping one leaves the shelf state unchanged.
							if (shelf.isNetBookPlaceholder(item)) {
								return;
							}
							// currentRecord is cleared before checkBeforeOpen, so it stays null
							// even when that check refuses the open.
							shelf.currentRecord = null;
							if (shelf.checkBeforeOpen(item)) {
								shelf.openBookMode(item, bookImageView,
										BookShelfFragment.OpenMode.Animation);
								BEvent.gaEvent("ActivityBookShelf",
										"button_press", "open_book", null);
							}
						}
					}
				} else {
					BookRecord item = v.getRecord(0);
					shelf.openRecord(item);
				}
			}
		}
	}
}
