/*
 * When run after the item listener's delay, it logs the catalog event and opens the book dialog
 * with false, reading the activity through the listener's holder.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class OpenCatalogTask implements Runnable
{
   final MenuItemClickListener parent;

   OpenCatalogTask (MenuItemClickListener listener) 
   {
      parent = listener;
   }

    @Override
    public void run()
    {
        BEvent.event("bkmu_catalog");
        parent.holder.browser.initBookDialog(false);
    }
}
