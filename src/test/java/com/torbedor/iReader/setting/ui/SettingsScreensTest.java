package com.torbedor.iReader.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.ui.ActivityAbout;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.service.ScreenFilterService;
import com.torbedor.iReader.tools.LanguageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

/** The settings screens: each choice is kept in the configuration the rest of the app reads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void mainSettingsKeepAutoNightModeAndOpenTheirScreens() {
        ActivitySettingAbroad settings = Robolectric.buildActivity(ActivitySettingAbroad.class).setup().get();
        boolean auto = ConfigMgr.getInstance().getGeneralConfig().mAutoNightMode;

        settings.autoNightModeSwitch.performClick();
        assertEquals(!auto, ConfigMgr.getInstance().getGeneralConfig().mAutoNightMode);

        settings.readControlItem.performClick();
        assertEquals(ActivitySettingRead.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.showAboutItem.performClick();
        assertEquals(ActivityAbout.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readingControlsAreKept() {
        ActivitySettingRead read = Robolectric.buildActivity(ActivitySettingRead.class).setup().get();
        boolean volumeKeys = ConfigMgr.getInstance().getReadConfig().mEnableVolumeKey;
        boolean tapAnywhere = ConfigMgr.getInstance().getReadConfig().mEnableFullScreenNextPage;

        read.soundKeySwitch.performClick();
        read.fullscreenSwitch.performClick();

        assertEquals(!volumeKeys, ConfigMgr.getInstance().getReadConfig().mEnableVolumeKey);
        assertEquals(!tapAnywhere, ConfigMgr.getInstance().getReadConfig().mEnableFullScreenNextPage);
    }

    @Test
    public void eyeProtectionFromTheReadingSettingsStartsTheScreenFilter() {
        ShadowSettings.setCanDrawOverlays(true);
        ConfigMgr.getInstance().getReadConfig().changeProtectEyes(false);
        ActivitySettingDefault settings = Robolectric.buildActivity(ActivitySettingDefault.class).setup().get();

        settings.protectEyesSlider.performClick();
        settings.overlayHelper.switchButton.performClick();

        assertTrue(ConfigMgr.getInstance().getReadConfig().mProtectEyes);
        assertTrue(startedServices().contains(ScreenFilterService.class.getName()));
        assertEquals(settings.getString(R.string.setting_protect_eyes_model_on),
                settings.protectEyesSlider.getValueTextView().getText().toString());
    }

    @Test
    public void aChosenLanguageIsSavedAndTheSettingsAreClosed() {
        final List<String> heard = new ArrayList<String>();
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter(ActivitySettingLanguage.FINISH_ACTION));
        ActivitySettingLanguage language = Robolectric.buildActivity(ActivitySettingLanguage.class).setup().get();

        ListView list = (ListView) language.findViewById(R.id.setting_langguage_listview);
        shadowOf(list).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LanguageUtil.getLanguageCode("繁體中文"), LanguageUtil.getSavedLanguage());
        assertEquals(1, heard.size());
    }

    @Test
    public void notificationChoicesAreKept() {
        ActivitySettingNotification notifications = Robolectric.buildActivity(ActivitySettingNotification.class).setup().get();
        boolean events = ConfigMgr.getInstance().getGeneralConfig().mEnableActivityNotify;
        boolean updates = ConfigMgr.getInstance().getGeneralConfig().mEnableUpdateNotify;

        notifications.activitySwitch.performClick();

        assertEquals(!events, ConfigMgr.getInstance().getGeneralConfig().mEnableActivityNotify);
        assertEquals(updates, ConfigMgr.getInstance().getGeneralConfig().mEnableUpdateNotify);
    }

    private static List<String> startedServices() {
        List<String> names = new ArrayList<String>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }
}
