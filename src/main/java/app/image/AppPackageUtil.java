/*
 * Answers questions about installed apps and APK archives through PackageManager, and starts
 * system activities to launch, install or uninstall apps and to view URLs. Most lookups catch
 * PackageManager failures and return a default such as false, null, 0, -1 or an empty string, so
 * callers get a value instead of an exception. getInstalledPackageInfo is the shared lookup behind
 * the version checks. It records each package it finds in ApkPackageTracker, and isInstalled
 * checks that tracker before asking PackageManager. The install, uninstall, URL and store intents
 * add FLAG_ACTIVITY_NEW_TASK so they can be started from a non-Activity context.
 */
package app.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.customTabs.CustomTabLauncher;
import com.torbedor.iReader.fileDownload.apk.ApkPackageTracker;
import com.torbedor.iReader.service.ScreenFilterService;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;

import logging.ErrorLogger;

import dalvik.system.DexClassLoader;

import java.io.File;

public class AppPackageUtil {
    /**
     * Compares the installed versionCode with minVersionCode. For example, installed 5 and minimum
     * 7 gives true. A package that is not installed makes getInstalledPackageInfo return null, and
     * the exception from reading its versionCode is caught, so the answer is false.
     */
    public final static boolean isOutdated(Context ctx, String pkg, int minVersionCode) {
        boolean result = false;
        if (StringUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            PackageInfo packageInfo = getInstalledPackageInfo(ctx, pkg);
            result = packageInfo.versionCode < minVersionCode;
        } catch (Exception e) {
        }
        return result;
    }

