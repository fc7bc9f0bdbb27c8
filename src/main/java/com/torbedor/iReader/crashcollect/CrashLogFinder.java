/*
 * Gives FileCollector the log files to upload by scanning the logs directory through
 * CrashFileFilter.
 */
package com.torbedor.iReader.crashcollect;

import com.torbedor.iReader.app.PATH;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import filecollect.FileCollector;

public class CrashLogFinder extends FileCollector {
    public static final String CRASH_SUFFIX = ".cshiz";

    @Override
    protected List<File> collectFiles() {
        File dir = new File(PATH.getLogsDir());
        ArrayList<File> result = null;
        // A missing directory yields null, not an empty list. The filter fills result, so the
        // array that listFiles returns is ignored.
        if (dir.exists()) {
            result = new ArrayList<File>();
            dir.listFiles(new CrashFileFilter(this, result));
        }
        return result;
    }
}
