/*
 * Builds a settings screen with an operation group (page-turn control, auto night mode switch, app
 * lock) and an "other" group (check update, about), and keeps it in step with the general config
 * from ConfigMgr. onCreate finds and labels the views before binding listeners, because
 * bindListeners calls setters on the fields that clearCurrentActivity and initControlViews fill.
 * onResume re-reads the config through refreshConfig, so changes made on other screens show on
 * return. A local broadcast receiver lets other code close this screen, and onDestroy unregisters
 * it and drops the listener references. ensureLoggedIn shows a login prompt when no account token
 * exists, and onActivityResult offers a restart when the screen started with requestCodeRestart
 * returns OK.
 */
package com.torbedor.iReader.setting.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.View.box.Line_SlideText;
import com.torbedor.iReader.View.box.Line_SwitchButton;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.guide.GuideHelper;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.SimpleMsgDialogUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.SettingGroupLinearLayout;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import update.UpdateManager;

/**
 * 设置页面
 */

public class ActivitySettingAbroad extends ActivityBase {

    private View rootLayout;
    /**
     * Holds 10dp converted to pixels by Util.dipToPixel, set in clearCurrentActivity.
     */
    private int margin;

    private ZYTitleBar titleBar; // 标题栏

    /**
     * Kept in a field so onDestroy can drop the reference.
     */
    private ListenerViewToggle checkListener;

    /**
     * One instance serves all four slide rows; onDestroy nulls it.
     */
    private ListenerSlideText slideTextListener;

    private SettingGroupLinearLayout controlGroupLayout; // 操作设置面板
    Line_SlideText readControlItem; // 操作设置-翻页控制
    Line_SwitchButton autoNightModeSwitch; // 操作设置-自动夜间模式开关
    Line_SlideText appLockItem; // 操作设置-密码锁

    private SettingGroupLinearLayout otherGroupLayout; // 其他面板
    Line_SlideText checkUpdateItem; // 其他-检查更新
    Line_SlideText showAboutItem; // 其他-关于

    ConfigChanger configChanger;

    /**
     * Registered in onCreate and unregistered in onDestroy; it is null before registration and
     * after teardown.
     */
    private BroadcastReceiver finishReceiver;

