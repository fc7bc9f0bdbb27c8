/*
 * Applies a style chosen on the font settings page. Operation 1 switches the color theme and the
 * general config's night state. Operation 2 switches the layout and its matching style, then
 * redraws the page. Both send analytics, and a theme_user name also opens the matching custom
 * window. Any other operation value does nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.ThemeItem;
import com.torbedor.iReader.ui.extension.view.listener.ItemSelectListener;
import com.torbedor.iReader.ui.window.WindowReadSettingView;

class ThemeSelectListener implements ItemSelectListener {

    final Activity_BookBrowser_TXT activity;
    final WindowReadSettingView.FontSettingPage settingView;

    ThemeSelectListener(Activity_BookBrowser_TXT participant, WindowReadSettingView.FontSettingPage holder) {
        activity = participant;
        settingView = holder;
    }

    @Override
    public void onStyleChanged(ThemeItem view, int operation) {
        switch (operation) {
            case 1:
                activity.configChanger.themeTo(view.name);
                // activity.book must be non-null here. The GA event goes only to book items with a
                // positive mBookID.
                if (activity.book.getBookItem().mBookID > 0) {
                    BEvent.gaEvent("Activity_BookBrowser_TXT", "change_bg", view.name, null);
                }
                // Names starting with theme_bg_yejian count as night themes: the read config
                // records the night theme and the general config turns night on. Any other theme
                // is stored as the day style from the just-updated mUseTheme, and night turns off.
                if (view.name
                        .startsWith("theme_bg_yejian")) {
                    ConfigMgr.getInstance().getReadConfig().changeReadNight(view.name);
                    ConfigMgr.getInstance().getGeneralConfig().changeNight(true);
                } else {
                    ConfigMgr.getInstance().getGeneralConfig()
                            .changeReadStyleRec(ConfigMgr.getInstance().getReadConfig().mUseTheme);
                    ConfigMgr.getInstance().getGeneralConfig().changeNight(false);
                }
                BEvent.event("bkmu0601", view.name);
                if (view.name.equalsIgnoreCase("theme_user")) {
                    activity.showCustomWindow();
                }
                break;
            case 2:
                if (activity.book.getBookItem().mBookID > 0) {
                    BEvent.gaEvent("Activity_BookBrowser_TXT", "change_row", view.title, null);
                }
                activity.configChanger.layoutTo(view.name);
                // findStyle looks up the style by the same name just given to layoutTo; it must
                // return non-null or style.name throws.
                ThemeItem style = settingView.findStyle(view.name);
                activity.configChanger.changeStyle(style.name);
                // onRefreshPage(true) redraws the page with the new layout and style.
                activity.layoutCore.onRefreshPage(true);
                BEvent.event("bkmu0604", view.name);
                if (view.name.equalsIgnoreCase("theme_user")) {
                    activity.showCustomDistanceWindow(null);
                }
                break;
        }
    }
}
