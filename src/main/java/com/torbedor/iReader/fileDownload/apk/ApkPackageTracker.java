/*
 * Keeps a class-synchronized map of package names, each stored with the marker VALID: trackPackage
 * adds a name and untrackPackage removes it. isTracked reports whether a name is present with that
 * marker, and null or empty names are ignored by all three methods.
 */
package com.torbedor.iReader.fileDownload.apk;

import app.image.StringUtils;

import java.util.LinkedHashMap;

public class ApkPackageTracker {

    private static final boolean ENABLED = true;
    /* store the package name which will be tracked */
    private static final LinkedHashMap<String, Integer> packages = new LinkedHashMap<String, Integer>();

    private static final int VALID = 6;

    public static final synchronized void trackPackage(String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return;
        }

        packages.put(packageName, VALID);
    }

    public static final synchronized void untrackPackage(String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return;
        }

        if (packages.containsKey(packageName)) {
            packages.remove(packageName);
        }
    }

    public static final synchronized boolean isTracked(String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }

        if (packages.containsKey(packageName)) {
            // Only trackPackage stores values, and it always stores VALID.
            return packages.get(packageName).intValue() == VALID;
        }

        return false;
    }
}
