/*
 * Settings screen for PDF reading, with a status-bar switch, screen-close and sleep time slides,
 * and a protect-eyes slide. onCreate builds the layout, then initViews and initProtectEyesGroup,
 * and every onResume calls clearCurrentActivity to show the current values from ConfigMgr's read
 * config. Taps are handled by listener classes in this package that reach back through the
 * package-private fields. SlideClickListener opens a menu through openAliquotMenu, and
 * MenuItemClickListener writes the choice through configChanger and calls clearCurrentActivity
 * again. protectEyesPicker is set by SlideClickListener, used in onActivityResult and cleared in
 * onDestroy.
 */
package com.torbedor.iReader.PDF.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SlideText;
import com.torbedor.iReader.View.box.Line_SwitchButton;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.setting.ui.ActivityBaseSetting;
import com.torbedor.iReader.setting.ui.ProtectEyesController;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;
import com.torbedor.iReader.ui.extension.view.SettingGroupLinearLayout;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import java.util.ArrayList;

public class ActivitySettingPDF extends ActivityBaseSetting {
    private long openedTime;
    ZYTitleBar titleBar;
    ConfigChanger configChanger;
    private ListenerViewToggle showStateListener = new SysBarCheckListener(this);
    private ListenerSlideText slideListener = new SlideClickListener(this);
    Line_SwitchButton showStateSwitch;
    Line_SlideText lightSlide, sleepSlide;
    Line_SlideText protectEyesSlide;
    ProtectEyesController protectEyesPicker;

    /**
     * Static bridge so listener classes in this package can open the menu, since showAliquotMenu
     * is private.
     */
    static void openAliquotMenu(ActivitySettingPDF activity, View v, ArrayList<Aliquot> data, int resId) {
        activity.showAliquotMenu(v, data, resId);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_setting);
        // Start time read by finish to decide whether a close request is too early.
        openedTime = System.currentTimeMillis();
        configChanger = new ConfigChanger();
        titleBar = findViewById(R.id.public_top);
        titleBar.setTitleRes(R.string.setting);
        // Both init calls must finish before onResume, because clearCurrentActivity dereferences
        // all three slides, including protectEyesSlide, which initProtectEyesGroup assigns.
        initViews();
        initProtectEyesGroup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the texts on every resume, so values changed while another screen was in front
        // are shown on return.
        clearCurrentActivity();
    }

    public void initViews() {
        showStateSwitch = findViewById(R.id.setting_read_show_state_id);
        showStateSwitch.setTitleId(R.string.setting_showState);
        showStateSwitch.setListenerCheck(showStateListener);
        sleepSlide = findViewById(R.id.setting_sleep_id);
        lightSlide = findViewById(R.id.setting_light_id);
        sleepSlide.setRightIcon(R.drawable.arrow_next);
        lightSlide.setRightIcon(R.drawable.arrow_next);
        sleepSlide.setListenerSlideText(slideListener);
        lightSlide.setListenerSlideText(slideListener);
    }

    /**
     * Rewrites every slide's label and value and the switch state from the stored read config. It
     * is called from onResume and after each menu choice.
     */
    public void clearCurrentActivity() {
        boolean isOpen = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
        String valueStr = isOpen ? APP.getString(R.string.setting_protect_eyes_model_on) : APP.getString(R.string.setting_protect_eyes_model_off);
        protectEyesSlide.setText(APP.getString(R.string.setting_protect_eyes_model_text), valueStr);
        showStateSwitch.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar);
        // The value text on the right comes from IMenu, which is given the slide itself.
        lightSlide.setText(APP.getString(R.string.setting_title_group_screenClose), IMenu.initSetLightMode(lightSlide));
        sleepSlide.setText(APP.getString(R.string.setting_title_group_sleep), IMenu.initSetSleepMode(sleepSlide));
        // The picker exists only after the protect-eyes slide has been tapped, and it is null
        // again after onDestroy.
        if (protectEyesPicker != null) {
            protectEyesPicker.refresh();
        }
    }

    private void showAliquotMenu(View v, ArrayList<Aliquot> data, int resId) {
        ZYContextMenu menu = new ZYContextMenu(this);
        menu.setTitle(resId);
        // Menu clicks go to MenuItemClickListener, which gets the menu so it can dismiss it.
        menu.build(data, 19, new MenuItemClickListener(this, menu));
    }

    @Override
    public void finish() {
        // Ignore finish requests within one second of opening
        long curTime = System.currentTimeMillis();
        // Example: opened at t, a call at t+400 ms returns without closing, while a call at t+1000
        // ms closes the screen.
        if ((curTime - openedTime) < 1 * 1000) {
            return;
        }
        super.finish();
        // Applies the slide-right animation after the close.
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    private void initProtectEyesGroup() {
        SettingGroupLinearLayout protectGroup = findViewById(R.id.group_title_id_style);
        protectGroup.setGroupTitle(R.string.read_setting_style);
        SettingGroupLinearLayout protectEyesGroup = findViewById(R.id.group_title_id_protect_eyes);
        protectEyesGroup.setGroupTitle(R.string.setting_protect_eyes_model_setting);
        protectEyesSlide = findViewById(R.id.setting_protect_eyes_id);
        boolean isOpen = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
        String valueStr = isOpen ? APP.getString(R.string.setting_protect_eyes_model_on) : APP.getString(R.string.setting_protect_eyes_model_off);
        protectEyesSlide.setText(APP.getString(R.string.setting_protect_eyes_model_text), valueStr);
        protectEyesSlide.setRightIcon(R.drawable.arrow_next);
        protectEyesSlide.setListenerSlideText(slideListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result of request code 21. The change is applied only on API 23 and later when
            // overlay drawing is now allowed. Below API 23, or without the permission, only the
            // toast is shown.
            case 21:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                    if (protectEyesPicker != null) {
                        protectEyesPicker.applyChange();
                    }
                } else {
                    APP.showToast(R.string.not_grant_protect_eyes_system_alert);
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, refresh and applyChange are skipped by their null checks.
        protectEyesPicker = null;
    }

}
