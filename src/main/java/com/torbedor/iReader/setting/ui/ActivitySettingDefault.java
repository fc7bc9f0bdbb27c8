/*
 * Shows the reading-style and eye-protection settings screen, with three switches and three
 * slide-text rows bound in onCreate. On each resume, refreshSettingViews copies the current values
 * from ConfigMgr's read config into those rows. Check listeners are detached before that copy and
 * reattached at its end, so the setChecked calls made while syncing run with no listener attached.
 * Message 2004 and resetAndApplyConfig both reload config, redraw the rows and start or stop
 * ScreenFilterService to match mProtectEyes. onEvent starts a BackupTask when a backup or restore
 * dialog is confirmed, and ensureLoggedIn shows a login prompt when the account has no token.
 */
package com.torbedor.iReader.setting.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backup.BackupTask;
import download.DownloadManager;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SlideText;
import com.torbedor.iReader.View.box.Line_SwitchButton;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.service.ScreenFilterService;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;
import com.torbedor.iReader.ui.extension.view.SettingGroupLinearLayout;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import java.util.ArrayList;

/**
 * Also acts as the ListenerDialogEvent for confirmation dialogs; onEvent reads the confirm flag
 * and the string tag they pass.
 */
public class ActivitySettingDefault extends ActivityBaseSetting implements ListenerDialogEvent {
    public static final String TAG = "ActivitySettingDefault";

    public static final int DEFAULT_TAB = 1;

    /**
     * Taken from the "SetType" intent extra, overridden by the "tab" entry of a saved bundle, and
     * written back in onSaveInstanceState; it stays 0 when neither supplies it.
     */
    private int tabIndex;

    public static boolean sRestoring = false;

    private ZYTitleBar titleBar;

    private SettingGroupLinearLayout settingGroup;

    /**
     * One instance serves all three slide-text rows (protect eyes, sleep, screen close).
     */
    private ListenerSlideText slideListener = new DefaultViewClickListener(this);

    /**
     * One toggle listener is shared by all three switches; attachCheckListeners and
     * detachCheckListeners set and clear it on all of them together.
     */
    private ListenerViewToggle checkListener = new DefaultSwitchListener(this);

    ConfigChanger configChanger;

    // 花书籍封面
    Line_SwitchButton coverFlowerSwitch;
    // 书籍边框
    Line_SwitchButton bookEdgeSwitch;
    // 屏幕关闭
    Line_SlideText lightSlider;
    // 休息提醒
    Line_SlideText sleepSlider;
    // 阅读进度样式
    Line_SwitchButton progressModeSwitch;
    //保护眼睛模式
    Line_SlideText protectEyesSlider;
    /**
     * Row that last opened a context menu; showContextMenu stores it before building the menu.
     */
    View anchorView;

    /**
     * Overlay controller that is refreshed with the other rows and told to apply its change once
     * overlay drawing is allowed; every use checks it for null, and onDestroy clears it.
     */
    ProtectEyesController overlayHelper;

