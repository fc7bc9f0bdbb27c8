/*
 * A file filter used for its side effect: every accepted file, readable and of non-zero length, is
 * also added to the caller's list.
 */
package com.torbedor.monitor;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

class ReadableFileFilter implements FileFilter {

    final LogUploader owner;
    final List collected;

    @Override
    public boolean accept(File file) {
        // endsWith("") is true for any name, so only the null, length and readability checks
        // decide.
        if (file != null && file.length() > 0 && file.getName().endsWith("")
                && file.canRead()) {
            collected.add(file);
            return true;
        }
        return false;
    }

    ReadableFileFilter(LogUploader logUploader, List list) {
        owner = logUploader;
        collected = list;
    }
}
