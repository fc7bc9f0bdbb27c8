/*
 * Shows the About screen. It displays the app version with its distribution channel, plus service,
 * privacy and backup rows that share one slide listener. showBackupMenu builds a context menu for
 * cache cleaning, backup, restore and reset. Backup and restore ask for confirmation in a two-line
 * dialog whose answer comes back to onEvent under the tag "bak" or "restore", and onEvent then
 * starts a BackupTask. onHandleMessage reacts to codes for finished cache cleaning, configuration
 * reload and the update dialog.
 */
package com.torbedor.iReader.app.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SlideText;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.service.ScreenFilterService;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;
import com.torbedor.iReader.ui.extension.view.ThemeRelativeLayout;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import backup.BackupTask;
import backup.CacheCleanTask;
import logging.ErrorLogger;
import update.UpdateManager;
import app.image.AppPackageUtil;
import app.image.StringUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 关于
 */
public class ActivityAbout extends ActivityBase implements ListenerDialogEvent {

    private static final String facebookPageUrl = "fb://page/000000000000000";
    public static final String APPLY_SKIN_FLAG = "apply_skin_flag_about";
    ZYTitleBar titleBar;
    Line_SlideText serviceText;
    Line_SlideText privacyText;
    Line_SlideText backupText;
    /**
     * Set when cache cleaning starts from the backup menu, and cleared when message 900 is
     * handled.
     */
    private CacheCleanTask cacheTask;
    /**
     * Replaced by each showBackupMenu call. BackupMenuListener dismisses it, so the menu must have
     * been shown before a click reaches that listener.
     */
    private ZYContextMenu contextMenu;

    private ThemeRelativeLayout titleLayout;

    /**
     * A single listener instance handles clicks on all three rows.
     */
    private ListenerSlideText slideListener = new AboutLinkListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        // 10 dp converted to pixels, used as the row and value padding of the service and privacy
        // rows.
        int pad = Util.dipToPixel(getApplicationContext(), 10);
        titleBar = (ZYTitleBar) findViewById(R.id.public_top);
        titleBar.setTitleRes(R.string.dialog_menu_about);
        Util.setContentDesc(titleBar.getLeftIconView(), "back_button");

        serviceText = (Line_SlideText) findViewById(R.id.service_text_group);
        privacyText = (Line_SlideText) findViewById(R.id.private_text_group);
        backupText = (Line_SlideText) findViewById(R.id.backup_text_group);

