/*
 * Runs the add-bookmark action for the page on screen when the book menu bar listener posts it
 * after a delay. It asks the book whether a bookmark already exists there and, if not, tries to
 * add one. On success it gives the book's bookmark list to the highlighter and may redraw the
 * page. In every case it then shows a toast and closes the navigation bar, reaching the activity
 * only through the listener's holder.
 */
package com.torbedor.iReader.read.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.task.TaskMgr;

class AddBookmarkTask implements Runnable
{
   final BookMenuBarListener parent;

   AddBookmarkTask (BookMenuBarListener listener) 
   {
      parent = listener;
   }

    @Override
    public void run()
    {
        // Starts as the failure text, and only the successful-add branch switches it to success,
        // so an existing bookmark and a failed add both end in the failure toast.
        int toast = R.string.toast_read_add_mark_fail;
        parent.holder.browser.layoutCore.getPosition();
        TaskMgr.getInstance().addFeatureTask(7);
        if (parent.holder.browser.book.hasBookMark(null, 0, 0))
        {
            // a bookmark already exists on this page, the fail toast is shown
        }
        else if (parent.holder.browser.book.addBookMark(null, 0, 0))
        {
            if(parent.holder.browser.highLighter != null)
                parent.holder.browser.highLighter.setBookMarks(parent.holder.browser.book.getBookMarks());
            // The page is redrawn unless effect mode is 3 on a single, horizontal page that needs
            // no full refresh.
            if (ConfigMgr.getInstance().getReadConfig().mBookEffectMode != 3
                    || parent.holder.browser.layoutCore.isTwoPage()
                    || parent.holder.browser.book.needsFullRefresh()
                    || ConfigMgr.getInstance().getReadConfig().mIsVLayout)
                parent.holder.browser.layoutCore.onRefreshPage(false);
            toast = R.string.toast_read_add_mark_success;
            
            BEvent.gaEvent("Activity_BookBrowser_TXT", "button_press", "bookmark_more", null);
        }
        // Shown whichever branch ran, followed by closing the navigation bar.
        APP.showToast(parent.holder.browser.getResources().getString(toast));
        SystemBarUtil.closeNavigationBar(parent.holder.browser);
    }
}
