/*
 * Handles the bottom bar buttons by their tag: TTS opens the speech window, AUTO starts auto
 * scroll when the current page allows it, and SCREEN switches orientation. Each check calls equals
 * on the constant, so a null or unknown tag does nothing.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.AutoScrollTipManager;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.task.TaskMgr;

import java.util.HashMap;

class ReadBottomClickListener implements View.OnClickListener
{
   final Activity_BookBrowser_TXT activity;

   ReadBottomClickListener (Activity_BookBrowser_TXT txt) 
   {
      activity = txt;
   }

    @Override
    public void onClick(View v)
    {
        String action = (String) v.getTag();
        if ("TTS".equals(action))
        {
            // Index 0 is passed to the speech window.
            activity.showTtsWindow(0);
        }
        else
        {
            if ("AUTO".equals(action))
            {
                // Auto scroll is refused with a toast on a fee page, in two-page layout or in
                // vertical layout, checked in that order, so only the first match is shown.
                if (activity.layoutCore.isHtmlFeePageCur())
                {
                    APP.showToast(R.string.fee_page_TTS_toast);
                }
                else if (activity.layoutCore.isTwoPage())
                {
                    APP.showToast(APP.getString(R.string.double_flip_not_import_autoreading));
                }
                else if (activity.book.isVerticalLayout())
                {
                    APP.showToast(APP.getString(R.string.vertical_layout_not_import_autoreading));
                }
                else
                {
                    // An exception while reading the speed or logging is dropped, and auto scroll
                    // still starts below.
                    try
                    {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("tg", String.valueOf(1));
                        map.put("val", String.valueOf(ConfigMgr.getInstance().getReadConfig().mAutoScrollSpeed));
                        BEvent.event("bkmu08", map);
                    }
                    catch (Exception e)
                    {
                    }

                    // Feature task 11 is recorded and a scroll tip may show before the layout core
                    // is asked to try auto scroll.
                    TaskMgr.getInstance().addFeatureTask(11);
                    AutoScrollTipManager.getInstance().showScrollTipIfDue();
                    activity.layoutCore.onTryStartAutoScroll();
                }
            }
            else
            {
                if ("SCREEN".equals(action))
                {
                    activity.switchScreenDirection();
                }
            }
        }
    }

}
