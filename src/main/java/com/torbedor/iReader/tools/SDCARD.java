/*
 * Reports whether external storage is mounted and how much room is free on it. The mount check is
 * cached in mountState (-1 not yet checked, 0 unmounted, 1 mounted), which isMounted(true) reads
 * and isMounted(false) refreshes; the root path and the free-space methods all go through that
 * cached check before asking StatFs about the storage root.
 */
package com.torbedor.iReader.tools;

import android.os.Environment;
import android.os.StatFs;

public class SDCARD {
    private static int mountState = -1;
    public static final int MIN_FREE_MB = 10;

    public static boolean isMounted() {
        return isMounted(true);
    }

    /**
     * With state true the environment is queried only while mountState is -1; after that the
     * cached 0 or 1 answers, so a card removed later still reads as mounted until isMounted(false)
     * forces a fresh query and updates the cache.
     */
    public static boolean isMounted(boolean state) {
        boolean mounted = true;
        if (state) {
            if (mountState <= 0) {
                if (mountState == -1) {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        mountState = 1;
                    } else {
                        mounted = false;
                        mountState = 0;
                    }
                } else {
                    mounted = false;
                }
            }
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                mountState = 1;
            } else {
                mounted = false;
                mountState = 0;
            }
        }

        return mounted;
    }

    /** Storage is mounted and has room for the app's files. */
    public static boolean isAvailable() {
        return isMounted() && hasEnoughSpace();
    }

    public static boolean hasEnoughSpace() {
        return getAvailableMegabytes() > MIN_FREE_MB;
    }

    private static String getRootPath() {
       
        String path = "";
        if (isMounted()) {
            path = Environment.getExternalStorageDirectory().toString();
        }
        return path + "/";
    }

    public static int getAvailableMegabytes() {
        if (getRootPath().equals("")) {
            return 0;
        }
        // If StatFs throws, 11 MB is reported, which passes hasEnoughSpace (more than 10), so a
        // failed query does not block storage use.
        int resultSize = MIN_FREE_MB+1;//返回1mbyte以上，估值，防止异常
        try {
            StatFs stat = new StatFs(getStorageDir());
            // 获取block的SIZE
            long blockSize = stat.getBlockSize();
            // 空闲的Block的数量
            long availableBlocks = stat.getAvailableBlocks();
            // Example: 2,560,000 free blocks of 4096 bytes is 10,485,760,000 bytes, which divides
            // down to 10000 MB.
            resultSize = (int) ((availableBlocks * blockSize) / 1024 / 1024);
        } catch (Exception e) {
        }
        return resultSize;
    }

    public static long getAvailableBytes() {
        if (getRootPath().equals("")) {
            return 0;
        }
        long resultSize = MIN_FREE_MB+1;//估值，防止异常
        try {
            StatFs stat = new StatFs(getStorageDir());
            // 获取block的SIZE
            long blockSize = stat.getBlockSize();
            // 空闲的Block的数量
            long availableBlocks = stat.getAvailableBlocks();
            resultSize = availableBlocks * blockSize;
        } catch (Exception e) {
        }
        return resultSize;
    }

    public static final boolean hasFreeSpaceAbove(double fivePercentToEat) {
        // Needs 100 MB plus the argument; with 5.5 the int megabyte count must reach 105.5, so 105
        // fails and 106 passes.
        return getAvailableMegabytes() >= 100 + fivePercentToEat;
    }

    public static String getStorageDir() {
        String str = getRootPath();
        return str;
    }
}