    public final static String getVersionName(Context ctx, String pkg) {
        // Stays "" when the package is not found.
        String versionName = "";
        PackageManager pm = ctx.getPackageManager();
        try {
            versionName = pm.getPackageInfo(pkg, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    public final static int getVersionCode(Context ctx, String pkg) {
        // Stays 0 when the package is not found, unlike getCurrentVersionCode, which uses -1.
        int versionNum = 0;
        PackageManager pm = ctx.getPackageManager();
        try {
            versionNum = pm.getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionNum;
    }

    public final static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public final static int getCurrentVersionCode(Context context) {
        // The app queries its own package here, so -1 means the lookup failed.
        int versionCode = -1; // -1 is invalid
        String pkg = getPackageName(context);
        try {
            PackageManager manager;
            PackageInfo info;
            manager = context.getPackageManager();
            info = manager.getPackageInfo(pkg, 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.log(e);
        }
        return versionCode;
    }

    public final static String getAppLabel(Context context) {
        String applicationName;
        try {
            final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0);
            // The label comes from the ApplicationInfo fetched above. On NameNotFoundException the
            // method logs the error and returns "".
            applicationName = (String) context.getPackageManager().getApplicationLabel(
                    applicationInfo);
        } catch (final PackageManager.NameNotFoundException e) {
            applicationName = "";
            ErrorLogger.log(e);
        }
        return applicationName;
    }

    public final static String getCurrentVersionName(Context context) {
        String versionName;
        String pkg = getPackageName(context);
        try {
            PackageManager manager;
            PackageInfo info;
            manager = context.getPackageManager();
            info = manager.getPackageInfo(pkg, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
            ErrorLogger.log(e);
        }
        return versionName;
    }

    public final static boolean hasArchiveInfo(Context ctx, String pkgPath) {
        if (StringUtils.isEmpty(pkgPath)) {
            return false;
        }
        // This is true only when PackageManager can parse an archive at the path.
        return getArchivePackageInfo(ctx, pkgPath) != null;
    }

    public final static PackageInfo getArchivePackageInfo(Context ctx, String pkgPath) {
        PackageInfo info = null;
        if (StringUtils.isEmpty(pkgPath)) {
            return info;
        }
        try {
            PackageManager pm = ctx.getPackageManager();
            // GET_ACTIVITIES also fills the activities array of the result. A parse failure leaves
            // info null, and any exception is logged and also gives null.
            info = pm.getPackageArchiveInfo(pkgPath, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return info;
    }

    public final static PackageInfo getInstalledPackageInfo(Context ctx, String pkgName) {
        PackageInfo pi = null;
        PackageManager pm = ctx.getPackageManager();
        try {
            pi = pm.getPackageInfo(pkgName, 0);
            // Each package that is found is recorded in ApkPackageTracker. This is a side effect
            // of every version check that goes through this method.
            if (pi != null) {
                ApkPackageTracker.trackPackage(pkgName);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pi;
    }

    public final static PackageInfo getInstalledPackageIfVersion(Context ctx, String pkgName,
                                                                 int minVersionCode) {
        try {
            PackageInfo info = getInstalledPackageInfo(ctx, pkgName);
            // This is an exact match, not a minimum. Installed 7 and asked for 6 gives null. A
            // missing package gives a null info, and the exception from reading it is caught,
            // which also yields null.
            if (info.versionCode == minVersionCode) {
                return info;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public final static Class<?> loadClassFromApk(Context context, String pkgPath, String clsName)
            throws Exception {
        Class<?> cls = null;
        // DexClassLoader writes its optimized dex output into the app's data directory.
        String outputDir = context.getApplicationInfo().dataDir;

        // The parent is the system class loader, not this app's loader. Only platform classes
        // resolve through the parent, and other classes must come from the APK at pkgPath.
        // Failures such as ClassNotFoundException propagate to the caller.
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        DexClassLoader dcl = new DexClassLoader(pkgPath, outputDir, null, cl);
        cls = dcl.loadClass(clsName);
        return cls;
    }

    public final static void launchApp(Context ctx, String pkgName) {
        try {
            // getLaunchIntentForPackage gives null for a package without a launchable activity.
            // Any failure here is logged rather than thrown.
            ctx.startActivity(ctx.getPackageManager().getLaunchIntentForPackage(pkgName));
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public static void launchAppWithParam(Context ctx, String packageName, String param) {
        try {
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
            // The target app receives the value under the "LaunchParam" extra. Unlike launchApp,
            // this method drops failures without logging them.
            intent.putExtra("LaunchParam", param);
            ctx.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static boolean isInstalledWithVersion(Context ctx, String packageName, int versionCode){
        boolean result = false;
        try {
            PackageInfo packageInfo = getInstalledPackageIfVersion(ctx, packageName, versionCode);
            // This means installed with exactly versionCode, as decided by
            // getInstalledPackageIfVersion.
            result = (packageInfo != null);
        } catch (Exception e) {
        }
        return result;
    }

    public final static boolean isInstalled(Context ctx, String pkgName) {
        boolean result = false;
        try {
            // A package already recorded in the tracker counts as installed without a
            // PackageManager query. Otherwise the lookup runs, and a find also records the
            // package.
            result = ApkPackageTracker.isTracked(pkgName)
                    || getInstalledPackageInfo(ctx, pkgName) != null;
        } catch (Exception e) {
        }
        return result;
    }

    public final static void installApk(Context context, String apkFile) {
        installApkFile(context, apkFile, true);
    }

    public final static void installApkFile(Context context, String apkFile, boolean checkApk) {
        // Runs before the empty-path check, so the service is stopped on every call, including
        // ones that install nothing.
        ScreenFilterService.stop(context);
        if (StringUtils.isEmpty(apkFile)) {
            return;
        }
        // Mode 644 gives the owner read/write and everyone else read access, so the installer can
        // read the file.
        FILE.chmod("644", apkFile);
        // The extension check sees a lower-cased path, so "Book.APK" is tested as "book.apk". When
        // checkApk is false, any readable file is offered to the installer.
        String lowerCasePath = apkFile.toLowerCase();
        if (checkApk && !FILE.isApk(lowerCasePath)) {
            return;
        }
        File file = new File(apkFile);
        // A missing or unreadable file ends the call silently, with no intent started.
        if (file.exists() && file.canRead()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 适配Android 7.0 file协议：权限拒绝
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 the installer needs this grant to read the URI produced by
                // Util.getFileUrl. Older versions skip the flag.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            try {
                intent.setDataAndType(Util.getFileUrl(context, file), "application/vnd.android.package-archive");
            } catch (Exception e) {
                ErrorLogger.log(e);
                // If the URI cannot be built, the method logs the error and starts nothing.
                return;
            }
            context.startActivity(intent);
        }
    }

    public final static void uninstallApp(Context context, String pkgName) {
        Uri packageUri = Uri.parse("package:" + pkgName);
        // ACTION_DELETE with a "package:" URI asks the system to show its uninstall confirmation
        // for pkgName. A failure to start is not caught here.
        Intent uninstall = new Intent(Intent.ACTION_DELETE, packageUri);
        uninstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(uninstall);
    }

    public final static boolean isUpdateAvailable(Context ctx, String pkgName, int lowestVer) {
        PackageInfo info = getInstalledPackageInfo(ctx, pkgName);
        // A package that is not installed gives false rather than an exception. Installed 3 with
        // lowestVer 4 gives true.
        if (info != null && info.versionCode < lowestVer) {
            return true;
        } else {
            return false;
        }
    }

    public final static void openUrl(Context ctx, String url) {
        if (ctx instanceof Activity) {
            // Activities always go to CustomTabLauncher, and this happens before the empty-URL
            // check, so an empty url is passed on as is.
            CustomTabLauncher.launch((Activity) ctx, url);
            return;
        }
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An ActivityNotFoundException here is not caught, and it reaches the caller.
        // openPromotionPage relies on this to show its toast.
        ctx.startActivity(intent);
    }

    public final static boolean isBrowserInstalled(Context ctx) {
        boolean result = false;
        try {
            PackageManager pm = ctx.getPackageManager();
            ComponentName cn = new ComponentName("com.android.browser",
                    "com.android.browser.BrowserActivity");
            // Only this one browser component is checked. Any Throwable, including
            // NameNotFoundException, yields false.
            ActivityInfo ai = pm.getActivityInfo(cn, 0);
            result = (ai != null);
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 跳转到Google Play
     */
    public static void openAppStore() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The details page targets this app's own package name.
        intent.setData(Uri.parse("market://details?id=" + APP.getPackageName()));
        // Restricts the intent to the Play Store app. If that app is missing, the start throws
        // ActivityNotFoundException to the caller; the application starts it, because the screens'
        // own start swallows launch failures.
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        APP.getAppContext().startActivity(intent);
    }

    /**
     * 推广
     */
    public static void openPromotionPage(String url) {
        try {
            final String NEW_URL = "https://app.appsflyer.com/com.example.office?pid=example_partner&c=reading";
            openUrl(APP.getAppContext(), NEW_URL);
        } catch (ActivityNotFoundException e) {
            // An ActivityNotFoundException from openUrl becomes a toast instead of propagating.
            APP.showToast("Can not open system browser");
        }
    }
}
