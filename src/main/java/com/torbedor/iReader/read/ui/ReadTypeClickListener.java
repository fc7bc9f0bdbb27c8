/*
 * Applies a page turn effect picked in the read type window, with the choice taken from the
 * clicked view's Integer tag. Index 3 is refused with a toast when the book is in vertical layout.
 * Otherwise the window's icons, the config changer and the layout core are updated in turn. The
 * activity then schedules its delayed action.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.ui.window.WindowReadType;

class ReadTypeClickListener implements View.OnClickListener
{
    final WindowReadType readType;
    final Activity_BookBrowser_TXT activity;

   ReadTypeClickListener (Activity_BookBrowser_TXT txt, WindowReadType type) 
   {
      activity = txt;
      readType = type;
   }

    @Override
    public void onClick(View v)
    {
        // The tag must be an Integer, and a null tag throws when unboxed.
        int index = (Integer) v.getTag();
        // 3 is the scroll mode
        if (index == 3 && activity.book.isVerticalLayout())
        {
            APP.showToast(APP.getString(R.string.vertical_layout_not_import_Flipreading));
        }
        else
        {
            readType.updatePageEffectIcons(v, index);
            BEvent.event("mu050804", index);

            activity.configChanger.setEffectMode(index);
            // Index 3 pairs with the Scroll turn mode, and every other index uses Read.
            if (index == 3)
            {
                activity.configChanger.setTurnMode(Config_Read.PageTurnMode.Scroll);
            }
            else
            {
                activity.configChanger.setTurnMode(Config_Read.PageTurnMode.Read);
            }
            // The layout core gets the same index after the config, then reloads its turn effect.
            activity.layoutCore.setConfigEffectMode(index);
            activity.layoutCore.reloadTurnEffect();

            activity.scheduleDelayedAction();
        }
    }
    
}
