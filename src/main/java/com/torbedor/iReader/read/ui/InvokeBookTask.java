/*
 * Opens the reader's search window when run, after the menu bar listener posts it with a delay.
 */
package com.torbedor.iReader.read.ui;

class InvokeBookTask implements Runnable
{
   final BookMenuBarListener parent;

   InvokeBookTask (BookMenuBarListener listener) 
   {
      parent = listener;
   }

    @Override
    public void run()
    {
        parent.holder.browser.showSearchWindow();
    }
}
