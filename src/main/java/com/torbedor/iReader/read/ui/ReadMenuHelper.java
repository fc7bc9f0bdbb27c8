/*
 * Builds and shows the reader's "more" menu and carries out the share action. showMenu takes the
 * default items from IMenu, puts a bookmark delete or add item first depending on the reader
 * activity's type, and attaches a ReadMenuSiteListener, which forwards choices to this helper's
 * menu-bar listener or to shareBook. The activity, the listener and the optional share bitmap are
 * kept from the latest showMenu call, so showMenu must run before shareBook or the loading-dialog
 * methods use them.
 */
package com.torbedor.iReader.read.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Share.ShareStatusBook;
import com.torbedor.iReader.Platform.Share.ShareUtil;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.cartoon.ui.ActivityCartoon;
import com.torbedor.iReader.read.Book.BookFactory;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.extension.dialog.TextDialog;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.window.ListenerMenuBar;
import com.torbedor.iReader.ui.window.WindowControl;
import com.torbedor.iReader.ui.window.WindowListSite;
import com.torbedor.iReader.ui.window.WindowUtil;

import app.image.BitmapUtil;

import java.util.ArrayList;

public class ReadMenuHelper {
	
	public ReadMenuHelper(BookItem bookItem) {
		this.bookItem = bookItem;
	}
	
	public ReadMenuHelper(int bookId) {
		this.bookItem = DBAdapter.getInstance().queryBookID(bookId);
	}
	
	/**
	 * A null readBook leaves bookItem null, yet showMenu reads bookItem.mBookID, so a book is
	 * needed before the menu is shown.
	 */
	public ReadMenuHelper(BookFactory readBook) {
		this.readBook = readBook;
		if (readBook != null) {
			bookItem = readBook.getBookItem();
		}
		
	}
    BookItem bookItem;
    private Activity activity;
    private BookFactory readBook;
    private TextDialog loadingDialog;
    /**
     * Set by showMenu and read by ReadMenuSiteListener to forward menu choices as codes.
     */
    ListenerMenuBar readMenuListener;
    /** 分享图 */
	private Bitmap shareBitmap; 
    
    /**
     * 显示菜单
     * @param shareBM 分享图
     */
    public void showMenu(Activity activity, WindowControl controlCenter, ListenerMenuBar listener, boolean isChapInfo,
    					   int x, int y, int width, Bitmap shareBM) {
    	// The bitmap is stored after the menu is shown; it is read only later, when the share item
    	// calls shareBook.
    	showMenu(activity, controlCenter, listener, isChapInfo, x, y, width);
    	this.shareBitmap = shareBM;
	}

