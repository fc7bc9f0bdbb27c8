/*
 * Dispatches taps on the reading menu bar by item id, reaching the reader activity through the
 * ShowReadMenuTask it holds. Some actions dismiss the menu window and act at once. Others post a
 * small Runnable (finish, search, bookmark add or remove, share, comments) to the activity's
 * handler with a 200 or 250 ms delay, so the task runs on a later pass of the handler after this
 * method returns. Each posted task keeps this listener and reads the activity through its holder.
 * Most cases log an analytics event carrying the book's id and name, and an id with no matching
 * case does nothing.
 */
package com.torbedor.iReader.read.ui;

import android.os.Bundle;

import app.bookdetail2.BookDetailFragment;

import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.ListenerMenuBar;

import java.util.HashMap;

class BookMenuBarListener implements ListenerMenuBar
{
    /**
     * Every action reads holder.browser for the book, layout core, handler and menu control.
     */
    final ShowReadMenuTask    holder;

    BookMenuBarListener(ShowReadMenuTask task)
    {
        holder = task;
    }

    @Override
    public void onMenuBar(int winId, int id, int x, int y)
    {
        switch (id)
        {
            // Back dismisses the menu window and finishes the activity 200 ms later through
            // FinishActivityTask.
            case 1:
                BEvent.event("bkmu01");
                BEvent.gaEvent("Activity_BookBrowser_TXT", "button_press", "back_click", null);
                holder.browser.mControl.dissmiss(winId);
                holder.browser.mHandler.postDelayed(new FinishActivityTask(this), 200);
                break;
            // Search opens from InvokeBookTask after 200 ms, while the analytics event is sent at
            // once, before the task runs.
            case 2:
                BEvent.event("bkmu02");
                holder.browser.mHandler.postDelayed(new InvokeBookTask(this), 200);
                BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "book_search_share", "book_id", holder.browser.getBookIdForLog(), "book_name",
                        holder.browser.getBookNameForLog()));
                break;
            // Add bookmark leaves the menu window open here and lets AddBookmarkTask do the work
            // after 200 ms.
            case 3:
                BEvent.event("bkmu03");
                holder.browser.mHandler.postDelayed(new AddBookmarkTask(this), 200);
                BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "book_more_add_bookmark", "book_id", holder.browser.getBookIdForLog(), "book_name",
                        holder.browser.getBookNameForLog()));
                break;
            // The more menu opens a popup whose extent h is 196 dp, at y = 4 dp, with x starting
            // at the tap position.
            case 4:
                int h = Util.dipToPixel(IreaderApplication.getInstance(), 196);
                int width = holder.browser.bookView.getMeasuredWidth();

                int menuY = Util.dipToPixel(IreaderApplication.getInstance(), 4);
                int menuX = x;

                // keep the popup inside the view
                if ((width - (x + h)) < 0)
                {
                    menuX = width - h - Util.dipToPixel(IreaderApplication.getInstance(), 4);
                }
                // A new ReadMenuHelper is built on every tap and is given this listener along with
                // the position and extent.
                new ReadMenuHelper(holder.browser.book).showMenu(
                        holder.browser, holder.browser.mControl, this,
                        true,
                        menuX, menuY,
                        h
                );
                
                BEvent.umEvent("book_reading_operation", 
                        UmengParams.buildParams("operation",            "book_more",
                                                "book_id",              holder.browser.getBookIdForLog(),
                                                "book_name",            holder.browser.getBookNameForLog()));
                break;
            // Buy dismisses the menu and opens the pack order before logging.
            case 6:
                holder.browser.mControl.dissmiss(winId);
                holder.browser.onOpenPackOrder();

                BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "book_buy", "book_id", holder.browser.getBookIdForLog(), "book_name",
                        holder.browser.getBookNameForLog()));
                break;
            // History dismisses the menu and shows a MagazinePanel over the current book and
            // layout.
            case ListenerMenuBar.MENU_BAR_HISTORY:
                holder.browser.mControl.dissmiss(winId);
                new MagazinePanel(holder.browser, holder.browser.layoutCore, holder.browser.book).show();
                break;
            // Share runs ShareBookTask after 200 ms, without dismissing the menu here.
            case 19:
                holder.browser.mHandler.postDelayed(new ShareBookTask(this), 200);
                break;
            case 9:
                holder.browser.mControl.dissmiss(winId);
                // Reading aloud starts here, through the plug-in checks; the speech window shows
                // once playing has started (TxtTtsListener).
                holder.browser.startTtsReading();

                BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "book_TTS", "book_id", holder.browser.getBookIdForLog(), "book_name",
                        holder.browser.getBookNameForLog()));
                break;
            // Comments dismisses the menu first and runs OpenCommentsTask after 250 ms, longer
            // than the other posted tasks.
            case 8:
                holder.browser.mControl.dissmiss(winId);
                holder.browser.mHandler.postDelayed(new OpenCommentsTask(this), 250);

                BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "book_comment","book_id", 
                        holder.browser.getBookIdForLog(),"book_name", holder.browser.getBookNameForLog()));
                break;
            // Remove bookmark lets RemoveBookmarkTask find and delete the bookmark on the current
            // page after 200 ms.
            case 20:
                holder.browser.mHandler.postDelayed(new RemoveBookmarkTask(this), 200);
                BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "book_more_delete_bookmark", "book_id", 
                        holder.browser.getBookIdForLog(), "book_name",
                        holder.browser.getBookNameForLog()));
                break;
            // Book detail passes name, author and book id (as a string) in a Bundle to fragment 1
            // of the book store fragment manager.
            case 21:
                Bundle sendValue = new Bundle();
                sendValue.putString(BookDetailFragment.bookNameKey, holder.browser.book.getBookItem().mName);
                sendValue.putString(BookDetailFragment.authorKey, holder.browser.book.getBookItem().mAuthor);
                sendValue.putString(BookDetailFragment.bookIdKey, String.valueOf(holder.browser.book.getBookItem().mBookID));

                BookStoreFragmentManager.getInstance().startFragment(1, sendValue);
                break;
            // Reward logs the menu position, book id and 1-based chapter (layout index 0 is sent
            // as 1), then opens an online page for the current book id.
            case 18:
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pos", String.valueOf(BID.PosType.bookview_top_menu.ordinal()));
                map.put("bid", String.valueOf(holder.browser.book.getBookItem().mBookID));
                map.put("cid", String.valueOf(holder.browser.layoutCore.getChapIndexCur() + 1));
                BEvent.event("bkReward", map);
                Online.startOnlineURL(holder.browser, "http://abs.bookapp.example/zyhw/u/p/api.php?Act=reward&key=AR100&bookId=" + holder.browser.book.getBookItem().mBookID + "&pk=client_bkReward", false);
                break;
            // Only closes the navigation bar and logs a share event; no share window is opened by
            // this case.
            case 17:
                SystemBarUtil.closeNavigationBar(holder.browser);
                BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "book_more_share", "book_id", holder.browser.getBookIdForLog(), "book_name", holder.browser.getBookNameForLog()));
                break;
        }
    }
    
}
