/*
 * Accepts only regular files, so scanLogDir skips subdirectories when it looks for numbered log
 * files.
 */
package com.torbedor.monitor;

import java.io.File;
import java.io.FileFilter;

class RegularFileFilter implements FileFilter {
    final LogWriterThread owner;

    @Override
    public boolean accept(File file) {
        return file.isFile();
    }

    RegularFileFilter(LogWriterThread logWriterThread) {
        owner = logWriterThread;
    }
}
