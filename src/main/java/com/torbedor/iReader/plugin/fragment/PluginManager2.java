/*
 * Keeps a process-wide cache of PluginPackage objects keyed by package name, and launches plugin
 * screens through ProxyFragmentActivity. createPluginPackage builds a package at most once per
 * name. startPluginForResult resolves the plugin's main class and checks that it extends
 * BasePluginFragmentActivity. It then publishes the plugin context in the proxy's static field,
 * tags the intent with the class and id extras, and starts the proxy. Outcomes come back as
 * STATUS_ codes; only a null plugin id throws.
 */
package com.torbedor.iReader.plugin.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jhq.fenai.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.torbedor.iReader.Plug.Fragment.BasePluginFragmentActivity;
import com.torbedor.iReader.Plug.Fragment.PluginPackage;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.PluginContext;
import com.torbedor.iReader.plugin.PluginHost;
import com.torbedor.iReader.tools.Util;
import logging.ErrorLogger;

import java.util.HashMap;

public class PluginManager2 {
    /**
     * Return codes of startPluginForResult. Only STATUS_SUCCESS means an activity was started.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_PACKAGE_NOT_FOUND = 1;
    public static final int STATUS_CLASS_NOT_FOUND = 2;
    public static final int STATUS_NOT_FRAGMENT_ACTIVITY = 3;

    private static final String TAG = "DLPluginManager";

    private static PluginManager2 instance;

    private Context appContext;
    /**
     * Plain HashMap with no locking of its own; entries are added here and never removed.
     */
    private final HashMap<String, PluginPackage> packages = new HashMap<String, PluginPackage>();

    /**
     * Holding the application context keeps the singleton from retaining whatever activity first
     * asked for it.
     */
    private PluginManager2(Context context) {
        // 保留全局 Context
        this.appContext = context.getApplicationContext();
    }

    /**
     * Lazy creation checked twice around the lock. Only the first caller's context is used; later
     * context arguments are ignored.
     */
    public static PluginManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (PluginManager2.class) {
                if (instance == null) {
                    instance = new PluginManager2(context);
                }
            }
        }
        return instance;
    }

    /**
     *
     * 功能：创建一个 APK 对应的 PluginPackage 对象，并将其缓存 参数及返回值：同{@link PluginPackage}的构造函数
     */
    public PluginPackage createPluginPackage(String packageName, String apkPath) {
        // A repeat call with the same name returns the cached package, even if apkPath differs.
        PluginPackage pluginPackage = packages.get(packageName);
        if (pluginPackage == null) {
            PluginHost host = new PluginHost(packageName);
            Context context = host.getAPPContext();
            pluginPackage = new PluginPackage(packageName, apkPath, context, host);
            packages.put(packageName, pluginPackage);
        }
        return pluginPackage;
    }

    public PluginPackage getPluginPackage(String pluginId) {
        return packages.get(pluginId);

    }

    public int startPlugin(Context context, PluginIntent intent) {

        // A request code of -1 means an Activity caller gets startActivityForResult with a
        // negative code, which Android treats like startActivity: no result is delivered.
        return startPluginForResult(context, intent, -1);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public int startPluginForResult(Context context, PluginIntent intent, int requestCode) {
        final String pluginId = intent.getPluginId();
        if (pluginId == null) {
            throw new NullPointerException("disallow null packageName.");
        }
        // 真正的“插件”启动逻辑在这里
        PluginPackage pluginPackage = packages.get(pluginId);

        if (pluginPackage == null) {
            return STATUS_PACKAGE_NOT_FOUND;
        }

        Class<?> mainClass = null;
        String className = null;
        ClassLoader loader = pluginPackage.mContext.getClassLoader();

        // The cast assumes every cached package context is a PluginContext; any other type throws
        // ClassCastException to the caller.
        PluginContext pluginContext = (PluginContext) (pluginPackage.mContext);
        className = pluginContext.pluginMeta.mainClassName;
        // The context's own loader is tried first. On failure the error is logged and reported to
        // the crash reporter, and a delegate loader is tried once. STATUS_CLASS_NOT_FOUND is
        // returned only if both attempts fail.
        try {
            mainClass = loader.loadClass(className);
        } catch (ClassNotFoundException e) {
            ErrorLogger.error(e);
            CrashReport.postCatchedException(e);
            ClassLoader l = pluginContext.createDelegateClassLoader();
            try {
                mainClass = l.loadClass(className);
            } catch (ClassNotFoundException e2) {
                ErrorLogger.error(e2);
                CrashReport.postCatchedException(e2);
                return STATUS_CLASS_NOT_FOUND;
            }
        }
        // The proxy can only host subclasses of BasePluginFragmentActivity, so anything else is
        // refused before launch.
        if (!BasePluginFragmentActivity.class.isAssignableFrom(mainClass)) {
            return STATUS_NOT_FRAGMENT_ACTIVITY;
        }
        // Static hand-off: the proxy's attachBaseContext copies this value into pluginBaseContext
        // before its onCreate runs. The field holds whichever context was set by the most recent
        // launch.
        ProxyFragmentActivity.pluginContext = pluginPackage.mContext;
        intent.putExtra(PluginIntentExtras.EXTRA_CLASS, className);
        intent.putExtra(PluginIntentExtras.EXTRA_PLUGIN_ID, pluginId);
        // setClass points the intent at the proxy whatever it named before. The real class travels
        // in EXTRA_CLASS.
        intent.setClass(appContext, ProxyFragmentActivity.class);

        // For these two ids only, NEW_TASK with CLEAR_TOP brings back an existing proxy instance
        // and clears the activities above it.
        if ("pluginweb_search_fenai".equals(pluginId) || "pluginweb_chatstory".equals(pluginId)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);// 增加清除栈顶ACTIVITY
        }
        launchIntent(context, intent, requestCode);
        // The slide-in transition is applied to the current activity only for the first listed id.
        if ("pluginweb_search_fenai".equals(pluginId) && APP.getCurrActivity() != null) {
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
        return STATUS_SUCCESS;
    }

    private void launchIntent(Context context, PluginIntent intent, int requestCode) {
        // An Activity caller uses startActivityForResult so that requestCode can come back in
        // onActivityResult. Other contexts cannot receive results and use startActivity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
