/*
 * Keeps the foreground screen and its Handler in static fields and uses them to start activities,
 * bind services, post messages and show toasts, progress and dialogs, so any code can reach the
 * current screen without holding it. setCurrActivity must be called as each screen comes forward:
 * each helper that needs the current activity or handler does nothing while none is set. The
 * dialog helpers first hand the listener to the activity and then post a message code carrying a
 * title and content array, which the activity's handler turns into the dialog. initAppData runs
 * the one-time process setup in a fixed order (directories, preference and database paths, stores,
 * account, theme, built-in books, receivers, ads, assets), guarded by the initializing and
 * initialized flags. exitApp undoes much of that and clears initialized so a later start runs the
 * whole setup again.
 */
package com.torbedor.iReader.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.bookshelf.builtin.BuiltInBookManager;
import database.DatabaseManager;
import download.ChapterCacheManager;
import download.ChapterDownloadManager;
import download.DownloadManager;
import logging.ErrorLogger;
import app.bookfile.FileCopier;
import http.HttpApiClient;
import imageload.ImageLoadPolicy;
import imageload.ScrollPauseListener;
import jump.JumpManager;
import download.DownloadRecordStore;

import com.vellelor.iReader.ui.activity.WelcomeActivity;
import com.jhq.fenai.R;
import com.torbedor.iReader.DB.BookDatabase;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.JNI.Jni;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.reflect.TypefaceManager;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventUploader;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.Slide.SlideConfigManager;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.ExperienceOpenBookManager;
import com.torbedor.iReader.account.AccountChangeListener;
import com.torbedor.iReader.account.NickChangeListener;
import com.torbedor.iReader.ad.AdConstants;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.FragmentActivityBase;
import com.torbedor.iReader.app.ui.MainBaseActivity;
import com.torbedor.iReader.applock.ScreenFitlerReceiver;
import com.torbedor.iReader.bookshelf.search.SearchIndexManager;
import com.torbedor.iReader.bookshelf.ui.BookSHUtil;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.core.drm.DRMHelper;
import com.torbedor.iReader.core.drm.DrmResultListener;