    @Override
    protected void onHandleMessage(Message msg) {
        // Only message code 2004 is handled; any other code has no effect.
        switch (msg.what) {
            case 2004:
                // Config is reloaded before the redraw so the rows show the freshly loaded values.
                applyConfig();
                refreshSettingViews();
                // Pending download tasks are cleared before the queue is started again.
                DownloadManager.getInstance().clearTasks();
                DownloadManager.getInstance().startQueue();
                if (ConfigMgr.getInstance().getReadConfig().mProtectEyes) {
                    ScreenFilterService.startFilter(this);
                } else {
                    ScreenFilterService.stopFilter(this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_system_default_tab);
        Intent intent = getIntent();
        if (intent != null)
            tabIndex = intent.getIntExtra("SetType", 0);
        // A saved bundle wins over the intent, so a recreated activity keeps its last tab rather
        // than the launching one.
        if (savedInstanceState != null)
            tabIndex = savedInstanceState.getInt("tab", 0);
        titleBar = (ZYTitleBar) findViewById(R.id.public_top);
        titleBar.setTitleRes(R.string.setting);
        configChanger = new ConfigChanger();
        settingGroup = (SettingGroupLinearLayout) findViewById(R.id.group_title_id_style);
        settingGroup.setGroupTitle(R.string.read_setting_style);
        // Every row field must be bound here, because onResume calls refreshSettingViews, which
        // dereferences all of them.
        initViews();
        Util.setContentDesc(titleBar.getLeftIconView(), "back_button");
        Util.setContentDesc(titleBar.getTitleView(), "setting_center");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Detach first: refreshSettingViews calls setChecked on each switch and reattaches the
        // listener only as its last step.
        detachCheckListeners();
        refreshSettingViews();
        BEvent.gaSendScreen("ActivitySettingDefault");
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out animation is applied after the activity finishes, on every close that goes
        // through finish.
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Only binds and titles the switches; their checked state and listener are set later, in
     * refreshSettingViews.
     */
    private void initSwitchViews() {
        coverFlowerSwitch = (Line_SwitchButton) findViewById(R.id.setting_groupItem_read_h_book_cover);
        bookEdgeSwitch = (Line_SwitchButton) findViewById(R.id.setting_groupItem_read_sb);
        progressModeSwitch = (Line_SwitchButton) findViewById(R.id.setting_progress_show_mode);
        coverFlowerSwitch.setTitleId(R.string.setting_cover_flower);
        bookEdgeSwitch.setTitleId(R.string.setting_book_bian);
        progressModeSwitch.setTitleId(R.string.setting_show_prog_mode);
    }

    private void initProtectEyesItem() {
        protectEyesSlider = (Line_SlideText) findViewById(R.id.setting_protect_eyes_id);
        protectEyesSlider.setRightIcon(R.drawable.arrow_next);
        protectEyesSlider.setListenerSlideText(slideListener);
    }

    /**
     * Binds the sleep and screen-close rows under the protect-eyes group title and gives both rows
     * the shared slide listener.
     */
    private void initLightAndSleepItems() {
        SettingGroupLinearLayout groupTitleProtectEyes = (SettingGroupLinearLayout) findViewById(R.id.group_title_id_protect_eyes);
        groupTitleProtectEyes.setGroupTitle(R.string.setting_protect_eyes_model_setting);
        sleepSlider = (Line_SlideText) findViewById(R.id.setting_sleep_id);
        lightSlider = (Line_SlideText) findViewById(R.id.setting_light_id);
        sleepSlider.setRightIcon(R.drawable.arrow_next);
        lightSlider.setRightIcon(R.drawable.arrow_next);
        sleepSlider.setListenerSlideText(slideListener);
        lightSlider.setListenerSlideText(slideListener);
    }

    /**
     * Restores the general and read config to their defaults, reloads config through applyConfig
     * and redraws the rows, then starts or stops the screen filter according to the reset
     * mProtectEyes.
     */
    private void resetAndApplyConfig() {
        ConfigMgr.getInstance().getGeneralConfig().restoreDefault();
        ConfigMgr.getInstance().getReadConfig().reset();
        applyConfig();
        refreshSettingViews();
        if (ConfigMgr.getInstance().getReadConfig().mProtectEyes) {
            ScreenFilterService.startFilter(this);
        } else {
            ScreenFilterService.stopFilter(this);
        }
    }

    /**
     * Called at the end of refreshSettingViews, after every switch already shows its config value.
     */
    private void attachCheckListeners() {
        coverFlowerSwitch.setListenerCheck(checkListener);
        bookEdgeSwitch.setListenerCheck(checkListener);
        progressModeSwitch.setListenerCheck(checkListener);
    }

    private void detachCheckListeners() {
        coverFlowerSwitch.setListenerCheck(null);
        bookEdgeSwitch.setListenerCheck(null);
        progressModeSwitch.setListenerCheck(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result for request code 21 is judged only by Settings.canDrawOverlays; resultCode is
        // not read.
        switch (requestCode) {
            case 21:
                //判断是否开启成功
                if(!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this))){
                    APP.showToast(R.string.not_grant_protect_eyes_system_alert);
                }else{
                //授权成功
                    if(overlayHelper != null){
                        overlayHelper.applyChange();
                    }
                }
                break;
        }
    }

    /**
     * Pulls every displayed value from ConfigMgr's read config and reattaches the check listeners
     * as its last step; onResume detaches them before calling it.
     */
    private void refreshSettingViews() {
        boolean isOpen = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
        protectEyesSlider.setText(APP.getString(R.string.setting_protect_eyes_model_text), isOpen ?
                APP.getString(R.string.setting_protect_eyes_model_on) : APP.getString(R.string.setting_protect_eyes_model_off));
        coverFlowerSwitch.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableTwoPage);
        // 书籍边框
        bookEdgeSwitch.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableRealBook);
        // 进度显示样式
        progressModeSwitch.setChecked(ConfigMgr.getInstance().getReadConfig().mCustomReadProgStyle ==
                Integer.parseInt(APP.getString(R.string.ReadProg_Page_Value))
        );
        refreshSlideTexts();

        if(overlayHelper != null){
            overlayHelper.refresh();
        }


        // Content descriptions mirror the state just set; the switch descriptions read it back
        // through isChecked, after the setChecked calls above.
        if (isOpen) {
            Util.setContentDesc(protectEyesSlider, "eye_protect/on");
        } else {
            Util.setContentDesc(protectEyesSlider, "eye_protect/off");
        }

        if (bookEdgeSwitch.isChecked()) {
            Util.setContentDesc(bookEdgeSwitch, "real_book_edge/on");
        } else {
            Util.setContentDesc(bookEdgeSwitch, "real_book_edge/off");
        }

        if (coverFlowerSwitch.isChecked()) {
            Util.setContentDesc(coverFlowerSwitch, "enable_two_page/on");
        } else {
            Util.setContentDesc(coverFlowerSwitch, "enable_two_page/off");
        }

        if (progressModeSwitch.isChecked()) {
            Util.setContentDesc(progressModeSwitch, "read_progress_style_percentage/on");
        } else {
            Util.setContentDesc(progressModeSwitch, "read_progress_style_percentage/off");
        }

        // Reattached last, so the setChecked calls above ran with no listener set.
        attachCheckListeners();
    }

