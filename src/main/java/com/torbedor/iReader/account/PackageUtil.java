/*
 * Offers static lookups through ActivityManager and PackageManager: the process name for a pid,
 * the MD5 of a package's first signing certificate, and a PackageInfo that includes signatures. A
 * lookup that fails leaves the result null.
 */
package com.torbedor.iReader.account;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.torbedor.iReader.tools.MD5;

import java.util.List;

import logging.ErrorLogger;

public class PackageUtil {

    /**
     * Scans the running processes and keeps the name of the one whose pid matches, but only if
     * looking up application info under that process name succeeds. The label result is discarded,
     * so the lookup acts only as a check. A process name that is not a package name makes the
     * lookup throw, so it is skipped and null may be returned.
     */
    public static final String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processList = am.getRunningAppProcesses();
        String name = null;

        PackageManager pm = context.getPackageManager();
        for (RunningAppProcessInfo process : processList) {
            try {
                if (process.pid == pid) {
                    pm.getApplicationLabel(pm.getApplicationInfo(
                            process.processName,
                            PackageManager.GET_META_DATA));
                    name = process.processName;
                }
            } catch (Exception e) {

            }
        }
        return name;
    }

    public static final String getPackageMd5(Context context, String pname) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        String md5 = null;
        try {
            pi = pm.getPackageInfo(pname, PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed; an unknown package name is logged and null is
            // returned.
            byte[] md5Bytes = pi.signatures[0].toByteArray();
            md5 = MD5.getMD5(md5Bytes);
        } catch (NameNotFoundException e) {
            ErrorLogger.log(e);
        }
        return md5;
    }

    /**
     * Returns null for an unknown package name, so callers must check the result.
     */
    public static final PackageInfo getPackageInfo(Context context, String pname) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(pname, PackageManager.GET_SIGNATURES);
        } catch (NameNotFoundException e) {
            ErrorLogger.log(e);
        }
        return pi;
    }
}