    private GuideHelper guide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_system_abroad);
        // Must run before bindListeners, which calls setters on the views found here; in the
        // reverse order those fields would still be null and the calls would throw.
        clearCurrentActivity();
        bindListeners();
        registerFinishReceiver();
        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "me_setting_page"));
    }

    private void clearCurrentActivity() {
        margin = Util.dipToPixel(this, 10);
        rootLayout = findViewById(R.id.setting_abroad_root_layout);
        titleBar = (ZYTitleBar) findViewById(R.id.public_title);
        titleBar.setTitleRes(R.string.setting);

        readControlItem = (Line_SlideText) findViewById(R.id.setting_read_control);
        Util.setContentDesc(titleBar.getLeftIconView(), "back_button");

        otherGroupLayout = (SettingGroupLinearLayout) findViewById(R.id.group_abroad_other_layout);
        checkUpdateItem = (Line_SlideText) findViewById(R.id.setting_abroad_check_update);
        showAboutItem = (Line_SlideText) findViewById(R.id.setting_abroad_show_about);

        // Fills controlGroupLayout, autoNightModeSwitch and appLockItem, which bindListeners uses
        // right after this method returns.
        initControlViews();

        otherGroupLayout.setGroupTitle(R.string.setting_other);
        // An empty value string leaves these rows with a title only; of the slide rows,
        // refreshConfig sets a value only on appLockItem.
        readControlItem.setText(IreaderApplication.getInstance().getString(R.string.setting_read_control), "");
        checkUpdateItem.setText(IreaderApplication.getInstance().getString(R.string.about_update_soft), "");
        checkUpdateItem.getValueTextView().setTextColor(getResources().getColor(R.color.general_share_color__e8554d));
        showAboutItem.setText(IreaderApplication.getInstance().getString(R.string.dialog_menu_about), "");

        configChanger = new ConfigChanger();
    }

    private void initControlViews() {
        controlGroupLayout = (SettingGroupLinearLayout) findViewById(R.id.group_abroad_control_setting);
        controlGroupLayout.setGroupTitle(R.string.setting_operate_title);
        autoNightModeSwitch = (Line_SwitchButton) findViewById(R.id.setting_auto_night_mode);
        autoNightModeSwitch.setTitleId(R.string.auto_night_mode);
        appLockItem = (Line_SlideText) findViewById(R.id.setting_app_lock);
    }

    /**
     * Runs on every onResume; the switch state comes from mAutoNightMode in the general config.
     */
    final void refreshConfig() {
        ConfigMgr cfgMgr = ConfigMgr.getInstance();
        boolean autoNightMode = cfgMgr.getGeneralConfig().mEnableNight;
        boolean nightMode = cfgMgr.getGeneralConfig().mAutoNightMode;
        autoNightModeSwitch.setChecked(nightMode);
        // The accessibility description is set together with the checked state, so both describe
        // the same value.
        updateSwitchDesc(autoNightModeSwitch, nightMode);

        boolean isImmersive = cfgMgr.getGeneralConfig().mImmersive;
        // The value text is chosen from mEnableAppLock: the "on" string when true, the "off"
        // string otherwise.
        appLockItem.setText(getString(R.string.setting_app_lock), getString(cfgMgr.getGeneralConfig().mEnableAppLock
                ? R.string.setting_app_lock_on : R.string.setting_app_lock_off));
    }

    private void bindListeners() {
        // Each listener is given this activity, so its handlers can reach the activity's views and
        // methods.
        slideTextListener = new AbroadSlideClickListener(this);
        checkListener = new NightModeSwitchListener(this);
        autoNightModeSwitch.setListenerCheck(checkListener);
        readControlItem.setListenerSlideText(slideTextListener);
        checkUpdateItem.setListenerSlideText(slideTextListener);
        showAboutItem.setListenerSlideText(slideTextListener);
        appLockItem.setListenerSlideText(slideTextListener);
    }

    /**
     * Only autoNightModeSwitch gets a description; any other view is ignored. Example:
     * (autoNightModeSwitch, true) sets "switch_night_mode_automatically/on".
     */
    void updateSwitchDesc(View switch_view, boolean isChecked) {
        if (switch_view == autoNightModeSwitch) {
            if (isChecked) {
                Util.setContentDesc(autoNightModeSwitch, "switch_night_mode_automatically/on");
            } else {
                Util.setContentDesc(autoNightModeSwitch, "switch_night_mode_automatically/off");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume here pair with the page end and pause calls in onPause.
        BEvent.umOnPageStart("me_setting_page");
        BEvent.umOnPageResume(this);
        refreshConfig();
        BEvent.gaSendScreen("ActivitySettingAbroad");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BEvent.umOnPageEnd("me_setting_page");
        BEvent.umOnPagePause(this);
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this app process, and only ones
     * with this action reach FinishReceiver.
     */
    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver(this);
        IntentFilter itF = new IntentFilter();
        itF.addAction("com.torbedor.iReader.setting.finish_activity");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, itF);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);

        // Only message code 1111113 gets extra handling here, which opens the update dialog; every
        // other code is handled by the base class alone.
        switch (msg.what) {
            case 1111113:
                UpdateManager.showUpdateDialog(ActivitySettingAbroad.this);
                break;

            default:
                break;
        }
    }

    /**
     * Returns true at once when the account has a token. Otherwise it shows the prompt and returns
     * false without waiting for the user, and the dialog's listener handles the user's choice.
     */
    public boolean ensureLoggedIn() {
        // 云账户未登录
        if (!Account.getInstance().hasToken()) {
            final Boolean[] isCancelable = {false, true};
            final ButtonDialog dialog = new ButtonDialog(this);
            ViewGroup frameLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alert_txt_base, null);
            dialog.setCenterContentDefault(frameLayout);

            final String title = getString(R.string.tanks_tip);
            dialog.setBarTitle(title);
            // The middle button uses the title color and the top and bottom buttons share the hint
            // color.
            int middleTextColor = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_title_dialog);
            int topTextColor = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog);
            int bottomTextColor = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog);

            String content = getString(R.string.app_lock_bind_phone_msg);
            TextView alertText = (TextView) frameLayout.findViewById(R.id.delete_source_show);
            alertText.setText(content);

            // The listener is given the dialog so it can act on the dialog when a button is
            // chosen.
            dialog.setCompoundChangeListener(new LoginRequiredCompoundListener(this, dialog));

            dialog.setButtons(R.array.alert_cloud_login, isCancelable, middleTextColor, topTextColor, bottomTextColor);

            dialog.show();

            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check stops an unregister call with a null receiver.
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
        finishReceiver = null;
        checkListener = null;
        slideTextListener = null;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the right-push animation is used for this exit.
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Static and not final, so the value is shared by every instance and can be changed;
     * onActivityResult compares incoming request codes against it.
     */
    static int requestCodeRestart = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for requestCodeRestart shows the restart prompt; any other request
        // code or result goes only to the base class.
        if (requestCode == requestCodeRestart) {
            if (resultCode == RESULT_OK) {
                SimpleMsgDialogUtil.showMsgSelectDialog(this,
                        IreaderApplication.getInstance().getString(R.string.tts_dlg_restmind_title),
                        IreaderApplication.getInstance().getString(R.string.setting_password_restart_tip),
                        R.array.setting_restart,
                        new RestartHomeCompoundListener(this));
            }
        }
    }
}
