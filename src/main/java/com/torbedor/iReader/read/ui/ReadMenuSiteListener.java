/*
 * Handles a tap on an item of the reading "more" menu. The second window and the main menu window
 * are closed first, then the item's id picks the action. Most ids forward a code to the helper's
 * menu-bar listener. The font screen and the HTML settings screen open through runnables posted
 * 300 ms later, and id 23 passes the book id to APP.processBookshelfBatch.
 */
package com.torbedor.iReader.read.ui;

import android.app.Activity;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.window.ListenerSite;
import com.torbedor.iReader.ui.window.WindowControl;
import com.torbedor.iReader.ui.window.WindowUtil;

import java.util.HashMap;

/**
 * 阅读更多菜单点击监听
 *
 */
class ReadMenuSiteListener implements ListenerSite {

    final ReadMenuHelper helper;

    final WindowControl control;

    final Activity activity;

    ReadMenuSiteListener(ReadMenuHelper helper, WindowControl control, Activity activity) {
        this.helper = helper;
        this.control = control;
        this.activity = activity;
    }

    @Override
    public void onSite(MenuItem item) {
        control.dissmiss(WindowUtil.ID_WINDOW_SECOND);
        control.dissmiss(WindowUtil.ID_WINDOW_MENU);
        switch (item.mId) {
            // 字体
            case 1:
                APP.getCurrHandler().postDelayed(new OpenFontsRunnable(this), 300);
                break;
            case 25: 
            	helper.readMenuListener.onMenuBar(0, 18, 0, 0);
                break;
            // 添加书签
            case 21: 
            	helper.readMenuListener.onMenuBar(0, 3, 0, 0);
                break;
            //分享
            case 19: 
            	// The share image and dialog are prepared first, then code 17 is forwarded to the
            	// listener.
            	helper.shareBook();
            	helper.readMenuListener.onMenuBar(0, 17, 0, 0);
            	break;
            case 20: 
            	helper.readMenuListener.onMenuBar(0, 2, 0, 0);
            	break;
            // 设置
            case 7: 
            	// The TXT reader shows its own settings window at once, the HTML reader opens the
            	// settings activity after 300 ms, and any other activity gets nothing.
            	if(activity instanceof Activity_BookBrowser_TXT)
            		((Activity_BookBrowser_TXT)activity).showSettingWindow();
            	else if(activity instanceof Activity_BookBrowser_HTML)
            	{
            	    APP.getCurrHandler().postDelayed(new OpenSettingRunnable(this), 300);
            	}
                break;
            case 32:
            	helper.readMenuListener.onMenuBar(0, 20, 0, 0);
            	break;
            case 33:
            	helper.readMenuListener.onMenuBar(0, 21, 0, 0);
            	break;
            case 23:
            	// Only books with a positive id are handled. The event map marks the page as "2"
            	// before the id is passed as a one-element string array.
            	if(helper.bookItem.mBookID > 0){
            		HashMap<String, String> map = new HashMap<String, String>();
            		map.put("page", "2");
            		BEvent.event("bklistPlus_click", map);
            		APP.processBookshelfBatch(new String[]{String.valueOf(helper.bookItem.mBookID)}, null);
            	}
            	break;
			default:
				break;
        }
    }
}
