/*
 * Applies an item picked in the reading style window: type 1 is a background theme, type 2 a
 * layout format, and other types are ignored. Themes also update the night flags in both configs.
 * Formats set the layout and its matching style, then refresh the page.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.ThemeItem;
import com.torbedor.iReader.ui.extension.view.listener.ItemSelectListener;
import com.torbedor.iReader.ui.window.WindowReadStyle;

class ReadStyleSelectListener implements ItemSelectListener {

	final Activity_BookBrowser_TXT activity;
	final WindowReadStyle style;

	ReadStyleSelectListener(Activity_BookBrowser_TXT activity, WindowReadStyle style) {
		this.activity = activity;
		this.style = style;
	}

	@Override
	public void onStyleChanged(ThemeItem itm, int iType) {
		switch (iType) {
		case 1:// theme
			activity.configChanger.changeTheme(itm.name);
			// A name starting with theme_bg_yejian counts as a night theme; any other theme
			// records the current mUseTheme and turns night off.
			if (itm.name.startsWith("theme_bg_yejian")) {// night
				ConfigMgr.getInstance().getReadConfig().changeReadNight(itm.name);
				ConfigMgr.getInstance().getGeneralConfig().changeNight(true);
			} else {
				ConfigMgr.getInstance().getGeneralConfig().changeReadStyleRec(ConfigMgr.getInstance().getReadConfig().mUseTheme);
				ConfigMgr.getInstance().getGeneralConfig().changeNight(false);
			}
			BEvent.event("bkmu0601", itm.title);
			// theme_user picked as a theme opens image selection for a custom background.
			if (itm.name.equalsIgnoreCase("theme_user")) {
				activity.selectLocalImage(activity.book.getBookPath());// 显示用户自定义背景
			}
			break;
		case 2:// format
			activity.configChanger.changeLayout(itm.name);
			// The style name is looked up from the window's layout config for the same item, and
			// the page is redrawn only after both layout and style are set.
			ThemeItem fTheme = style.findLayoutConfig(itm.name);
			activity.configChanger.changeStyle(fTheme.name);
			activity.layoutCore.onRefreshPage(true);
			BEvent.event("bkmu0604", itm.name);
			// theme_user picked as a format opens the custom distance window instead.
			if (itm.name.equalsIgnoreCase("theme_user")) {
				activity.showCustomDistanceWindow(null);
			}
			break;
		}
	}
}
