/*
 * Handles clicks in the reading menu's item list by item id, opening the matching window on the
 * reader activity reached through ShowReadMenuTask. Most items act at once. The catalog opens
 * through OpenCatalogTask after 200 ms, and the extended settings through OpenSettingTask on a
 * later pass of the handler. Presses are ignored, and an id with no matching case does nothing.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.window.MenuItemActionListener;

class MenuItemClickListener implements MenuItemActionListener
{
   final ShowReadMenuTask holder;

   MenuItemClickListener (ShowReadMenuTask task) 
   {
      holder = task;
   }

    @Override
    public void onMenuItemPressed(MenuItem item, View view)
    {
    }

    @Override
    public void onMenuItemClicked(MenuItem item, View view)
    {
        // A null item is dropped before the switch reads its id.
        if (item == null)
            return;
        switch (item.mId)
        {
            case 2:
                holder.browser.showReadTypeWindow();
                break;
            // The catalog case closes the navigation bar first, then posts the catalog opening
            // with a 200 ms delay, logging straight away.
            case 5:
                SystemBarUtil.closeNavigationBar(holder.browser);
                holder.browser.mHandler.postDelayed(new OpenCatalogTask(this), 200);
                BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "cartoon_chapter","book_id", 
                        holder.browser.getBookIdForLog(),"book_name", holder.browser.getBookNameForLog()));
                break;
            case 3:
                holder.browser.showProgressWindow();
                break;
            case 4:
                holder.browser.showBrightWindow();
                break;
            case 6:
                holder.browser.showStyleWindow();
                break;
            // The settings window opens before the event is logged.
            case 1:
                holder.browser.showSettingWindow();

                BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "book_setting", "book_id", holder.browser.getBookIdForLog(), "book_name", 
                        holder.browser.getBookNameForLog()));
                break;
            // Switches screen orientation, the same call the bottom bar's SCREEN button makes.
            case 9:
                holder.browser.switchScreenDirection();
                break;
            // OpenSettingTask is given the activity itself rather than this listener, and is
            // posted with no delay.
            case 7:
                holder.browser.mHandler.post(new OpenSettingTask(holder.browser));
                BEvent.umEvent("book_reading_operation", UmengParams.buildParams("operation", "book_more_setting", "book_id", holder.browser.getBookIdForLog(), "book_name",
                        holder.browser.getBookNameForLog()));
                break;
        }
    }
}
