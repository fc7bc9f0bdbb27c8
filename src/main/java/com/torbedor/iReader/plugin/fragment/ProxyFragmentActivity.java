/*
 * Host activity standing in for a plugin screen. attachBaseContext wraps the base context so
 * resources and classes come from the plugin once its context is known. onCreate checks the plugin
 * id extra, creates the PluginPackage if needed and lets FragmentPluginLoader build the plugin,
 * then sets up swipe-back gestures and the status bar. Key and back events go to the plugin first.
 * Dialogs use themeContext, which reads host resources, and ProxyMessageHandler turns posted
 * messages into toasts and alerts.
 */
package com.torbedor.iReader.plugin.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Plug.Fragment.PluginPackage;
import com.torbedor.iReader.Plug.Search.ClearInvalidBookListener;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.ui.GuestureLayout;
import com.torbedor.iReader.app.ui.SwipeBackHelper;
import com.torbedor.iReader.bookshelf.search.SearchIndexManager;
import com.torbedor.iReader.bookshelf.ui.ShelfBookQuery;
import com.torbedor.iReader.bookshelf.ui.MarkDeleteTask;
import com.torbedor.iReader.plugin.PluginUtil;
import com.torbedor.iReader.theme.NightThemeManager;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.DialogHelper;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;
import com.torbedor.iReader.ui.window.WindowControl;
import logging.ErrorLogger;
import shake.ShakeDetector;

public class ProxyFragmentActivity extends FragmentActivity {
    /**
     * Set by PluginManager2 just before launch and read in attachBaseContext. Being static, it
     * holds the context of the last plugin launched, not necessarily this instance's.
     */
    public static Context pluginContext = null;
    protected WindowControl windowControl;
    protected DialogHelper dialog;
    protected ShakeDetector statusBarHelper;
    /**
     * Built in attachBaseContext, and used for every dialog so that the host theme and resources
     * apply.
     */
    Context themeContext;
    /**
     * Becomes true only when onCreate finishes without error. Message 180 resets it, and finish()
     * picks its analytics label from it.
     */
    boolean pluginLoaded;

    private SwipeBackHelper gestureHelper;

    public static final String TAG = "ProxyFragmentActivity";

    private FragmentPluginLoader pluginLoader = new FragmentPluginLoader(this);

    /**
     * Read on each call by PluginContextWrapper; null makes it serve the host base context. It
     * first comes from the static hand-off, then onCreate replaces it with the package context for
     * the intent's plugin id.
     */
    Context pluginBaseContext = null;

