/*
 * Starts the share flow for the current book item on the current activity, at the reading menu's
 * share position, with invite content switched on. It then closes the reader's navigation bar. The
 * menu bar listener posts it with a delay.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Platform.Share.ShareStatusBook;
import com.torbedor.iReader.Platform.Share.ShareUtil;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.SystemBarUtil;

class ShareBookTask implements Runnable
{
   final BookMenuBarListener parent;

   ShareBookTask (BookMenuBarListener listener) 
   {
      parent = listener;
   }

    @Override
    public void run()
    {
        ShareStatusBook ss = new ShareStatusBook();
        ss.mIsContainInvite = true;
        ss.onShareBook(parent.holder.browser.book.getBookItem(), APP.getCurrActivity(), ShareUtil.getPosReadingMenu());
        
        SystemBarUtil.closeNavigationBar(parent.holder.browser);
    }
}
