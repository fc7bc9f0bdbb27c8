/*
 * Deletes the bookmark on the current page when run, after the menu bar listener posts it with a
 * delay. It searches the highlighter's bookmark list, not the book's, for the first mark whose
 * position lies on the current page. It then deletes that mark from the book, updates the
 * highlighter and may redraw the page.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Config.ConfigMgr;

class RemoveBookmarkTask implements Runnable
{
   final BookMenuBarListener parent;

   RemoveBookmarkTask (BookMenuBarListener listener) 
   {
      parent = listener;
   }

    @Override
    public void run()
    {
        BookMark bm = null;
        // Only the first match is taken, so with several bookmarks on one page the rest remain.
        for (BookMark b : parent.holder.browser.highLighter.getBookMarks())
            if (parent.holder.browser.layoutCore.isPositionInCurPage(b.position))
            {
                bm = b;
                break;
            }
        if (bm != null)
        {
            // On success the mark leaves the highlighter's list and the chapter highlight is
            // saved; on failure the highlighter reloads the book's list so the two agree.
            if (parent.holder.browser.book.deleteBookMark(bm))
            {
                parent.holder.browser.highLighter.getBookMarks().remove(bm);
                parent.holder.browser.onSaveChapterHighlight(bm);
            } 
            else
            {
                parent.holder.browser.highLighter.setBookMarks(parent.holder.browser.book.getBookMarks());
            }

            // Same redraw condition as adding a bookmark, but onRefreshPage gets true here.
            if (ConfigMgr.getInstance().getReadConfig().mBookEffectMode != 3
                    || parent.holder.browser.layoutCore.isTwoPage()
                    || parent.holder.browser.book.needsFullRefresh()
                    || ConfigMgr.getInstance().getReadConfig().mIsVLayout)
                parent.holder.browser.layoutCore.onRefreshPage(true);
        }
        // The navigation bar closes even when no bookmark was found on the page.
        SystemBarUtil.closeNavigationBar(parent.holder.browser);
    }
}
