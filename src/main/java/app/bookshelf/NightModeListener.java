/*
 * Toggles night mode when the discover page's switch changes. The new state comes from the current
 * general config, not from isChecked: an enabled config switches night mode off and a disabled one
 * switches it on, each logging its own analytics event. Automatic switching is turned off first,
 * and a night-mode snackbar is shown on the fragment's activity afterwards.
 */
package app.bookshelf;

import android.widget.CompoundButton;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.theme.NightThemeManager;

class NightModeListener implements CompoundButton.OnCheckedChangeListener {
    final FoundFragment fragment;
    
    NightModeListener(FoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        NightThemeManager.autoSwitchEnabled = false;
        ConfigChanger changer = new ConfigChanger();
        if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            changer.switchNightMode(false, false, true);
            BEvent.umEvent("discover_operation", UmengParams.buildParams("operation", "click_nightmode", "isEnable", "false"));
        } else {
            changer.switchNightMode(true, false, true);
            BEvent.gaEvent("homepage", "discover", "nightmode", null);
            BEvent.umEvent("discover_operation", UmengParams.buildParams("operation", "click_nightmode", "isEnable", "true"));
        }
        NightThemeManager.showNightSnackbar(this.fragment.getActivity());
    }
}
