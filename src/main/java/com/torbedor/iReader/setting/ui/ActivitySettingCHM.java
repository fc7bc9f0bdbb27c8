/*
 * Shows reading-display settings (immersive mode, system status bar, light and sleep timer rows,
 * and a separate protect-eyes row), all backed by the read config from ConfigMgr. onCreate finds,
 * styles and wires the views once. onResume calls clearCurrentActivity to reload each row's state
 * from the config, so choices made in menus or on other screens show on return. The slide rows
 * share one CHMSlideClickListener, and showContextMenu builds the ZYContextMenu pickers those rows
 * open. The result for request code 21 (overlay permission) is passed to eyesProtectManager when
 * it is set.
 */
package com.torbedor.iReader.setting.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SlideText;
import com.torbedor.iReader.View.box.Line_SwitchButton;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;
import com.torbedor.iReader.ui.extension.view.SettingGroupLinearLayout;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import java.util.ArrayList;

public class ActivitySettingCHM extends ActivityBase {
    ZYTitleBar titleBar;
    Line_SwitchButton immersiveSwitch; // 沉浸式
    Line_SwitchButton systemBarSwitch; // 系统状态栏

    Line_SlideText sleepItem; // 定时设置
    Line_SlideText lightItem;
    Line_SlideText protectEyesItem; // 护眼模式（单独分组）

    ConfigChanger configChanger;

    /**
     * Every use in this class is null-checked, and onDestroy clears it.
     */
    ProtectEyesController eyesProtectManager;

    /**
     * Built as the object is constructed, before onCreate, and it keeps a reference to this
     * activity.
     */
    private ListenerSlideText slideTextListener = new CHMSlideClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_chm);
        configChanger = new ConfigChanger();
        titleBar = (ZYTitleBar) findViewById(R.id.public_top);
        titleBar.setTitleRes(R.string.setting);

        SettingGroupLinearLayout groupOther = (SettingGroupLinearLayout) findViewById(R.id.group_title_id_other);
        groupOther.setGroupTitle(R.string.setting_title_group_other);
        initMainItems();
        // Must run in onCreate, because clearCurrentActivity (called from onResume, which comes
        // later) dereferences protectEyesItem, which this method sets.
        initProtectEyesItem();
        // The shake runs only when immersive display is off, the device supports it, and the
        // stored "guideImmersive" value equals 4. It is posted on mHandler with a 300 ms delay so
        // the layout is in place first.
        if (!ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive && DeviceInfor.isCanImmersive(getApplicationContext())
                && SPHelperTemp.getInstance().getInt("guideImmersive", 0) == 4) {
            mHandler.postDelayed(new ShakeAnimationRunnable(this), 300L);
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every row from the config on each resume, including the first one after
        // onCreate.
        clearCurrentActivity();
        BEvent.gaSendScreen("ActivitySettingCHM");
    }

    private void initMainItems() {
        sleepItem = (Line_SlideText) findViewById(R.id.setting_sleep_id);
        lightItem = (Line_SlideText) findViewById(R.id.setting_light_id);
        systemBarSwitch = (Line_SwitchButton) findViewById(R.id.setting_read_show_state_id);
        systemBarSwitch.setTitleId(R.string.setting_showState);
        systemBarSwitch.setIcon(R.drawable.taskbar);
        immersiveSwitch = (Line_SwitchButton) findViewById(R.id.setting_read_show_immersive_id);
        // On devices without immersive support the row is hidden with GONE, so it takes no space;
        // its listener is still attached.
        if (DeviceInfor.isCanImmersive(getApplicationContext())) {
            immersiveSwitch.setVisibility(View.VISIBLE);
        } else {
            immersiveSwitch.setVisibility(View.GONE);
        }
        immersiveSwitch.setListenerCheck(new ImmersiveSwitchListener(this));
        immersiveSwitch.setIcon(R.drawable.setting_immersive_icon);
        immersiveSwitch.setTitleId(R.string.setting_show_immersive);
        sleepItem = (Line_SlideText) findViewById(R.id.setting_sleep_id);
        lightItem = (Line_SlideText) findViewById(R.id.setting_light_id);
        sleepItem.setIcon(R.drawable.remind);
        lightItem.setIcon(R.drawable.display_switch);
        sleepItem.setRightIcon(R.drawable.arrow_next);
        lightItem.setRightIcon(R.drawable.arrow_next);
        sleepItem.setListenerSlideText(slideTextListener);
        lightItem.setListenerSlideText(slideTextListener);
        systemBarSwitch.setListenerCheck(new SysBarSwitchListener(this));
    }

    final void clearCurrentActivity() {
        boolean protectEyes = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
        // Recomputed here as well as in initProtectEyesItem, so the on/off text follows changes
        // made while the screen was in the background.
        protectEyesItem.setText(APP.getString(R.string.setting_protect_eyes_model_text), protectEyes ? APP.getString(R.string.setting_protect_eyes_model_on) : APP.getString(R.string.setting_protect_eyes_model_off));

        systemBarSwitch.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar);
        immersiveSwitch.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive);
        // IMenu.initSetLightMode and initSetSleepMode take the row and return the value text shown
        // beside its title.
        lightItem.setText(APP.getString(R.string.setting_title_group_screenClose), IMenu.initSetLightMode(lightItem));
        sleepItem.setText(APP.getString(R.string.setting_title_group_sleep), IMenu.initSetSleepMode(sleepItem));

        if (eyesProtectManager != null) {
            eyesProtectManager.refresh();
        }

    }

    /**
     * The menu is given the list of Aliquot options and a ChmMenuSlideListener that holds both
     * this activity and the menu, so a choice can be applied and the menu handled.
     */
    void showContextMenu(View viewSlideText, ArrayList<Aliquot> arrayList, int title) {
        ZYContextMenu zyContextMenu = new ZYContextMenu(this);
        zyContextMenu.setTitle(title);
        zyContextMenu.build(arrayList, 19, new ChmMenuSlideListener(this,zyContextMenu));
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the right-push animation is used for this exit.
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    private void initProtectEyesItem() {
        SettingGroupLinearLayout protectEyesLayout = (SettingGroupLinearLayout) findViewById(R.id.group_title_id_protect_eyes);
        protectEyesLayout.setGroupTitle(R.string.setting_protect_eyes_model_setting);

        protectEyesItem = (Line_SlideText) findViewById(R.id.setting_protect_eyes_id);
        boolean protectEyes = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
        protectEyesItem.setText(APP.getString(R.string.setting_protect_eyes_model_text), protectEyes ? APP.getString(R.string.setting_protect_eyes_model_on) : APP.getString(R.string.setting_protect_eyes_model_off));
        protectEyesItem.setIcon(R.drawable.eyes_protect_icon);
        protectEyesItem.setRightIcon(R.drawable.arrow_next);
        protectEyesItem.setListenerSlideText(slideTextListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 21:
            // Below API 23 the condition is always false, so those devices always get the toast;
            // on API 23 and up the change is applied only when overlay permission is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                if (eyesProtectManager != null) {
                    eyesProtectManager.applyChange();
                }

            } else {
                APP.showToast(R.string.not_grant_protect_eyes_system_alert);
            }
            break;
        default:
            break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference at teardown; the null checks elsewhere allow for it being unset.
        eyesProtectManager = null;
    }

}