import com.torbedor.iReader.fileDownload.apk.ApkReceiver;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.home.HomeTabCallback;
import com.torbedor.iReader.httpCache.HttpCacheManager;
import com.torbedor.iReader.messageCenter.RedPointManager;
import com.torbedor.iReader.online.GooglePlayPayManager;
import com.torbedor.iReader.online.HistoryManager;
import com.torbedor.iReader.online.ReadRecordManager;
import com.torbedor.iReader.online.ui.booklist.BookListApi;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.fragment.ProxyFragmentActivity;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.task.StoreNavMgr;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.theme.AbsTheme;
import com.torbedor.iReader.theme.FileTheme;
import com.torbedor.iReader.theme.ITheme;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;
import com.torbedor.iReader.ui.window.WindowControl;
import com.torbedor.net.HttpChannel;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class APP
{
    public static Handler mainHandler = null;

    /**
     * Only read through isHomeExitFlag; exitApp sets it back to false when it finds a current
     * activity.
     */
    static boolean isHomeExit = false;

    public static boolean isHomeExitFlag()
    {
        return isHomeExit;
    }

    /**
     * optionC is only stored here; sceneId is reset to 0 by exitApp.
     */
    public static boolean optionC = false;
    public static int sceneId = 0;
    /**
     * Read and written only inside synchronized static methods, so the class object is the lock
     * for it and for currHandler.
     */
    private static Activity currActivity = null;
    /**
     * Taken from currActivity in setCurrActivity; every send and remove helper posts to this
     * handler, not to mainHandler or mHandler.
     */
    private static Handler currHandler = null;
    /**
     * Becomes true only at the end of a full initAppData run and false again through
     * setInitialized(false) or exitApp.
     */
    private static boolean initialized = false;
    /**
     * Stops initAppData from starting a second time while a run is still in progress; it is a
     * plain flag, not a lock.
     */
    private static boolean initializing = false;
    /**
     * Set once by installPlugins and never cleared here, so plugins are installed at most once per
     * process.
     */
    private static boolean pluginsInstalled = false;

    /**
     * Reads the name from the Account singleton on every call; nothing is cached here.
     */
    public static String getAccountUserName()
    {
        return Account.getInstance().getUserName();
    }
    
    public static final String PLATFORM_CODE= "3";

    public static final int STATE_NONE = 0;
    public static final int STATE_FIRST = 1;
    public static final int STATE_SECOND = 2;
    public static final int STATE_THIRD = 3;
    public static boolean isExiting = false;
    public static int sessionCount = 0;
    public static boolean ready = true;
    public static Activity mainActivity = null;
    /**
     * Handed with its data object to the current activity by showCancelableDialog, so the activity
     * can call it back when the dialog is cancelled.
     */
    public interface CancelCallback
    {
        public void onCancel(Object msg);
    }

    /**
     * Adds no methods of its own; any CancelListener can be passed wherever a CancelCallback is
     * expected.
     */
    public interface CancelListener extends CancelCallback
    {
    }

    /** Answers a yes/no dialog: confirmed is the button pressed. */
    public interface OnDialogEventListener
    {
        void onEvent(boolean confirmed);
    }

    /** The screen a newly opened screen closes once it is shown (the welcome screen). */
    public static Activity pendingActivity = null;

    /** The application's handler, see IreaderApplication.getHandler(). */
    static Handler mHandler;

    public static boolean onlineStopped = false;

    /** Set while the reader's custom-colour item is chosen. */
    public static boolean readCustomChooseColor = false;

    /**
     * Only stores the flag; no other code in this class reads it.
     */
    public static void setReadCustomChooseColor(boolean choose)
    {
        readCustomChooseColor = choose;
    }

    /**
     * Order of preference: the current screen's resources when that screen is an ActivityBase (the
     * context argument is then ignored), else the given context, else the application resources,
     * so a null context still gets metrics.
     */
    public static DisplayMetrics getDisplayMetricsFor(Context context)
    {
        if (getCurrActivity() != null && getCurrActivity() instanceof ActivityBase)
            return ((ActivityBase) getCurrActivity()).getActivityResources().getDisplayMetrics();

        if (context != null)
            return context.getResources().getDisplayMetrics();

        return getResources().getDisplayMetrics();
    }

    /**
     * Multi-window mode exists from API 24 (N); on older systems, or when no screen is current,
     * this answers false.
     */
    public static boolean isInMultiWindow()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return (getCurrActivity()!=null && getCurrActivity().isInMultiWindowMode());
        return false;
    }

    /**
     * Same check as isInMultiWindow but for the activity passed in; a null activity gives false.
     */
    public static boolean isActivityInMultiWindow(Activity activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return (activity!=null && activity.isInMultiWindowMode());
        return false;
    }

    /**
     * Both directions start enabled; these flags are only stored and returned here.
     */
    private static boolean enableScrollToLeft = true;
    private static boolean enableScrollToRight = true;

    public static void setEnableScrollToLeft(boolean enable)
    {
        enableScrollToLeft = enable;
    }

    public static void setEnableScrollToRight(boolean enable)
    {
        enableScrollToRight = enable;
    }

    public static boolean getEnableScrollToLeft()
    {
        return enableScrollToLeft;
    }

    public static boolean getEnableScrollToRight()
    {
        return enableScrollToRight;
    }

    /**
     * Key and status are always written together under the class lock, so readers see a matching
     * pair.
     */
    private static String bookKey;

    private static int bookStatus = 0;

    /**
     * Status 0 is what isNewBook treats as new; status 2 counts as new only for isNewBookStrict.
     */
    public static synchronized void setBookStatus(String path, int status)
    {
        bookKey = path;
        bookStatus = status;
    }

    /**
     * After this the key is empty and the status 0, so isNewBook and isNewBookStrict answer true
     * for every path.
     */
    public static synchronized void clearBookStatus()
    {
        bookKey = "";
        bookStatus = 0;
    }

    /**
     * The path must not be null, since equals is called on it. Example: after
     * setBookStatus("a.epub", 1), isNewBook("a.epub") is false and isNewBook("b.epub") is true;
     * before any call the key is null, so every path is new.
     */
    public static synchronized boolean isNewBook(String path)
    {
        if (!path.equals(bookKey) || bookStatus == 0)
            return true;

        return false;
    }
    /**
     * Like isNewBook but status 2 also counts as new: after setBookStatus("a.epub", 2),
     * isNewBookStrict("a.epub") is true while isNewBook("a.epub") is false.
     */
    public static synchronized boolean isNewBookStrict(String path)
    {
        if (!path.equals(bookKey) || (bookStatus == 0 || bookStatus == 2))
            return true;

        return false;
    }

    /**
     * Private, so the class is used only through its static members.
     */
    private APP()
    {
    }

    /**
     * Only flips the flag; it does not undo or redo any setup done by initAppData.
     */
    public static void setInitialized(boolean isInit)
    {
        initialized = isInit;
    }

    static Context mAppContext;

    /**
     * -100 means the reflective lookup has not been done yet; any other value is the cached
     * result.
     */
    private static int multiProcessMode = -100;

    /**
     * Reads Context.MODE_MULTI_PROCESS by reflection on the first call and caches it; if the field
     * is missing or cannot be read, the error is logged and 0 is cached, so the lookup is tried
     * only once.
     */
    public static int getMultiProcessMode()
    {
        if (multiProcessMode != -100)
        {
            return multiProcessMode;
        }

        try
        {
            Field f = Context.class.getField("MODE_MULTI_PROCESS");
            multiProcessMode = f.getInt(null);
        } catch (IllegalArgumentException e)
        {
            ErrorLogger.log(e);
            multiProcessMode = 0;
        } catch (IllegalAccessException e)
        {
            ErrorLogger.log(e);
            multiProcessMode = 0;
        } catch (NoSuchFieldException e)
        {
            ErrorLogger.log(e);
            multiProcessMode = 0;
        }

        return multiProcessMode;
    }

    /**
     * On a switch to a different non-null activity, stores the previous screen's simple class name
     * in sourcePage and reports a pageView event. Passing the same activity skips the report but
     * still refreshes the handler; passing null clears both fields.
     */
    public static synchronized void setCurrActivity(Activity act)
    {

        if (currActivity != act && act != null)
        {
            if (currActivity != null)
            {
                // Written before the report, so sourcePage is updated even if building or sending
                // the event throws.
                sourcePage = currActivity.getClass().getSimpleName();
            }
            try
            {
                HashMap<String, String> map = new HashMap<String, String>();
                String lastPage;
                // Keeps the class name after the last dot, e.g. "com.x.HomeActivity" gives
                // "HomeActivity"; the first screen of the process reports an empty lastPage.
                lastPage = currActivity == null ? "" : currActivity.getComponentName().getClassName().substring((currActivity.getComponentName().getClassName()).lastIndexOf(".") + 1);
                map.put("lastPage", lastPage);
                String currentPage = act.getComponentName().getClassName().substring((act.getComponentName().getClassName()).lastIndexOf(".") + 1);
                map.put("currentPage", currentPage);
                //报统计
                BEvent.event("pageView", map);
            } catch (Throwable e)
            {
                // A failing report is only logged, so the switch of currActivity below still
                // happens.
                ErrorLogger.log(e);
            }
        }

        // Set after the report, so the report above still sees the old screen as currActivity.
        currActivity = act;

        if (act != null)
        {
            // The first matching type supplies the handler; for an activity of none of these types
            // the previous screen's handler stays in currHandler.
            if (act instanceof ActivityBase)
                currHandler = ((ActivityBase) act).getHandler2();
            else if (act instanceof MainBaseActivity)
                currHandler = ((MainBaseActivity) act).getHandler();
            else if (act instanceof WelcomeActivity)
                currHandler = ((WelcomeActivity) act).getHandler();
            else if (act instanceof ProxyFragmentActivity)
                currHandler = ((ProxyFragmentActivity) act).getHandler();
            else if (act instanceof FragmentActivityBase)
                currHandler = ((FragmentActivityBase) act).getHandler();
        } else
            currHandler = null;
    }

    /**
     * Returns the application object itself, not the mAppContext field, so it works before
     * initAppData has run.
     */
    public static Context getAppContext()
    {
        return IreaderApplication.getInstance();
    }

    public static String getString(int id)
    {
        return getResources().getString(id);
    }

    public static String resolveStringRes(String resId, String defaultValue)
    {
        if (resId != null && resId.startsWith("@string/"))
        {
            int id = getResources().getIdentifier(resId, "string", getAppContext().getPackageName());
            if (id != 0)
            {
                try
                {
                    String msg = getResources().getString(id);
                    return msg;
                } catch (IndexOutOfBoundsException e)
                {
                }
            }
        }
        return defaultValue;
    }

    public static Resources getResources()
    {
        return IreaderApplication.getInstance().getResources();
    }

    public static String getPackageName()
    {
        return getAppContext().getPackageName();
    }

    public static synchronized Activity getCurrActivity()
    {
        return currActivity;
    }

    public static int getSceneId()
    {
        return sceneId;
    }

    public static void setSceneId(int scenID)
    {
        sceneId = scenID;
    }

    public static AbsTheme mITheme;

    /**
     * If mAppContext was never set in this process, the process kills itself instead of returning;
     * otherwise it returns the theme built by initTheme, which is null before initTheme has run.
     */
    public static ITheme getTheme()
    {
        if (mAppContext == null)
        {
            Process.killProcess(Process.myPid());
        }
        return mITheme;
    }

    public static synchronized Handler getCurrHandler()
    {
        return currHandler;
    }

    /**
     * Started from the current screen; with no current activity the intent is dropped without
     * notice.
     */
    public static synchronized void startActivity(Intent intent)
    {
        if (currActivity != null)
            currActivity.startActivity(intent);
    }

    /**
     * The result comes back to whichever activity was current at the time of the call.
     */
    public static synchronized void startActivityForResult(Intent intent,
                                                           int requestCode)
    {
        if (currActivity != null)
            currActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * The binding belongs to the current activity, so unbindCurrentService must run while that
     * same activity is still current.
     */
    public static synchronized void bindCurrentService(Intent service, ServiceConnection conn, int flags)
    {
        if (currActivity != null)
            currActivity.bindService(service, conn, flags);
    }

    public static synchronized void unbindCurrentService(ServiceConnection conn)
    {
        if (currActivity != null)
            currActivity.unbindService(conn);
    }

    /**
     * With no current handler the message is silently dropped; callers get no sign of it.
     */
    public static synchronized void sendMessage(Message msg)
    {
        if (currHandler != null)
            currHandler.sendMessage(msg);
    }

    public static synchronized void sendEmptyMessage(int msg)
    {
        if (currHandler != null)
            currHandler.sendEmptyMessage(msg);
    }

    /**
     * The Message is obtained from currHandler, so its target is the current screen's handler.
     */
    public static synchronized void sendMessageWithObj(int what, Object obj)
    {
        if (currHandler != null)
        {
            Message msg = currHandler.obtainMessage();
            msg.what = what;
            msg.obj = obj;
            currHandler.sendMessage(msg);
        }
    }

    /**
     * Carries two int arguments and no object; dropped when no handler is set.
     */
    public static synchronized void sendMessage(int what, int arg1, int arg2)
    {
        if (currHandler != null)
        {
            Message msg = currHandler.obtainMessage();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            currHandler.sendMessage(msg);
        }
    }

    /**
     * The delay is in milliseconds; the message waits in the current handler's queue, so it still
     * goes to that handler even if another screen becomes current in the meantime.
     */
    public static synchronized void sendMessageDelay(int what, Object obj, long delay)
    {
        if (currHandler != null)
        {
            Message msg = currHandler.obtainMessage();
            msg.what = what;
            msg.obj = obj;
            currHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Uses the message as given; the delay is in milliseconds.
     */
    public static synchronized void sendMessageDelay(Message msg, long delay)
    {
        if (currHandler != null)
            currHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Removes only messages with this code from the current handler; delayed messages queued on an
     * earlier screen's handler are not touched.
     */
    public static synchronized void removeHandlerMessages(int whatMsg)
    {
        if (currHandler != null)
        {
            currHandler.removeMessages(whatMsg);
        }
    }


    /**
     * With no current activity the DisplayMetrics object is left unchanged.
     */
    public static synchronized void fillDisplayMetrics(DisplayMetrics dm)
    {
        if (currActivity != null)
            currActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /**
     * Posts code 2 with the text; the current screen's handler does the showing, so nothing
     * appears while no handler is set.
     */
    public static void showToast(String msg)
    {
        sendMessageWithObj(2, msg);
    }

    /**
     * Code 20 carries a Spanned, so styled text reaches the handler intact.
     */
    public static void showSpannedToast(Spanned msg)
    {
        sendMessageWithObj(20, msg);
    }

    /**
     * The resource is resolved on the calling thread before the text is posted.
     */
    public static void showToast(int id)
    {
        String msg = getString(id);
        showToast(msg);
    }

    /**
     * The callback and its data go to the activity before code 3 with the text is posted, so the
     * activity already holds them when its handler shows the dialog. For a MainBaseActivity the
     * call goes to the activity it reports as current; other activity types get the message but no
     * callback.
     */
    public static synchronized void showCancelableDialog(String msg, CancelCallback callback, Object cbData)
    {
        if (currActivity != null)
        {
            if (currActivity instanceof ActivityBase)
            {
                ActivityBase ai = (ActivityBase) currActivity;
                ai.startTask(callback, cbData);
            } else if (currActivity instanceof MainBaseActivity)
            {
                Activity ai = ((MainBaseActivity) currActivity).getCurrentActivity();
                if (ai instanceof MainBaseActivity)
                {
                    ((MainBaseActivity) ai).handleAction(callback, cbData);
                } else if (ai instanceof ActivityBase)
                {
                    ActivityBase aiBook = (ActivityBase) ai;
                    aiBook.startTask(callback, cbData);
                }
            }

            sendMessageWithObj(3, msg);
        }
    }

    /**
     * Returns null when no activity is current or it is none of the four handled types.
     */
    public static synchronized WindowControl getCurrWindowControl()
    {
        if (currActivity != null)
        {
            if (currActivity instanceof ActivityBase)
            {
                ActivityBase at = (ActivityBase) currActivity;
                return at.getControl();
            } else if (currActivity instanceof MainBaseActivity)
            {
                MainBaseActivity at = (MainBaseActivity) currActivity;
                return at.getWindowControl();
            } else if (currActivity instanceof ProxyFragmentActivity)
            {
                ProxyFragmentActivity at = (ProxyFragmentActivity) currActivity;
                return at.getWindowControl();
            } else if (currActivity instanceof FragmentActivityBase) {
                FragmentActivityBase at = (FragmentActivityBase) currActivity;
                return at.getWindowControl();
            }
        }
        return null;
    }

    /**
     * Posts the same code 3 as showCancelableDialog but registers no callback.
     */
    public static synchronized void showProgressDialog(String msg)
    {
        if (currActivity != null)
        {
            sendMessageWithObj(3, msg);
        }
    }

    /**
     * Code 4 is the counterpart of the code 3 posted by showProgressDialog.
     */
    public static synchronized void hideProgressDialog()
    {
        if (currActivity != null)
        {
            sendEmptyMessage(4);
        }
    }

    /**
     * Unlike hideProgressDialog this calls the activity directly on the calling thread instead of
     * posting a message; for a nested MainBaseActivity it calls startDelegate rather than
     * cancelProgressDialog.
     */
    public static synchronized void cancelProgressDialog2()
    {
        if (currActivity != null)
        {
            if (currActivity instanceof ActivityBase)
            {
                ActivityBase ai = (ActivityBase) currActivity;
                ai.cancelProgressDialog();
            } else if (currActivity instanceof MainBaseActivity)
            {
                Activity ai = ((MainBaseActivity) currActivity).getCurrentActivity();
                if (ai instanceof MainBaseActivity)
                {
                    ((MainBaseActivity) ai).startDelegate();
                } else if (ai instanceof ActivityBase)
                {
                    ActivityBase aiBook = (ActivityBase) ai;
                    aiBook.cancelProgressDialog();
                }
            } else if (currActivity instanceof FragmentActivityBase) {
                FragmentActivityBase ai = (FragmentActivityBase) currActivity;
                ai.cancelProgressDialog();
            }
        }
    }

    /**
     * Shows the processing dialog first, then asks BookListApi for book lists with the arguments
     * 3, 1 and 10; the files and the caller's callback travel inside the BookListCallback wrapper.
     */
    public static void processBookshelfBatch(String[] files, com.torbedor.iReader.online.ui.booklist.BookListCallback callBack)
    {
        APP.showProgressDialog(APP.getResources().getString(R.string.bksh_dialog_processing));
        BookListApi.BookListCallbacks.getInstance().requestBookLists(3, 1, 10, new BookListCallback(files, callBack));
    }

    /**
     * Registers the listener with the current screen, then posts code 3100 with an empty title and
     * the content.
     */
    public static void showListenerDialog(String content, ListenerDialogEvent listener, Object bundle)
    {
        if (currActivity != null)
        {
            if (currActivity instanceof MainBaseActivity)
            {
                ((MainBaseActivity) currActivity).showDialog(listener, bundle);
            } else if (currActivity instanceof ActivityBase)
            {
                ((ActivityBase) currActivity).showDialog(listener, bundle);
            } else if (currActivity instanceof ProxyFragmentActivity)
            {
                ((ProxyFragmentActivity) currActivity).showDialog(listener, bundle);
            }
            else if (currActivity instanceof FragmentActivityBase) {
                ((FragmentActivityBase) currActivity).setDialogEventListener(listener, bundle);
            }
        }
        sendMessageWithObj(3100, new String[]{"", content});
    }

    public static void showDialog(String title, String content, ListenerDialogEvent listener, Object bundle)
    {
        // Same as showTwoLineDialog.
        showTwoLineDialog(title, content, listener, bundle);
    }

    /** A dialog with the buttons of the given array resource; it closes when touched outside. */
    public static void showDialog(String title, String content, int buttonsRes, ListenerDialogEvent listener, Object bundle)
    {
        showDialog_custom(title, content, buttonsRes, listener, true, bundle);
    }

    /**
     * Adapts a boolean listener: only EVENT_DEFAULT events are passed on, and confirmed is true
     * only when extra is Boolean.TRUE, so a null or non-boolean extra counts as false; every other
     * event type is dropped.
     */
    public static void showDialog(String title, String content, int buttonsRes, final OnDialogEventListener listener, Object bundle)
    {
        showDialog(title, content, buttonsRes, new ListenerDialogEvent()
        {
            @Override
            public void onEvent(int msgType, Object extra, Object data, int which)
            {
                if (msgType == ListenerDialogEvent.EVENT_DEFAULT && listener != null)
                {
                    listener.onEvent(Boolean.TRUE.equals(extra));
                }
            }
        }, bundle);
    }

    /** Plays the slide-in animation of a screen just opened from the current one. */
    public static void setFragmentOpenAnimation()
    {
        // Applies the push-left animation pair to the current activity; run it right after
        // starting the new screen.
        Util.overridePendingTransition(getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }

    /** Lets a view's children (e.g. a dragged book) draw outside its bounds. */
    public static void disableClip(View view)
    {
        // Turns off child and padding clipping on the view itself when it is a ViewGroup.
        if (view instanceof ViewGroup)
        {
            ((ViewGroup) view).setClipChildren(false);
            ((ViewGroup) view).setClipToPadding(false);
        }
        // The parent also stops clipping children so content can spill past the view's own bounds;
        // a null view does nothing.
        if (view != null && view.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) view.getParent()).setClipChildren(false);
        }
    }

    /**
     * Same registration as showListenerDialog, but code 3100 carries the title too.
     */
    public static void showTwoLineDialog(String title, String content, ListenerDialogEvent listener, Object bundle)
    {
        if (currActivity != null)
        {
            if (currActivity instanceof MainBaseActivity)
            {
                ((MainBaseActivity) currActivity).showDialog(listener, bundle);
            } else if (currActivity instanceof ActivityBase)
            {
                ((ActivityBase) currActivity).showDialog(listener, bundle);
            } else if (currActivity instanceof ProxyFragmentActivity)
            {
                ((ProxyFragmentActivity) currActivity).showDialog(listener, bundle);
            }
            else if (currActivity instanceof FragmentActivityBase) {
                ((FragmentActivityBase) currActivity).setDialogEventListener(listener, bundle);
            }
        }
        sendMessageWithObj(3100, new String[]{title, content});
    }

    /**
     * Code 3103 with the type in arg1; arg2 stays 0, the same value showDialog_custom sends for
     * outside = true.
     */
    public static void showTypedDialog(String content, int type, ListenerDialogEvent listener, Object bundle)
    {

        if (currActivity != null)
        {
            if (currActivity instanceof MainBaseActivity)
            {
                ((MainBaseActivity) currActivity).showDialog(listener, bundle);
            } else if (currActivity instanceof ActivityBase)
            {
                ((ActivityBase) currActivity).showDialog(listener, bundle);
            } else if (currActivity instanceof ProxyFragmentActivity)
            {
                ((ProxyFragmentActivity) currActivity).showDialog(listener, bundle);
            }
            else if (currActivity instanceof FragmentActivityBase) {
                ((FragmentActivityBase) currActivity).setDialogEventListener(listener, bundle);
            }
        }
        String[] msg = new String[]{"", content};
        // Message.obtain gives a message with no target; sendMessage posts it to currHandler,
        // which becomes its target.
        Message msgObj = Message.obtain();
        msgObj.what = 3103;
        msgObj.arg1 = type;
        msgObj.obj = msg;
        sendMessage(msgObj);
    }

    /**
     * Same as showTypedDialog but with a title.
     */
    public static void showTypedTwoLineDialog(String title, String content, int type, ListenerDialogEvent listener, Object bundle)
    {
        if (currActivity != null)
        {
            if (currActivity instanceof MainBaseActivity)
            {
                ((MainBaseActivity) currActivity).showDialog(listener, bundle);
            } else if (currActivity instanceof ActivityBase)
            {
                ((ActivityBase) currActivity).showDialog(listener, bundle);
            } else if (currActivity instanceof ProxyFragmentActivity)
            {
                ((ProxyFragmentActivity) currActivity).showDialog(listener, bundle);
            }
            else if (currActivity instanceof FragmentActivityBase) {
                ((FragmentActivityBase) currActivity).setDialogEventListener(listener, bundle);
            }
        }
        String[] msg = new String[]{title, content};
        Message msgObj = Message.obtain();
        msgObj.what = 3103;
        msgObj.arg1 = type;
        msgObj.obj = msg;
        sendMessage(msgObj);
    }

    /**
     * Uses code 3102 with the title and text.
     */
    public static void showDialogType2(String title, String text, ListenerDialogEvent listener, Object bundle)
    {
        if (currActivity != null)
        {
            if (currActivity instanceof MainBaseActivity)
            {
                ((MainBaseActivity) currActivity).showDialog(listener, bundle);
            } else if (currActivity instanceof ActivityBase)
            {
                ((ActivityBase) currActivity).showDialog(listener, bundle);
            } else if (currActivity instanceof ProxyFragmentActivity)
            {
                ((ProxyFragmentActivity) currActivity).showDialog(listener, bundle);
            }
            else if (currActivity instanceof FragmentActivityBase) {
                ((FragmentActivityBase) currActivity).setDialogEventListener(listener, bundle);
            }
        }
        String[] msg = new String[]{title, text};
        sendMessageWithObj(3102, msg);
    }

    /**
     * Uses code 3101 with the title and text.
     */
    public static void showDialog_OK(String title, String text, ListenerDialogEvent listener, Object bundle)
    {
        if (currActivity != null)
        {
            if (currActivity instanceof MainBaseActivity)
            {
                ((MainBaseActivity) currActivity).showDialog(listener, bundle);
            } else if (currActivity instanceof ActivityBase)
            {
                ((ActivityBase) currActivity).showDialog(listener, bundle);
            } else if (currActivity instanceof ProxyFragmentActivity)
            {
                ((ProxyFragmentActivity) currActivity).showDialog(listener, bundle);
            }
            else if (currActivity instanceof FragmentActivityBase) {
                ((FragmentActivityBase) currActivity).setDialogEventListener(listener, bundle);
            }
        }
        String[] msg = new String[]{title, text};
        sendMessageWithObj(3101, msg);
    }

    /**
     * Code 3103 with the button style in arg1; arg2 is inverted, so outside = true sends 0 and
     * false sends 1.
     */
    public static void showDialog_custom(String title, String text, int buttonStyle, ListenerDialogEvent listener, boolean outside, Object bundle)
    {

        if (currActivity != null)
        {
            if (currActivity instanceof MainBaseActivity)
            {
                ((MainBaseActivity) currActivity).showDialog(listener, bundle);
            } else if (currActivity instanceof ActivityBase)
            {
                ((ActivityBase) currActivity).showDialog(listener, bundle);
            } else if (currActivity instanceof ProxyFragmentActivity)
            {
                ((ProxyFragmentActivity) currActivity).showDialog(listener, bundle);
            }
            else if (currActivity instanceof FragmentActivityBase) {
                ((FragmentActivityBase) currActivity).setDialogEventListener(listener, bundle);
            }
        }
        String[] msg = new String[]{title, text};

        Message msgObj = Message.obtain();
        msgObj.what = 3103;
        msgObj.arg1 = buttonStyle;
        msgObj.arg2 = outside ? 0 : 1;
        msgObj.obj = msg;
        sendMessage(msgObj);
    }

    /**
     * Only ActivityBase and ProxyFragmentActivity receive the dialog listener and key listener;
     * for any other screen type the 3103 message is still posted, but no listener is registered.
     */
    public static void showDialog_custom(String title, String text, int buttonStyle, ListenerDialogEvent listener, boolean outside, Object bundle, DialogInterface.OnKeyListener keyListener)
    {
        if (currActivity != null)
        {
            if (currActivity instanceof ActivityBase)
            {
                ActivityBase activity = (ActivityBase)currActivity;
                activity.showDialogWithKeyListener(listener,bundle,keyListener);
            }else if (currActivity instanceof ProxyFragmentActivity)
            {
                ProxyFragmentActivity activity = (ProxyFragmentActivity)currActivity;
                activity.showDialogWithKeyListener(listener,bundle,keyListener);
            }
        }

        String[] msg = new String[]{title, text};
        Message msgObj = Message.obtain();
        msgObj.what = 3103;
        msgObj.arg1 = buttonStyle;
        msgObj.arg2 = outside ? 0 : 1;
        msgObj.obj = msg;
        sendMessage(msgObj);
    }

    /**
     * 打开自定义tab
     *
     * @param url 打开的url
     * @return true：成功；false：失败
     */
    public static synchronized boolean openCustomTab(String url){
        try {
            com.torbedor.iReader.customTabs.CustomTabLauncher.open(currActivity, url);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    public static void initAppData()
    {
        if (!isInitialized() && !initializing)
        {
            initializing = true;
            // Set first, so getTheme will not kill the process and initSignature and DirResolver
            // have a context.
            APP.mAppContext = IreaderApplication.getInstance();
            // Starts the AppInit thread, so the rest of this method runs alongside AppInitTask.
            startApplicationServices();

            SDCARD.isMounted(false);
            LOG.I("LOG", "-------initAPPData---------" + Process.myPid());

            //初始化设备数据
            Device.initDeviceInfor();
            //创建所有文件夹
            PATH.createAllDirs();
            VolleyLoader.getInstance().init(PATH.getCacheDir(), "");

            // Shared preference and database paths are resolved before SPHelper and the databases
            // open, so those stores use the resolved folders.
            if (DirResolver.canResolveSharedPrefs())
            {
                DirResolver.resolveSharedPrefsDir(mAppContext);
            }
            LOG.init();
            //配置数据库路径
            DirResolver.resolveDatabaseDir(mAppContext);
            initSignature();
            //初始化应用配置数据库
            SPHelper.getInstance().init();
            SPHelperTemp.getInstance().init();
            //初始化书籍及章节数据库
            DatabaseManager.getInstance().init(mAppContext);
            DBAdapter.getInstance().init();
            BookDatabase.getInstance().init();
            TaskMgr.getInstance().loadCounters();
            //初始化任务下载信息
            DownloadManager.getInstance().init();
            // 更新hightLight表
            if (!SPHelperTemp.getInstance().getBoolean("UPDATE_TABLE_HIGHLIGHT", false))
            {
                SPHelperTemp.getInstance().setBoolean("UPDATE_TABLE_HIGHLIGHT", true);
                DBAdapter.getInstance().updateHighLightTable();
            }
            JumpManager.getInstance().load();
            // 初始化帐户相关信息
            Account.getInstance().setAccountChangeListener(accountListener);
            Account.getInstance().setNickListener(userInfoListener);
            Account.getInstance().loadLegacyPrefs(APP.getAppContext(), null);
            Account.getInstance().fetchVipInfo();

            DBAdapter.getInstance().createMagazineTable();
            DBAdapter.getInstance().addOtherMagazine();

            ChapterCacheManager.getInstance().init();
            ChapterDownloadManager.getInstance().init();

            DownloadRecordStore.getInstance().load();

            // The theme is built after ConfigMgr has the reader skin and the preference stores are
            // open.
            initTheme();

            FontManager.getInstance().scanFonts();

            TypefaceManager.getInstance().refreshFonts(new File(PATH.getFontDir()));
            // Runs once per install; see migrateCacheDir.
            migrateCacheDir();

            BuiltInBookManager.getInstance().initInternalBooks();
            BuiltInBookManager.getInstance().importBooks();
            BuiltInBookManager.getInstance().copyThemeAssets();
            BuiltInBookManager.getInstance().copyCoverFiles();

            JumpManager.getInstance().load();

            ReadRecordManager.getInstance().load();

            ExperienceOpenBookManager.getInstance().loadCache(Account.getInstance().getUserName());

            DBAdapter.getInstance().checkBookShelfTable();

            //初始化书架搜索
            initBookShelfSearch();

            //apk注册
            ApkReceiver.register(APP.getAppContext());
            //上传事件
            EventUploader.upload(Account.getInstance().getUserId(), PATH.getLogsDir(), "");
            // Restores the saved server time value; 0 when none was stored.
            HttpChannel.serverDateLen = SPHelperTemp.getInstance().getLong("ServerDateLen", 0);
            Share.getInstance().init(mAppContext);
            // The flag is copied even when the receiver below is not registered; exitApp
            // unregisters the receiver when one exists.
            screenFilterEnabled = ConfigMgr.getInstance().getGeneralConfig().mEnableScreenFilter;
            if (getAppContext() != null && ConfigMgr.getInstance().getGeneralConfig().mEnableScreenFilter)
            {
                IreaderApplication.getInstance().screenFilterReceiver = new ScreenFitlerReceiver();
                IntentFilter userPresentfilter = new IntentFilter();
                // The receiver gets both user-present (unlock) and screen-off broadcasts.
                userPresentfilter.addAction(Intent.ACTION_USER_PRESENT);
                userPresentfilter.addAction(Intent.ACTION_SCREEN_OFF);
                getAppContext().registerReceiver(IreaderApplication.getInstance().screenFilterReceiver, userPresentfilter);
            }
            core.enableHaiWaiEdition();
            // The timestamp result goes to drmCallback.
            DRMHelper drmHelper = new DRMHelper();
            drmHelper.setTimestampCallback(drmCallback);
            drmHelper.requestTimestamp();
            VolleyLoader.getInstance().loadSkin(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin);
            SlideConfigManager.getInstance();
            RedPointManager.getInstance().init();
            com.torbedor.iReader.fileDownload.DownloadManager.getInstance();
            initAds();
            // initialized turns true here, before the assets below are copied and the code tables
            // are loaded.
            initializing = false;
            initialized = true;
            // Legacy rendering is chosen for one device brand, matched case-insensitively, and for
            // systems below API 21; every other device gets false.
            useLegacyRender = (!TextUtils.isEmpty(Build.BRAND) && "samsung".equalsIgnoreCase(Build.BRAND)) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;

            GooglePlayPayManager.getInstance().onReset();
            //复制资源
            InputStream inputStream = null;
            try {
                // Copies the asset into the app data folder; any failure is ignored without
                // logging, and the stream is closed in finally.
                inputStream = APP.getAppContext().getAssets().open("mb_dissymmertic.txt");
                FILE.writeFile(inputStream, PATH.getAppDataDir() + "mb_dissymmertic.txt");
            } catch (Exception e) {
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (Exception e) {

                }
            }
            // The reader's fee page template goes to the html folder, where the reader reads it.
            try {
                inputStream = APP.getAppContext().getResources().openRawResource(R.raw.order_page);
                FILE.writeFile(inputStream, PATH.getHtmlDir() + "order.xhtml");
            } catch (Exception e) {
                ErrorLogger.log(e);
            } finally {
                // Closes the stream from the raw resource whether or not the copy worked.
                FILE.close(inputStream);
            }
            //繁简体码表目录
            core.setJianFanDir(PATH.getAppDataDir());
            //加载繁简体码表
            core.loadJianFanTableFromFile();
            // From API 24 on, deletes that one shared preference file if it exists; errors are
            // only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    File file = new File("/data/data/" + getPackageName() + "/shared_prefs/lxdMoblieAgent_event_com.vellelor.iReader.xml");
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    /**
     * Hands the application the parts that reach into the rest of the program and starts its
     * outside services (AppInitTask).
     */
    private static void startApplicationServices()
    {
        IreaderApplication app = IreaderApplication.getInstance();
        // Keeps the application's handler in mHandler before any other setup step runs.
        mHandler = app.getHandler();
        app.crashCallback = new CrashExtraCallback(app);
        app.conversionListener = new AppsFlyerCallback(app);
        app.heartbeat = new AppLockRunnable(app);
        new Thread(new AppInitTask(app), "AppInit").start();
    }

    /**
     * A null argument makes a later getTheme call kill the process.
     */
    public static void setAppContext(Context context)
    {
        mAppContext = context;
    }

    /**
     * Reads the saved search state from the temp preferences (default 0): 17 does nothing, 16 only
     * upgrades the database, 1 only rebuilds the index, 0 does both in that order, and any other
     * value does nothing.
     */
    private static void initBookShelfSearch()
    {
        int searchState = SPHelperTemp.getInstance().getInt(BookSHUtil.KEY_SEARCH_STATE, 0);
        if (searchState == 17)
        {
            // 无需处理
        } else if (searchState == 16)
        {
            SearchIndexManager.getInstance().upgradeDatabase();
        } else if (searchState == 1)
        {
            SearchIndexManager.getInstance().buildIndex(true);
        } else if (searchState == 0)
        {
            SearchIndexManager.getInstance().upgradeDatabase();
            SearchIndexManager.getInstance().buildIndex(true);
        }
    }

    /**
     * initAppData returns at once when already initialized, but installPlugins still runs and
     * installs only once per process.
     */
    public static void init2()
    {
        initAppData();
        installPlugins();
    }

    public static void installPlugins()
    {
        if (!pluginsInstalled)
        {
            PluginManager.installInitPlugins();
            pluginsInstalled = true;
        }
    }

    /**
     * One receiver object is shared by registerNetworkReceiver and unregisterNetworkReceiver, so
     * unregistering removes the same object that was registered.
     */
    private static NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();
    private static boolean networkReceiverRegistered = false;

    /**
     * Registers for connectivity changes at high priority; failures are logged and the receiver
     * stays unregistered.
     */
    public static void registerNetworkReceiver()
    {
        // 监听网络
        try
        {
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            getAppContext().registerReceiver(networkReceiver, filter);
        } catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    /**
     * Unregistering a receiver that was never registered throws on Android; that case is logged
     * and ignored here.
     */
    public static void unregisterNetworkReceiver()
    {
        try
        {
            getAppContext().unregisterReceiver(networkReceiver);
        } catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    public static boolean isInitialized()
    {
        return initialized;
    }

    /** The simple class name of the screen shown before the current one. */
    public static String sourcePage = "";

    /**
     * Stores the first signing signature of this package in Jni.appSignature; on failure the field
     * keeps its old value and the error is logged.
     */
    private static void initSignature()
    {
        PackageManager pm = mAppContext.getPackageManager();
        try
        {
            Jni.appSignature = pm.getPackageInfo(mAppContext.getApplicationInfo().packageName, PackageManager.GET_SIGNATURES).signatures[0];
        } catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    /**
     * Clears the reader skin when its folder is missing or the stored version is below 6800, then
     * builds the file theme for the skin that remains. Example: "6700" clears the skin, "7000"
     * keeps it, and the default "0" clears it; a non-numeric value is ignored.
     */
    private static void initTheme()
    {
        if (!FILE.isDirExist(PATH.getSkinsDir() + ConfigMgr.getInstance().getGeneralConfig().mReaderSkin))
        {
            ConfigMgr.getInstance().getGeneralConfig().setReaderSkin("");
        }
        String versionName = SPHelper.getInstance().getString("iReader_version", "0");
        try
        {
            int version = Integer.parseInt(versionName);
            if (version < 6800)
            {
                ConfigMgr.getInstance().getGeneralConfig().setReaderSkin("");
            }
        } catch (Exception e)
        {
        }

        mITheme = new FileTheme("", mAppContext);
        mITheme.initVersion(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin);
    }

    /**
     * Runs once per install: when dir_temp_version is not 1, the cache folder is cleaned and the
     * marker set to 1. If cleaning throws, the marker is not stored, so it is tried again next
     * start.
     */
    private static void migrateCacheDir()
    {
        try
        {
            if (SPHelper.getInstance().getInt("dir_temp_version", 0) != 1)
            {
                FileCopier fileCopier = new FileCopier();
                fileCopier.cleanDirectory(PATH.getCacheDir(), false);
                SPHelper.getInstance().setInt("dir_temp_version", 1);
            }
        } catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    /**
     * Finds writable folders for shared preferences and databases and writes them into PATH's
     * fields.
     */
    static class DirResolver
    {
        /**
         * Cached after the first lookup that succeeds; stays null while lookups fail.
         */
        private static Method sharedPrefsMethod;

        /**
         * Looks up getSharedPrefsFile(String) on ContextWrapper by reflection; true once it has
         * been found. A failed lookup is logged and tried again on the next call.
         */
        static boolean canResolveSharedPrefs()
        {
            if (sharedPrefsMethod == null)
            {
                try
                {
                    sharedPrefsMethod = Class.forName("android.content.ContextWrapper").getMethod("getSharedPrefsFile", new Class[]{String.class});
                    return true;
                } catch (SecurityException e)
                {
                    ErrorLogger.log(e);
                } catch (NoSuchMethodException e)
                {
                    ErrorLogger.log(e);
                } catch (ClassNotFoundException e)
                {
                    ErrorLogger.log(e);
                }
                return false;
            } else
            {
                return true;
            }
        }

        /**
         * Only does something after canResolveSharedPrefs has returned true. The file for an empty
         * name is resolved and its parent used if it is a writable directory, with a trailing
         * slash added, e.g. ".../shared_prefs" becomes ".../shared_prefs/"; otherwise
         * PATH.sharedPrefsDir is left as it was.
         */
        static void resolveSharedPrefsDir(Context context)
        {
            if (sharedPrefsMethod != null)
            {
                File sharedPrefsFile = null;
                try
                {
                    sharedPrefsFile = (File) sharedPrefsMethod.invoke(context, new Object[]{""});
                } catch (Exception e)
                {
                    ErrorLogger.log(e);
                }

                if (sharedPrefsFile != null)
                {
                    File sharedPrefsDir = sharedPrefsFile.getParentFile();
                    if (sharedPrefsDir != null && sharedPrefsDir.isDirectory())
                    {
                        if (sharedPrefsDir.canWrite())
                        {
                            PATH.sharedPrefsDir = sharedPrefsDir.getAbsolutePath();
                            if (!PATH.sharedPrefsDir.endsWith("/"))
                                PATH.sharedPrefsDir += "/";
                        }
                    }
                }
            }
        }

        /**
         * Takes the parent folder of the iReader.db path; it is used only if it is an existing,
         * writable directory, and a trailing slash is added.
         */
        static void resolveDatabaseDir(Context context)
        {
            File databaseFile = context.getDatabasePath("iReader.db");
            if (databaseFile != null)
            {
                File databaseDir = databaseFile.getParentFile();
                if (databaseDir != null && databaseDir.isDirectory() && databaseDir.canWrite())
                {
                    PATH.databasesDir = databaseDir.getAbsolutePath();
                    if (!PATH.databasesDir.endsWith("/"))
                        PATH.databasesDir += "/";
                }
            }
        }
    }

    /**
     * Set from the general config during initAppData.
     */
    public static boolean screenFilterEnabled = false;

    public static boolean adEnabled = false;

    /**
     * Stays true until initAppData works it out from the device brand and API level.
     */
    public static boolean useLegacyRender = true;

    private static AccountChangeListener accountListener = new AccountChangeHandler();

    private static NickChangeListener userInfoListener = new AvatarUploader();

    /**
     * Receives the result of the timestamp request made in initAppData.
     */
    private static  DrmResultListener drmCallback = new  DrmTimeCallback();


    /**
     * Configures the ad manager with customer info, hash provider and type tables, then checks for
     * a hot start. A full requestAll happens only on the first run, while resumePendingTasks runs
     * every time; any exception in the setup is logged.
     */
    public static void initAds()
    {
        Map<String, String> customerinfo = new HashMap<String, String>();
        customerinfo.put("", "1001");
        customerinfo.put("channel_id", Device.CUSTOMER_ID);
        customerinfo.put("version_id", "");
        customerinfo.put("phone_model", DeviceInfor.model);
        customerinfo.put("usrid", Account.getInstance().getUserName());

        boolean isFirst = false;
        try
        {
            // The first-run flag is cleared as soon as it is read, so requestAll runs at most once
            // per install even if the ad setup below throws.
            isFirst = SPHelper.getInstance().getBoolean("admanager_first_init", true);
            if (isFirst)
            {
                SPHelper.getInstance().setBoolean("admanager_first_init", false);
            }
        } catch (Exception e)
        {
            ErrorLogger.log(e);
        }

        try
        {
            com.torbedor.ad.AdManager.getInstance().setHashProvider(new HashProvider());
            com.torbedor.ad.AdManager.getInstance().setAppId("4");
            com.torbedor.ad.AdManager.getInstance().setCustomerInfo(customerinfo);
            com.torbedor.ad.AdManager.getInstance().setIndexPairs(AdConstants.TYPE_INDEX_PAIR);
            com.torbedor.ad.AdManager.getInstance().setStrings(AdConstants.TYPE_STRINGS);
            com.torbedor.ad.AdManager.getInstance().setPairs(AdConstants.TYPE_PAIR);
            com.torbedor.ad.AdManager.getInstance().checkHotStart(APP.getAppContext());

            if (isFirst)
            {
                com.torbedor.ad.AdManager.getInstance().requestAll(APP.getAppContext());
            }
            com.torbedor.ad.AdManager.getInstance().resumePendingTasks(APP.getAppContext());
        } catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }


    /**
     * Starts a new InitThread on each call and always returns true.
     */
    public static boolean startWorkerThread()
    {
        new InitThread().start();
        return true;
    }

    /**
     * Releases loaders, caches, downloads, receivers, the message channel and ads, then finishes
     * or hands off the current screen. The initialization flags are reset only when a current
     * activity exists.
     */
    public static final void exitApp()
    {
        VolleyLoader.getInstance().release();
        HttpCacheManager.clear();
        DownloadManager.getInstance().stopAll();
        Account.getInstance().init();
        HistoryManager.getInstance().trimHistory();

        ReadRecordManager.getInstance().save();

        ApkReceiver.unregister(APP.getAppContext());

        unregisterNetworkReceiver();

        BEvent.eventClose();

        com.torbedor.iReader.Platform.msg.channel.MessageChannel.getInstance().close();
        com.torbedor.ad.AdManager.getInstance().release();
        setSceneId(0);
        StoreNavMgr.releaseInstance();

        // Cleared here at the end of the release steps.
        isExiting = false;
        try
        {
            // Only the receiver registered by initAppData is removed; errors such as a receiver
            // that is not registered are ignored.
            if (getAppContext() != null && IreaderApplication.getInstance().screenFilterReceiver != null)
            {
                getAppContext().unregisterReceiver(IreaderApplication.getInstance().screenFilterReceiver);
            }
        } catch (Exception e)
        {
        }
        if (APP.getCurrActivity() != null)
        {
            // When the current screen is a HomeTabCallback, file downloads stop, the screen
            // finishes, and KillProcessRunnable is posted, so it runs on the handler's thread
            // after this call returns.
            if (APP.getCurrActivity() instanceof HomeTabCallback)
            {
                com.torbedor.iReader.fileDownload.DownloadManager.getInstance().stop(mAppContext);
                APP.getCurrActivity().finish();
                currHandler.post(new KillProcessRunnable());
            } else
            {
                // Any other screen hands off to HomeActivity with CLEAR_TOP and an isExit extra
                // set to true.
                Intent intent = new Intent(APP.getCurrActivity(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isExit", true);
                intent.putExtras(bundle);
                APP.startActivity(intent);
            }
            // Cleared so that the next initAppData call runs the whole setup again.
            APP.setInitialized(false);
            initializing = false;
            isHomeExit = false;
        }
    }

    /**
     * Counts the entries in the system CPU folder that CpuDirFilter accepts; if listing fails
     * (listFiles returns null), the exception is caught and 1 is returned.
     */
    public static int getCpuCount()
    {
        int cpuCount = 1;
        try
        {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuDirFilter());
            cpuCount = files.length;
        } catch (Exception pe)
        {
        }
        return cpuCount;
    }

    /**
     * Null or empty data sends nothing. The user parameters are added to the URL, the body is sent
     * as UTF-8, and FeedbackResponseListener receives the response.
     */
    public static void postRequest(String url, String data)
    {
        if (TextUtils.isEmpty(data))
            return;
        HttpApiClient httpApiClient = new HttpApiClient();
        httpApiClient.setListener(new FeedbackResponseListener());
        try
        {
            url = URL.appendUserParams(url);
            httpApiClient.post(url, data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e)
        {
        }
    }

    /**
     * A null list view throws IllegalArgumentException. Load modes 1, 2 and 3 install a
     * ScrollPauseListener with flags (true, true), (false, true) and (false, false); for any other
     * mode the list keeps its old listener and the given listener is not attached.
     */
    public static void attachScrollListener(AbsListView listView, AbsListView.OnScrollListener listener)
    {
        if (listView == null) throw new IllegalArgumentException("");
        int loadMode = ImageLoadPolicy.getMode(getAppContext());
        if (loadMode == 3)
        {
            listView.setOnScrollListener(new ScrollPauseListener(VolleyLoader.getInstance().getImageLoader(), false, false, listener));
        } else if (loadMode == 2)
        {
            listView.setOnScrollListener(new ScrollPauseListener(VolleyLoader.getInstance().getImageLoader(), false, true, listener));
        } else if (loadMode == 1)
        {
            listView.setOnScrollListener(new ScrollPauseListener(VolleyLoader.getInstance().getImageLoader(), true, true, listener));
        }
    }

    /**
     * Same as the two-argument form, with no extra scroll listener to forward to.
     */
    public static void attachScrollListener(AbsListView listView)
    {
        attachScrollListener(listView, null);
    }
}
