package com.vellelor.iReader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.reflect.TypefaceManager;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.LaunchStateManager;
import com.torbedor.iReader.app.FontManager;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.app.ui.ToastUtil;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.read.Font.FontFileReader;
import com.torbedor.iReader.theme.NightThemeManager;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import app.invite.InviteManager;
import permission.DialogUtil;
import permission.PermissionCallback;
import permission.PermissionChecker2;
import permission.PermissionHelper;

import java.util.Set;

/**
 * Launch screen. It waits for storage permission, then opens home or the preference screen, and
 * runs startup work on a background thread.
 */
public class WelcomeActivity extends FragmentActivity {

    public static final String KEY_NEED_START_BOOKSHELF="needStartBookShelf";

    private static final String PAGE_NAME = "WelcomeActivity Page";

    public static final String TAG = "WelcomeActivity";
    private static final int MSG_UNUSED_1 = 1;
    private static final int MSG_BOOKSHELF = 2;
    private boolean bookShelfStarted;
    private long startTime;
    private boolean stopped;
    private GoogleApiClient inviteClient;
    private boolean createdPending = false;
    private boolean readyToEnter = false;
    private boolean returningFromSettings = false;
    private long lastTime = 0;
    private int retryCount = 5;
    private TextView titleView;

    /**
     * Delivers message 15 and MSG_BOOKSHELF to dispatchMessage on the main thread.
     */
    public Handler handler = new WelcomeHandler(this);
    Intent launchIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LOG.E("jdoe oncreate s", "" + (System.currentTimeMillis() - IreaderApplication.attachTime));
        // Makes onResume send the start-time event once per creation.
        createdPending = true;
        startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        initApp();
        LOG.E("jdoe setContentView s", "" + (System.currentTimeMillis() - IreaderApplication.attachTime));
        LOG.E("jdoe setContentView e", "" + (System.currentTimeMillis() - IreaderApplication.attachTime));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundDrawable(null);
        stopped = false;
        launchIntent = getIntent();
        BEvent.gaSendScreen(PAGE_NAME);
        LOG.E("jdoe oncreate e", "" + (System.currentTimeMillis() - IreaderApplication.attachTime));
        PermissionHelper.checkPermissions(WelcomeActivity.this);
    }

    final void setAnalyticsDimensions() {
        IreaderApplication.getInstance().getTracker().set("&cd1", Device.CUSTOMER_ID);
        IreaderApplication.getInstance().getTracker().set("&cd2", Account.getInstance().getUserName());
    }

    private void initInviteClient() {
        try {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable((Context) this) == 0) {
                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
                inviteClient = builder.addApi(AppInvite.API).enableAutoManage(this, null).build();
                // enableAutoManage ties the client's connection to this activity's lifecycle. A
                // getter returning 0 means Play services is available. Exceptions are logged so
                // startup goes on without invites.
                InviteManager.fetchInvitationData(inviteClient, this);
            }
        } catch (Exception e) {
            logging.ErrorLogger.logError(e);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void onStart() {
        super.onStart();
        initApp();
        // Only a return from stop re-posts message 15. After the settings screen, onActivityResult
        // decides entry instead.
        if (stopped) {
            stopped = false;
            if (!returningFromSettings) {
                handler.sendEmptyMessage(15);
            } else {
                returningFromSettings = false;
            }
        }

    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BEvent.umOnPageStart("welcome_page"); // 统计页面
        BEvent.umOnPageResume(this); // 注册UMAnalytics页面
        initApp();
        if (createdPending) {
            createdPending = false;
            long pending = 0;
            // Prefers the process launch time and resets it to -1, so only the first screen counts
            // it. Otherwise the time is measured from this onCreate.
            if (IreaderApplication.launchTime != -1L) {
                pending = System.currentTimeMillis() - IreaderApplication.launchTime;
                IreaderApplication.launchTime = -1L;
            } else {
                pending = System.currentTimeMillis() - startTime;
            }
            // The key must keep its spelling, or existing installs count as a first launch again.
            if (SPHelper.getInstance().getBoolean("is_first_luanch", true)) {
                SPHelper.getInstance().setBoolean("is_first_luanch", false);
                SPHelper.getInstance().setBoolean("is_first_login", true);
                BEvent.gaEvent("WelcomeActivity", "button_press", "firststart", pending);
            } else {
                BEvent.gaEvent("WelcomeActivity", "button_press", "coldstart", pending);
            }
        }
        NightThemeManager.applyNightMode(this);

    }

    @Override
    protected void onPause() {
		// Measured here, after the window has been shown, so the visible display frame holds real
		// values.
		initStatusBarHeights();
        super.onPause();
        BEvent.umOnPageEnd("welcome_page"); // 统计页面
        BEvent.umOnPagePause(this); // 停止统计当前页面
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        // Drops a pending entry message so nothing navigates while stopped. onStart posts it
        // again.
        handler.removeMessages(15);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearCurrActivity();
    }


    /**
     * readyToEnter is set first so a later message 15 may also navigate. The guard in
     * goToBookShelf keeps that to one launch. buildLaunchIntent must run before
     * startBackgroundInit, which reads the rebuilt intent.
     */
    public void enterApp() {
		readyToEnter = true;
        buildLaunchIntent();
        initInviteClient();
        startBackgroundInit();
    }

    /**
     * Rebuilds launchIntent as a HomeActivity intent carrying the original data and extras. It
     * works even when the activity had no intent.
     */
    private void buildLaunchIntent() {
        Uri data = null;
        Bundle extra = null;
        if (launchIntent != null) {
            data = launchIntent.getData();
            extra = launchIntent.getExtras();
        }

        launchIntent = new Intent(this,
                HomeActivity.class);
        if (data != null) {
            launchIntent.setData(data);
        }
        if (extra != null) {
            launchIntent.putExtras(extra);
        }
        // Brings an existing HomeActivity forward and removes activities above it.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        goToBookShelf();
    }

    public void requestSdcardPermission(PermissionCallback callback) {
        DialogUtil.showPermissionTipDialog(this, R.string.sdcard_permission_tip, callback);
    }

    public void showSdcardDeniedDialog() {
        DialogUtil.showTwoButtonDialog(this, APP.getString(R.string.sdcard_permission_denied), APP.getString(R.string.sdcard_permission_update), new PermissionCancelListener(this));
    }

    public void showPermissionNeverAskDialog() {
        DialogUtil.showSingleButtonDialog(this, APP.getString(R.string.sp_denied_never_ask_tip), new PermissionSettingsListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 4101 must match the request code in PermissionSettingsListener. The flag stops onStart
        // from posting message 15 as well.
        if (requestCode == 4101) {
            returningFromSettings = true;
            if (PermissionChecker2.hasPermission((Context) this, PermissionHelper.SDCARD_PERMISSION)) {
                enterApp();
            } else {
                finish();
            }
        }
    }

    protected void dispatchMessage(Message msg) {
        switch (msg.what) {

            case MSG_BOOKSHELF: {
                ToastUtil.showToast((String) msg.obj);
            }
            break;
            case 15: {
                // Ignored until enterApp has run, and while the activity is stopped.
                if (readyToEnter && !stopped) {
                    goToBookShelf();
                }
            }
            break;
            default:
                break;
        }
    }

    private void goToBookShelf() {
        LOG.E("jdoe goToBookSHelf", "" + (System.currentTimeMillis() - IreaderApplication.attachTime));
        // Only the first call launches, even when enterApp and message 15 both get here.
        if (!bookShelfStarted) {
            bookShelfStarted = true;
            boolean hasShowSetSex=SPHelper.getInstance().getBoolean("hasShowSetSex", false);
            // Until "hasShowSetSex" is true, the home intent is passed to PreferenceSetActivity as
            // its "intentParams" extra.
            if(hasShowSetSex)
            {
                LaunchStateManager.launch(this, launchIntent);
                finish();
                // Called after startActivity and finish so the slide applies to this switch.
                Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
            }else
            {
                Intent intent = new Intent(this,PreferenceSetActivity.class);
                intent.putExtra("intentParams", launchIntent);
                startActivity(intent);
                finish();
                Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
            }

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            // Back is swallowed at dispatch, so it never reaches onBackPressed during startup.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Runs on every lifecycle entry so APP points at this activity again after another one took
     * its place.
     */
    private void initApp() {
        APP.setCurrActivity(this);
        APP.pendingActivity = this;
    }

    private boolean isLauncherIntent(Intent intent) {
        String action = intent == null ? "" : intent.getAction();
        Set<String> categorySet = intent.getCategories();
        if (!app.image.StringUtils.isEmpty(action) && action.equals(Intent.ACTION_MAIN)
                && categorySet != null && categorySet.contains(Intent.CATEGORY_LAUNCHER)) {
            return true;
        }
        return false;
    }

    private void clearCurrActivity() {
        // Clears only while still current, so a newer activity keeps its slot.
        if (APP.getCurrActivity() == this) {
            APP.setCurrActivity((Activity) null);
        }
    }

    // //////////////////////////////////////初始化//////////////////////////////////
    private void initStatusBarHeights() {
        try {
            // Order of sources: the in-memory value, the saved preference, the top of the visible
            // frame, then the system status_bar_height dimension. The result is saved even when 0,
            // and 0 is tried again next time.
            if (IMenu.MENU_HEAD_HEI == 0) {
                IMenu.MENU_HEAD_HEI = SPHelper.getInstance().getInt("SYSTEM_INFOR_STATUS_HEI", 0);
                if (IMenu.MENU_HEAD_HEI == 0) {
                    Rect rect = new Rect();
                    Window window = getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(rect);
                    IMenu.MENU_HEAD_HEI = rect.top;
                    if (IMenu.MENU_HEAD_HEI == 0) {
                        try {
                            int resourceId = getResources().getIdentifier(
                                    "status_bar_height", "dimen", "android");
                            if (resourceId > 0) {
                                IMenu.MENU_HEAD_HEI = getResources()
                                        .getDimensionPixelSize(resourceId);
                            }
                        } catch (Exception e) {
                            logging.ErrorLogger.logError(e);
                        }
                    }
                    SPHelper.getInstance().setInt("SYSTEM_INFOR_STATUS_HEI", IMenu.MENU_HEAD_HEI);
                }
            }

            if (IMenu.MENU_FOOT_HEI == 0) {
                IMenu.MENU_FOOT_HEI = SPHelper.getInstance().getInt("SYSTEM_INFOR_STATUS_FOOT_HEIGHT", 0);
                if (IMenu.MENU_FOOT_HEI == 0) {
                    Rect rect = new Rect();
                    Window window = getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(rect);
                    IMenu.MENU_FOOT_HEI = rect.top;
                    SPHelper.getInstance().setInt("SYSTEM_INFOR_STATUS_FOOT_HEIGHT", IMenu.MENU_FOOT_HEI);
                }
            }
        } catch (Exception e) {
            logging.ErrorLogger.logError(e);
        }
    }

    private void startBackgroundInit() {
        Thread t = new Thread(
                new StartupTask(this));
        t.start();
    }

    /**
     * Does nothing when the font file already exists. All exceptions are dropped so the background
     * startup continues.
     */
    final void copyFontFromAssets(String assetsFontName, String tmpFontName,
                                  String fontFileName, int fontType) {

        String path = PATH.getFontDir() + fontFileName;
        String tmpPath = PATH.getCacheDir() + tmpFontName;
        if (!FILE.isExist(path)) {
            try {
                // Removes any leftover temp file before the rename.
                FILE.delete(tmpPath);
                FILE.writeFile(this.getResources().getAssets()
                        .open(assetsFontName), tmpPath);
                FILE.rename(tmpPath, path);
                FontFileReader fr = new FontFileReader();
                String fontName = fr.readFontName(path);
                // Registers the font only when its name is not already known, which avoids
                // duplicate entries.
                if (!FontManager.getInstance().hasFont(fontName)) {
                    TypefaceManager.getInstance().addNewFont(path);
                    FontManager.getInstance()
                            .addFont(fontName, path, fontType);
                }
            } catch (Exception e) {
            }
        }

    }
}