	public void showMenu(Activity activity, WindowControl controlCenter, ListenerMenuBar listener, boolean isChapInfo,
						   int x, int y, int width) {
		this.readMenuListener = listener;
		this.activity = activity;
		// The window is built on the application context, not the activity passed in.
		Context context = APP.getAppContext();

		WindowListSite moreMenuSite = new WindowListSite(context);
		moreMenuSite.setMargin(x, y);
		moreMenuSite.setWidth(width);

		// The last argument is true only for books with a positive database id.
		ArrayList<MenuItem> items = IMenu.initReadMoreMenu(isChapInfo, true, bookItem.mBookID > 0);
		// The HTML reader replaces the whole list with a single mark item, while the TXT and
		// cartoon readers prepend one. Id 32 deletes the mark and id 21 adds one.
		if (activity instanceof Activity_BookBrowser_HTML) 
		{
			// The return value of clearCurrentActivity chooses between delete (32) when true and
			// add (21) when false.
			boolean isDelMarkColor = ((Activity_BookBrowser_HTML)activity).clearCurrentActivity();
			items.clear();
			MenuItem item;
			if(isDelMarkColor)
			{
				item = new MenuItem(APP.getString(R.string.mark_delete), 0, 32);
			}else
			{
				item = new MenuItem(APP.getString(R.string.read_mark_change), 0, 21);
			}
			items.add(0, item);
		}
		if(activity instanceof Activity_BookBrowser_TXT)
		{
			MenuItem item;
			// Inserting at index 0 puts the mark item at the top of the menu, ahead of the default
			// items.
			if(((Activity_BookBrowser_TXT)activity).hasBookMarkOnPage())//当前页面默认有标注
			{
				item = new MenuItem(APP.getString(R.string.mark_delete), 0, 32);
			}else
			{
				item = new MenuItem(APP.getString(R.string.read_mark_change), 0, 21);
			}
			items.add(0, item);
		}
		
		if (activity instanceof ActivityCartoon) {
			MenuItem item;
			if (((ActivityCartoon)activity).isMarked())//当前页面默认有标注
			{
				item = new MenuItem(APP.getString(R.string.mark_delete), 0, 32);
			} else {
				item = new MenuItem(APP.getString(R.string.read_mark_change), 0, 21);
			}
			items.add(0, item);
		}
		moreMenuSite.setItems(items);
		// The listener receives this helper and the window control, so it can close this window
		// and the menu window before it acts.
		moreMenuSite.setListenerSite(new ReadMenuSiteListener(this, controlCenter, activity));
		// Shown in the second window slot, which ReadMenuSiteListener dismisses on every choice.
		controlCenter.show(WindowUtil.ID_WINDOW_SECOND, moreMenuSite);
	}
	
	/**
	 * A dialog that is already showing is reused by changing only its message; otherwise a new one
	 * is created on the activity from showMenu. The dismiss listener is replaced on every call.
	 */
	private void showLoading(String message, DialogInterface.OnDismissListener listener) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.setMessage(message);
		} else {
			loadingDialog = new TextDialog(activity);
			loadingDialog.setMessage(message);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
		}
		loadingDialog.setOnDismissListener(listener);
	}
	
	/**
	 * The reference is cleared even when the dialog was not showing, so the next showLoading
	 * creates a fresh dialog.
	 */
	private void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}
	
	/**
	 * 分享电子书
	 */
	final void shareBook() {
		/* 分享 */
		if(!BitmapUtil.isInvalid(shareBitmap)){
			// With a valid share bitmap, the old file at a path derived from the read position is
			// deleted, and a copy with the same size and an RGB_565 config is composed with the
			// watermark drawn at the bottom-left.
			String shareFilePath = CartoonUtils.getShareCartoonPicPath(bookItem.mReadPosition);
			
			FILE.delete(shareFilePath);
			int width = shareBitmap.getWidth();
			int height = shareBitmap.getHeight();
			Bitmap bkImg = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bkImg);
			Bitmap waterMark = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_mark_w);
			canvas.drawBitmap(shareBitmap, 0, 0, null);
			// The watermark's top sits at the image height minus its own height, so its bottom
			// edge meets the image's bottom; an 800 px image with a 60 px mark places it at y 740.
			canvas.drawBitmap(waterMark, 0, height - waterMark.getHeight(), null);
			
			// The composed bitmap is saved and then recycled; shareBitmap itself is not recycled.
			BitmapUtil.saveBitmap(bkImg, shareFilePath, 50); 
			bkImg.recycle();
			BEvent.gaEvent("ActivityCartoon", "sharerd", "sharerd_click", null);
		}
		else
		{
			// Without a valid bitmap, only the TXT-reader event is logged and no image file is
			// written.
			BEvent.gaEvent("Activity_BookBrowser_TXT", "sharerd", "sharerd_click", null);
		}
		
		// In both cases the book is shared from the current activity with the invite and reading
		// flags set.
		ShareStatusBook shareBook = new ShareStatusBook();
        shareBook.mIsContainInvite = true;
        shareBook.mIsReadUmeng = true;
        shareBook.onShareBook(bookItem, APP.getCurrActivity(), ShareUtil.getPosReadingMenu());
	}

}
