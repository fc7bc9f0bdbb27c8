/*
 * Closes the reader's navigation bar whenever a window reporting to this listener closes; opening
 * a window does nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class WindowStatusListener2 implements ListenerWindowStatus
{
   final Activity_BookBrowser_TXT activity;

   WindowStatusListener2 (Activity_BookBrowser_TXT txt) 
   {
      activity = txt;
   }

    @Override
    public void onOpened(int windowId)
    {
    }

    @Override
    public void onClosed(int windowId)
    {
        SystemBarUtil.closeNavigationBar(activity);
    }
}