    public Handler handler = new ProxyMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initApp();
        boolean superCreated = false;
        try {
            Intent intent = getIntent();
            // A restored instance is closed rather than rebuilt. Every early exit still calls
            // super.onCreate before finish, because the framework throws if an Activity skips
            // super.onCreate.
            if (intent == null || savedInstanceState != null) {
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
            String pluginId = intent.getStringExtra(PluginIntentExtras.EXTRA_PLUGIN_ID);
            if (TextUtils.isEmpty(pluginId)) {
                super.onCreate(savedInstanceState);
                finish();
                return;
            } else {
                PluginManager2 pluginMgr = PluginManager2.getInstance(this);
                PluginPackage pluginPackage = pluginMgr.getPluginPackage(pluginId);
                // When the package is not cached yet, it is created from the APK path PluginUtil
                // gives for the id. If it is still absent, the activity closes.
                if (pluginPackage == null) {
                    pluginMgr.createPluginPackage(pluginId, PluginUtil.getAPKPath(pluginId));
                    pluginPackage = pluginMgr.getPluginPackage(pluginId);
                    if (pluginPackage == null) {
                        super.onCreate(savedInstanceState);
                        finish();
                        return;
                    }
                }
                pluginBaseContext = pluginPackage.mContext;
            }
            // The flag is set before super.onCreate, so the catch never calls super.onCreate a
            // second time, even when super.onCreate itself threw.
            superCreated = true;
            super.onCreate(savedInstanceState);
            // requestWindowFeature must run before any content view is set, which the plugin's
            // onCreate inside handleIntent may do.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // handleIntent catches and logs its own exceptions, so a plugin that fails to load
            // does not stop the remaining setup here.
            pluginLoader.handleIntent(getIntent());

            gestureHelper = new SwipeBackHelper(this);
            // 设置可以响应手势
            gestureHelper.enableSwipeBack();
            initGestureTracking();

            pluginLoaded = true;

            statusBarHelper = new ShakeDetector(this);
            SystemBarUtil.initBaseStatusBar(this);
        } catch (Throwable e) {
            ErrorLogger.error(e);
            if (!superCreated) {
                super.onCreate(savedInstanceState);
            }
            finish();
            return;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // themeContext wraps this activity with the host theme. pluginBaseContext is taken from
        // the static hand-off so that the wrapper already serves plugin resources during
        // super.onCreate.
        themeContext = new PluginThemeContext(this, this, R.style.Theme_Application);
        pluginBaseContext = pluginContext;
        super.attachBaseContext(new PluginContextWrapper(this, newBase));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The plugin sees key events first; a true return consumes the event.
        if (pluginLoader.getPlugin() != null && pluginLoader.getPlugin().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Exceptions from the plugin's back handling are logged, and the default back behaviour
        // still runs.
        try {
            if (pluginLoader.getPlugin() != null && pluginLoader.getPlugin().onBackPressed()) {
                return;
            }
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-registering on restart and resume keeps APP's current activity pointing at the
        // visible screen.
        initApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BEvent.umOnPageResume(this);
        initApp();
        statusBarHelper.updateHandler(this);
        NightThemeManager.applyNightMode(this);

        String action = "ActivitySearchPlugin";
        BEvent.gaSendScreen(action);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BEvent.umOnPagePause(this);
        statusBarHelper.release();
    }

    public Handler getProxyHandler() {
        return handler;
    }

    /**
     * One DialogHelper is reused; this only stores the data and listener. Messages 3100 to 3103 in
     * ProxyMessageHandler use this dialog field, so it must have been created here first.
     */
    public void showDialog(ListenerDialogEvent listener, Object info) {
        if (dialog == null) {
            dialog = new DialogHelper();
        }
        dialog.setData(info);
        dialog.setEventListener(listener);

    }

    public void showDialogWithKeyListener(ListenerDialogEvent listener, Object info, DialogInterface.OnKeyListener keyListener) {
        showDialog(listener, info);
    }

    @Override
    public void finish() {
        // The slide-out transition follows every normal finish. pluginLoaded picks which of the
        // two analytics labels is sent.
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
        if (pluginLoaded) {
            BEvent.gaEvent("ProxyFragmentActivity", "button_press", "searchbar_no", null);
        } else {
            BEvent.gaEvent("ProxyFragmentActivity", "button_press", "searchbar_have", null);
        }

    }

    protected void handleOtherMessage(Message msg) {

    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Only a top-level activity, one with no parent activity, registers itself as APP's current
     * activity.
     */
    protected void initApp() {
        if (getParent() == null) {
            APP.setCurrActivity(this);
        }
    }

    protected void initWindowControl() {
        if (windowControl == null) {
            windowControl = new WindowControl(this);
        }
    }

    public WindowControl getWindowControl() {
        return windowControl;
    }

    /**
     * 显示清理无效书的对话框。
     */
    public void showClearInvalidBookDialog(String bookPath, ClearInvalidBookListener listener) {
        // The dialog is built on themeContext with host strings. Its listener carries bookPath and
        // the caller's listener back for the confirm step.
        MarkDeleteTask.getInstance().showDialog(themeContext, R.array.alert_btn_d,
                IreaderApplication.getInstance().getContextWrapper().getResources().getString(R.string.clear_book_byBookshelf),
                IreaderApplication.getInstance().getContextWrapper().getResources().getString(R.string.clear_other_book),
                new ClearBookDialogListener(this, bookPath, listener));
    }

    /**
     * 删除无效的书籍
     */
    final void clearInvalidBooks() {
        // Walks every shelf row. A row counts as invalid when the file at its path is missing and
        // the path is not the literal Net_Book_Path. For each invalid book it drops the search
        // index, the database row, the book and cover files, the index file for its book id and
        // its chapter cache. This runs on the calling thread.
        Cursor cur = new ShelfBookQuery().query();
        int count = cur.getCount();
        // The count is taken once and the cursor is advanced by hand. An empty cursor gives a
        // count of 0, so the loop body never runs.
        cur.moveToFirst();
        for (int i = 0; i < count; i++) {
            String bookJsonPath = cur.getString(cur.getColumnIndex("path"));
            if (!FILE.isExist(bookJsonPath) && !bookJsonPath.equals("Net_Book_Path"))
            {
                // 将倒排搜索表删除删除
                SearchIndexManager.getInstance().deleteIndex(bookJsonPath);
                String bookCoverPath = cur.getString(cur.getColumnIndex("coverpath"));
                int bookId = cur.getInt(cur.getColumnIndex("bookid"));
                DBAdapter.getInstance().deleteBook(bookJsonPath);
                FILE.delete(bookJsonPath);
                FILE.delete(bookCoverPath);
                FILE.delete(PATH.getIndexFile(bookId));
                FILE.clearChapCache(bookId);
            }
            cur.moveToNext();
        }
        cur.close();
    }

    /**
     * 不带动画效果，关闭activity。
     */
    public void finishNoAnimation() {
        // Calls super.finish directly, bypassing this class's finish, so neither the slide
        // transition nor the analytics event happens.
        super.finish();
        Util.overridePendingTransition(this, 0, 0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // gestureHelper is null when onCreate exited early, so the attach step is skipped.
        if (gestureHelper != null) {
            gestureHelper.attachToActivity();
        }
    }

    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        // Errors while applying the theme are logged and swallowed so that the activity can still
        // start.
        try {
            super.onApplyThemeResource(theme, resid, first);
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View findViewById(int id) {
        // Both branches try the normal lookup. A top-level activity additionally falls back to
        // views held by the swipe-back helper when that lookup misses.
        View v = null;
        if (getParent() != null) {
            v = super.findViewById(id);
        } else {
            v = super.findViewById(id);
            if (v == null && gestureHelper != null) {
                v = gestureHelper.findViewById(id);
            }
        }

        return v;
    }

    public GuestureLayout getGestureLayout() {
        // Null until onCreate has created gestureHelper, and callers below check for that.
        return (gestureHelper == null) ? null : gestureHelper.getGuestureLayout();
    }

    public void setGestureEnabled(boolean enable) {
        GuestureLayout gestureLayout = getGestureLayout();
        if (gestureLayout != null) {
            gestureLayout.setEnableGesture(enable);
        }
    }

    public void resetGesture() {
        // The reset applies only to a top-level activity, matching the registration rule in
        // initApp.
        if (getParent() == null) {
            GuestureLayout gestureLayout = getGestureLayout();
            if (gestureLayout != null) {
                gestureLayout.reset();
            }
        }
    }

    public void initGestureTracking() {
        GuestureLayout gestureLayout = getGestureLayout();
        if (gestureLayout != null) {
            gestureLayout.setEdgeTrackingEnabled(1);
        }
    }

}
