/*
 * Dispatches item ids from the cartoon reader's menu bar to actions on the owning ActivityCartoon:
 * bookmarks, page sharing, reward and comment web pages, the book-detail fragment, the download
 * screen and a pop-up "more" menu. Most branches also log an analytics event, and its book_id is
 * the text "null" when cartoonId is empty. Two branches dismiss the menu and post a Runnable to
 * the activity's handler instead of acting at once. FinishActivityTask and OpenCommentsTask reach
 * the activity through this listener's field.
 */
package com.torbedor.iReader.cartoon.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import app.bookdetail2.BookDetailFragment;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.ui.ReadMenuHelper;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.ListenerMenuBar;

import java.util.ArrayList;
import java.util.HashMap;

class CartoonMenuBarListener implements ListenerMenuBar {

    /**
     * Package-visible so the posted tasks can reach the activity through this listener.
     */
    final ActivityCartoon activity;

    CartoonMenuBarListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuBar(int menuId, int itemId, int x, int y) {
        ReadMenuHelper menuHelper;
        Runnable task;
        Bitmap bitmap;
        switch (itemId) {
            case 3:
                BEvent.event("bookmark_add");
                // The activity adds the bookmark, and this branch only logs before and after the
                // call.
                activity.addBookmark();
                BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "cartoon_more_add_bookmark", "book_id", (TextUtils.isEmpty(activity.cartoonId) ? "null" : activity.cartoonId)));
                break;
            case 17:
                // This branch only logs. The page is actually shared under item 38.
                BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "cartoon_more_share", "book_id", (TextUtils.isEmpty(activity.cartoonId) ? "null" : activity.cartoonId)));
                break;
            case 18:
                // Opens a reward web page for the reader's current book id, using a fixed key
                // parameter.
                String url = "http://abs.books.example/svc/u/p/api.php?Act=reward&key=" + "AR100" + "&bookId=" + activity.reader.getBookId();
                Online.startOnlineURL(activity, url, false);
                break;
            case 20:
                // Only the first bookmark stored at the reader's current position is removed. With
                // no match, nothing is deleted or logged.
                if (activity.reader.hasBookmark()) {
                    ArrayList<BookMark> bookMarks = DBAdapter.getInstance().queryBookMarksByPosition(activity.reader.getBookItem().mID, activity.reader.getPosition());
                    if ((bookMarks != null) && (bookMarks.size() > 0)) {
                        BookMark bookMark = bookMarks.get(0);
                        // The bookmark goes to syncBookmark before its row is deleted, so the sync
                        // call still gets the full BookMark.
                        activity.syncBookmark(activity.cartoonId, bookMark);
                        DBAdapter.getInstance().deleteBookMark(bookMark.id);
                        BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "cartoon_more_delete_bookmark", "book_id", (TextUtils.isEmpty(activity.cartoonId) ? "null" : activity.cartoonId)));
                    }
                }
                break;
            case 21:
                Bundle bundle = new Bundle();
                bundle.putString(BookDetailFragment.authorKey, activity.reader.getBookItem().mAuthor);
                bundle.putString(BookDetailFragment.bookIdKey, activity.cartoonId);
                // Opens fragment type 1 with the author and cartoon id under BookDetailFragment's
                // two keys.
                BookStoreFragmentManager.getInstance().startFragment(1, bundle);
                break;
            case 33:
                activity.mControl.dissmiss(menuId);
                // The activity finishes 200 ms after the menu is dismissed, through
                // FinishActivityTask on the activity's handler.
                activity.mHandler.postDelayed(new FinishActivityTask(this), 200L);
                break;
            case 34:
                activity.mControl.dissmiss(menuId);
                // The download screen gets the reader's book id and toType 0. The slide transition
                // is applied to whatever APP reports as the current activity.
                Intent intent = new Intent(activity.getApplicationContext(), ActivityCartoonDownloadNew.class);
                intent.putExtra("bookId", activity.reader.getBookId());
                intent.putExtra("toType", 0);
                activity.startActivity(intent);
                Activity currActivity = APP.getCurrActivity();
                Util.overridePendingTransition(currActivity, R.anim.push_left_in, R.anim.push_left_out);
                BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "cartoon_download", "book_id", (TextUtils.isEmpty(activity.cartoonId) ? "null" : activity.cartoonId)));
                BEvent.event("dwnBar_click");
                break;
            case 35:
                activity.mControl.dissmiss(menuId);
                // The comments page opens 250 ms after dismissal. OpenCommentsTask reads the book
                // and chapter ids when it runs, not at posting time.
                task = new OpenCommentsTask(this);
                activity.mHandler.postDelayed(task, 250L);
                HashMap<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("bid", activity.reader.getBookId());
                eventParams.put("cid", String.valueOf(activity.reader.getChapterId()));
                BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "cartoon_comment", "book_id", (TextUtils.isEmpty(activity.cartoonId) ? "null" : activity.cartoonId)));
                BEvent.event("coment_view", eventParams);
                break;
            case 36:
                BEvent.event("funcbar_more");
                // i is the menu width (196 dp), j is the screen width in pixels, and k is a 4 dp
                // value passed right after x to showMenu.
                int i = Util.dipToPixel(APP.getAppContext(), 196);
                int j = DeviceInfor.DisplayWidth(activity);
                int k = Util.dipToPixel(APP.getAppContext(), 4);
                // keep the menu inside the screen width
                if (j - (x + i) < 0) {
                    // Example at 3x density: j=1080, i=588 and x=700 give 1080-1288, which is
                    // below 0, so x becomes 1080-588-12=480.
                    x = j - i - Util.dipToPixel(APP.getAppContext(), 4);
                }
                // Any earlier share image for the current position is deleted before the current
                // page bitmap is captured for the menu.
                FILE.delete(CartoonUtils.getShareCartoonPicPath(activity.reader.getPosition()));
                bitmap = activity.getCurrentPageBitmap();
                // The helper needs a numeric book id, and this same listener is passed to
                // showMenu.
                menuHelper = new ReadMenuHelper(Integer.parseInt(activity.reader.getBookId()));
                menuHelper.showMenu(activity, activity.mControl, this, false, x, k, i, bitmap);
                BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "cartoon_more", "book_id", (TextUtils.isEmpty(activity.cartoonId) ? "null" : activity.cartoonId)));
                break;
            case 38:
                bitmap = activity.getCurrentPageBitmap();
                // Shares the current page bitmap together with the book row looked up by the
                // reader's numeric book id.
                activity.shareBookPage(bitmap, DBAdapter.getInstance().queryBookID(Integer.parseInt(activity.reader.getBookId())));
                break;
        }
    }
}
