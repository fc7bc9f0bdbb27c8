/*
 * Finishes the reader activity when run, as the delayed back action posted by the menu bar
 * listener.
 */
package com.torbedor.iReader.read.ui;

class FinishActivityTask implements Runnable
{
   final BookMenuBarListener parent;

   FinishActivityTask (BookMenuBarListener listener) 
   {
      parent = listener;
   }

    @Override
    public void run()
    {
        parent.holder.browser.finish();
    }
}
