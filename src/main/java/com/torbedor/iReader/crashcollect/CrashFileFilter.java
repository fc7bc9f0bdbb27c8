/*
 * Used while listFiles walks the logs directory. It adds non-empty, readable files ending in
 * BookMark.logSuffix to the caller's list for as long as their combined size stays below the
 * collector's maxSize.
 */
package com.torbedor.iReader.crashcollect;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

class CrashFileFilter implements FileFilter {

    final CrashLogFinder collector;

    final List files;

    CrashFileFilter(CrashLogFinder collector, List files) {
        this.collector = collector;
        this.files = files;
    }

    @Override
    public boolean accept(File file) {
        boolean res = false;
        if (file != null) {
            long fileSize = file.length();

            if (fileSize > 0) {
                long count = collector.totalSize;
                count += fileSize;
                // count is the running total plus this file, and it is committed only on
                // acceptance. For example, with totalSize 900 and maxSize 1000, a 150-byte file is
                // rejected and totalSize stays 900.
                if (file.getName().endsWith(BookMark.logSuffix) && file.canRead() && count < collector.maxSize) {
                    // A path ending in CRASH_SUFFIX is skipped even when it also matches the log
                    // suffix.
                    if (file.getAbsolutePath().endsWith(CrashLogFinder.CRASH_SUFFIX)) {
                        return res;
                    }
                    collector.totalSize = count;
                    files.add(file);
                    res = true;
                }
            }
        }
        return res;
    }

}