    private void initViews() {
        initSwitchViews();
        initProtectEyesItem();
        initLightAndSleepItems();

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null)
            outState.putInt("tab", tabIndex);
    }

    /**
     * Reloads config through ConfigMgr, then reinitialises the theme with the reloaded
     * mReaderSkin; callers run it before refreshSettingViews so the views read the new values.
     */
    private void applyConfig() {
        ConfigMgr.getInstance().loadConfig();
        APP.mITheme.initVersion(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin);

    }

    /**
     * Each row's right-hand text comes from IMenu, which receives the row itself. The method is
     * not private, so other classes in this package can call it.
     */
    final void refreshSlideTexts() {
        lightSlider.setText(APP.getString(R.string.setting_title_group_screenClose), IMenu.initSetLightMode(lightSlider));
        sleepSlider.setText(APP.getString(R.string.setting_title_group_sleep), IMenu.initSetSleepMode(sleepSlider));
    }

    /**
     * Records the anchor row and titles a ZYContextMenu. It sets accessibility tags that depend on
     * which title the menu has, then builds the menu from lev with the value 19 and a
     * DefaultMenuSlideListener that holds the menu.
     */
    void showContextMenu(final View anchor, final ArrayList<Aliquot> lev, final int dialogTitle) {
        anchorView = anchor;
        ZYContextMenu ctMenu = new ZYContextMenu(this);
        ctMenu.setTitle(dialogTitle);
        // The cancel tag depends on the menu's internal layout (child 2, then that child's child
        // 0). Any exception while tagging is swallowed, so the menu is still built.
        try {
            if (dialogTitle == R.string.setting_title_group_sleep) {
                Util.setContentDesc(ctMenu.getItemListView(), "rest_reminder_setting_items");
                Util.setContentDesc(ctMenu.getTitleTextView(), "rest_reminder");
            } else if (dialogTitle == R.string.setting_title_group_screenClose) {
                Util.setContentDesc(ctMenu.getTitleTextView(), "screen_off_timeout");
                Util.setContentDesc(ctMenu.getItemListView(), "screen_off_setting_items");
            }
            Util.setContentDesc(((ViewGroup) ctMenu.getMenuLayout().getChildAt(2)).getChildAt(0), "cancel_button");
        } catch (Exception e) {
        }
        ctMenu.build(lev, 19, new DefaultMenuSlideListener(this, ctMenu));
    }

    @Override
    public void onEvent(int what, Object msg, Object obj, int arg1) {
        if (what == 2) {
        } else {
            Boolean confirm = (Boolean) msg;
            // The tag is compared by reference, so it matches only when the dialog passes this
            // same string instance.
            if (obj == "restore") {
                if (confirm) {
                    // A confirmed restore starts a BackupTask with false on the backup directory,
                    // tagged with obj; a cancel returns without starting anything.
                    new BackupTask(false, PATH.getBackupDir(), (String) obj).start();
                    return;
                }
                return;
            }
            if (obj == "bak") {
                if (confirm) {
                    // A confirmed backup sets isBackup on ConfigMgr before starting the task with
                    // true; a cancel leaves both untouched.
                    ConfigMgr.getInstance().isBackup = true;
                    new BackupTask(true, PATH.getBackupDir(), (String) obj).start();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Returns true at once when the account has a token. Otherwise it shows a two-button login
     * prompt and returns false straight away, without waiting; the user's answer is handled only
     * by AppLockCompoundListener.
     */
    public boolean ensureLoggedIn() {
        if (!Account.getInstance().hasToken()) {
            String tanks = getString(R.string.tanks_tip);
            String content = getString(R.string.app_lock_bind_phone_msg);
            ButtonDialog dialog = new ButtonDialog(this);
            ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alert_txt_base, null);
            dialog.setCenterView(contentView);
            dialog.setBarTitle(tanks);
            TextView messageText = (TextView) contentView.findViewById(R.id.delete_source_show);

            // Per-button red flags in button order: only the second button's flag is set.
            Boolean[] isReds = new Boolean[]{false, true};

            int titleColor = APP.getResources().getColor(R.color.color_font_default_title_dialog);
            int textColor = APP.getResources().getColor(R.color.color_font_default_hint_dialog);
            // The buttons reuse the same hint color as the body text.
            int buttonColor = APP.getResources().getColor(R.color.color_font_default_hint_dialog);
            messageText.setText(content);
            dialog.setCompoundChangeListener(new AppLockCompoundListener(this, dialog));
            dialog.setButtons(R.array.alert_cloud_login, isReds, titleColor, textColor, buttonColor);
            dialog.show();

            return false;
        }
        return true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the null checks in refreshSettingViews and onActivityResult skip the
        // controller after destroy.
        overlayHelper = null;
    }
}