        // This fallback is shown only when the package lookup fails; otherwise versionName
        // replaces it. The label below reads "<about_version text> <version> (<channel>)" and uses
        // Device.CUSTOMER_ID when the channel is empty. For example, version 3.4 on channel gp
        // gives "... 3.4 (gp)".
        String currentAppVersion = "340044";
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            currentAppVersion = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            ErrorLogger.log(e);
        }
        serviceText.setPadding(pad);
        privacyText.setPadding(pad);
        serviceText.setListenerSlideText(slideListener);
        privacyText.setListenerSlideText(slideListener);
        backupText.setListenerSlideText(slideListener);

		((TextView) findViewById(R.id.aboutVersion)).setText(getString(R.string.about_version) 
        		             + " " + currentAppVersion
        		             + " (" + (!StringUtils.isEmpty(DeviceInfor.getChannel()) 
        		             		? DeviceInfor.getChannel() 
	        		                : Device.CUSTOMER_ID) + ")");


        // All three rows are 48 dp tall. Only the service and privacy rows get the arrow icon and
        // padding.
        int height = Util.dipToPixel(APP.getAppContext(), 48);
        serviceText.setTextWithHeight(APP.getString(R.string.login_bottom_text_two), "",
                height);
        privacyText.setTextWithHeight(APP.getString(R.string.login_bottom_text_third), "", height);
        backupText.setTextWithHeight(APP.getString(R.string.about_backup_and_reset), "", height);

        serviceText.setRightIcon(R.drawable.arrow_next);
        privacyText.setRightIcon(R.drawable.arrow_next);

        // Kept in a field so that message 2004 can reapply the theme to the title bar.
        titleLayout = (ThemeRelativeLayout) findViewById(R.id.public_title_layout_ID);
        serviceText.setValuePadding(pad);
        privacyText.setValuePadding(pad);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view named "ActivityAbout" every time the screen resumes.
        BEvent.gaSendScreen("ActivityAbout");
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so the closing uses the right-slide animations instead of the
        // default transition.
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Acts on the clicked menu item's mAliquotId: 1 cleans the cache, 2 backs up, 3 restores and 4
     * resets. Any other id does nothing.
     */
    class BackupMenuListener implements ListenerSlideText {

        final ActivityAbout activity = ActivityAbout.this;

        private BackupMenuListener() {
        }

        @Override
        public void onSlideClick(View v) {
            // Requires contextMenu to be non-null, which showBackupMenu ensures.
            contextMenu.dismiss();
            // Each menu item view carries its Aliquot as its tag.
            Aliquot item = (Aliquot) v.getTag();
            switch (item.mAliquotId) {
                case 1: {
                    // The task gets the activity's handler. Case 900 in onHandleMessage is where
                    // cacheTask is reset and the progress dialog is hidden.
                    cacheTask = new CacheCleanTask(mHandler, PATH.getCacheDir());
                    cacheTask.execute();
                }

                break;
                case 2: {
                    BEvent.event("mu050401");
                    // The backup directory is concatenated without a separator, so getBackupDir
                    // must end with one. If an earlier backup file exists, the user confirms
                    // before it is replaced.
                    File f = new File(PATH.getBackupDir() + "iReader.db");
                    if (f.exists()) {
                        // Util.mDate is a shared Date, so it is set right before it is formatted
                        // into the dialog text.
                        Util.mDate.setTime(f.lastModified());

                        // The answer returns to onEvent with the tag "bak"; only a confirming
                        // answer starts the backup.
                        APP.showTwoLineDialog(APP.getString(R.string.tanks_tip),
                                APP.getString(R.string.confirm_cover_curr_backup) + "\n"
                                        + Util.mDateFormatter.format(Util.mDate) + "\n"
                                        + APP.getString(R.string.confirm_curr_backup),
                                ActivityAbout.this, "bak");
                    } else {
                        // With no earlier backup, the backup starts at once. backingUp is set
                        // before the task starts, the same way as in onEvent.
                        ConfigMgr.getInstance().backingUp = true;
                        new BackupTask(true, PATH.getBackupDir(), "bak").start();
                    }

                }
                break;
                case 3: {
                    BEvent.event("mu050501");
                    File f = new File(PATH.getBackupDir() + "iReader.db");
                    // Without a backup file there is nothing to restore, so only a toast is shown.
                    if (!f.exists()) {
                        Util.mDate.setTime(System.currentTimeMillis());

                        APP.showToast(R.string.confirm_curr_backUp_exsit);
                        return;
                    }
                    Util.mDate.setTime(f.lastModified());

                    // The answer returns to onEvent with the tag "restore", and the dialog shows
                    // the backup's last-modified time.
                    APP.showTwoLineDialog(APP.getString(R.string.setting_soft_recovery),
                            getResources().getString(R.string.curr_backup_now) + " \n"
                                    + Util.mDateFormatter.format(Util.mDate),
                            ActivityAbout.this, "restore");

                }
                break;
                case 4: {
                    BEvent.event("mu0507");
                    // The reset answer goes to ResetConfirmListener, not to onEvent, so the
                    // "reset" tag has no branch there.
                    APP.showTwoLineDialog(APP.getString(R.string.tanks_tip),
                            APP.getString(R.string.tip_reset), new ResetConfirmListener(this), "reset");
                }
                break;

            }
        }

    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // 900 ends cache cleaning. 2004 reloads the configuration, re-initialises the theme from
        // the reader skin, reapplies the title theme and starts or stops the screen filter
        // according to the protect-eyes setting. 1111113 shows the update dialog.
        switch (msg.what) {
            case 900: {
                cacheTask = null;
                ActivityAbout.this.hideProgressDialog();
                APP.showToast(getResources().getString(R.string.clean_cache_succ));
            }
            break;
            case 2004:
                ConfigMgr.getInstance().reloadConfig();
                APP.mITheme.initVersion(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin);
                if (titleLayout != null) {
                    titleLayout.applyTheme();
                }
                if (ConfigMgr.getInstance().getReadConfig().mProtectEyes) {
                    ScreenFilterService.startFilter(this);
                } else {
                    ScreenFilterService.stopFilter(this);
                }

                break;

            case 1111113:
                UpdateManager.showUpdateDialog(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(int what, Object msg, Object tag, int checkValue) {
        // Events other than a cancel must carry a Boolean in msg; anything else fails the cast.
        if (what != ListenerDialogEvent.EVENT_CANCEL) {
            boolean surealert = (Boolean) msg;
            // The tag is compared by reference. This matches because the same interned literals
            // "restore" and "bak" are passed as tags to showTwoLineDialog, so a tag built at
            // runtime would not match. A false answer or any other tag does nothing. The first
            // BackupTask argument is false here for restore and true below for backup.
            if (tag == "restore" && surealert) {
                new BackupTask(false, PATH.getBackupDir(), (String) tag).start();
            } else if (tag == "bak" && surealert) {
                ConfigMgr.getInstance().backingUp = true;
                new BackupTask(true, PATH.getBackupDir(), (String) tag).start();
            }

        }

    }

    /**
     * Builds a fresh menu on every call from the IMenu.initModuleAboutBackUp items. Their
     * mAliquotId values select the branches in BackupMenuListener.onSlideClick, and the menu is
     * kept in contextMenu so a click can dismiss it.
     */
    final void showBackupMenu() {
        contextMenu = new ZYContextMenu(this);
        ArrayList<Aliquot> itemList = IMenu.initModuleAboutBackUp();
        contextMenu.build(itemList, 19, new BackupMenuListener());
        contextMenu.show();
    }

    /**
     * The result depends only on whether the package named by the literal is installed, checked
     * through the current activity.
     */
    private boolean clearCurrentActivity() {
        if (AppPackageUtil.isInstalled(APP.getCurrActivity(), "com.facebook.katana")) {
            return true;
        }
        return false;
    }
}
