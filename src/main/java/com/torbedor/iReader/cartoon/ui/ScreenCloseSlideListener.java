/*
 * Applies a choice from the screen-off or rest-reminder context menu. The menu is closed, the
 * chosen item is read from the view's tag, and its id selects a branch. Ids 16 to 19 set the
 * screen-close option; ids 20 to 23 set the sleep option and log a "breakTips_mode" event. The
 * settings view is refreshed after any id.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;

import java.util.HashMap;

class ScreenCloseSlideListener implements ListenerSlideText {

    private final ActivitySettingCartoon activity;
    private final ZYContextMenu menu;

    ScreenCloseSlideListener(ActivitySettingCartoon activity, ZYContextMenu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public void onSlideClick(View view) {
        menu.dismiss();
        // The tag must hold an Aliquot; the click view is expected to be a context menu item.
        Aliquot aliquot = (Aliquot) view.getTag();
        // Set by the first branch taken, so later branches in the fall-through skip their own
        // work.
        String res = null;
        // 各选项依次贯穿到所在分组的最后一个分支
        switch (aliquot.mAliquotId) {
            // Example: id 17 sets "5" and its description, falls through 18 and 16 because res is
            // set, and reaches 19, where only the option is saved.
            case 17:
                res = "5";
                Util.setContentDesc(view, "screen_close/5分钟");
            case 18:
                if (res == null) {
                    res = "15";
                    Util.setContentDesc(view, "screen_close/15分钟");
                }
            case 16:
                if (res == null) {
                    res = "sys";
                    Util.setContentDesc(view, "screen_close/系统");
                }
            case 19:
                if (res == null) {
                    Util.setContentDesc(view, "screen_close/常亮");
                }
                // Saves the item's value, not res; res only decides which description was set.
                activity.configChanger.setScreenCloseOption(aliquot.mAliquotValue);
                break;
            case 20:
                res = "45";
                Util.setContentDesc(view, "sleep_time/45分钟");
            case 21:
                if (res == null) {
                    res = "90";
                    Util.setContentDesc(view, "sleep_time/90分钟");
                }
            case 22:
                if (res == null) {
                    res = "120";
                    Util.setContentDesc(view, "sleep_time/120分钟");
                }
            // Example: id 21 sets "90", passes 22, and here logs set=90; entering at 23 directly
            // logs "0" and the "off" description.
            case 23: {
                String value = res == null ? "0" : res;
                if (res == null) {
                    Util.setContentDesc(view, "sleep_time/关闭");
                }
                activity.configChanger.setSleepOption(aliquot.mAliquotValue);
                HashMap<String, String> properties = new HashMap<String, String>();
                properties.put("set", value);
                BEvent.event("breakTips_mode", properties);
                break;
            }
            default:
                break;
        }
        // Runs for any id, including unknown ones.
        activity.refreshView();
    }
}
