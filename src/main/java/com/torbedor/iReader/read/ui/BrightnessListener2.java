/*
 * Reacts to the brightness and night controls of the TXT reader's menu bar, reaching the reader
 * through the ShowReadMenuTask that created it. The system-brightness switch saves the choice
 * through configChanger, then applies either the system brightness or the reader's own brightness.
 * The night switch turns off automatic theme switching and changes the theme at the current book
 * position. Both switches report an analytics event.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.theme.NightThemeManager;
import com.torbedor.iReader.ui.window.ListenerBright;

class BrightnessListener2 implements ListenerBright {

    final ShowReadMenuTask showMenuTask;

    BrightnessListener2(ShowReadMenuTask showReadMenuTask){

        this.showMenuTask=showReadMenuTask;
    }

    @Override
    public void onSwitchSys(boolean isOn) {

        showMenuTask.browser.configChanger.enableAutoBrightness(isOn);

        // The branch reads the stored config after enableAutoBrightness has written it, so it
        // follows the saved value rather than isOn directly.
        if (ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness) {//自动亮度

            showMenuTask.browser.setBrightnessToSystem();

            BEvent.event("bkmu0703", 1);

        } else {//非自动亮度

            showMenuTask.browser.updateBrightness();

            BEvent.event("bkmu0703", 0);
        }
    }

    @Override

    public void onChangeBright(float br) {
    }

    @Override

    public void onSwitchNight(boolean isNight) {

        NightThemeManager.autoSwitchEnabled = false;

        NightThemeManager.showNightSnackbar(showMenuTask.browser);//夜间模式提示

        showMenuTask.browser.configChanger.changeNightMode(isNight, showMenuTask.browser.book.getPosition(), true);

        // The second argument is 1 for night and 0 for day, the same encoding bkmu0703 uses for
        // auto brightness.
        BEvent.event("bkmu0701", isNight ? 1 : 0);

        if (isNight) {

            BEvent.umEvent("book_reading_operation",UmengParams.buildParams("operation", "book_night", "book_id",showMenuTask.browser.getBookIdForLog(), "book_name",showMenuTask.browser.getBookNameForLog()));

        }else{

            BEvent.umEvent("book_reading_operation",UmengParams.buildParams("operation", "book_light", "book_id",showMenuTask.browser.getBookIdForLog(), "book_name",showMenuTask.browser.getBookNameForLog()));
        }
    }
}
