/*
 * Sorts log files by the integer value of their names, so that the upload can take the
 * highest-numbered files.
 */
package com.torbedor.monitor;

import java.io.File;
import java.util.Comparator;

class FileNumberComparator implements Comparator {

    final LogUploader owner;

    FileNumberComparator(LogUploader logUploader) {
        owner = logUploader;
    }

    @Override
    public int compare(Object first, Object second) {
        File file = (File) first;
        File otherFile = (File) second;
        return compareByNumber(file, otherFile);
    }

    public int compareByNumber(File file, File otherFile) {
        int i = 0;
        int j;
        try {
            i = Integer.parseInt(file.getName());
            j = Integer.parseInt(otherFile.getName());
        } catch (Exception e) {
            // the second number is only parsed when the first one is valid
            j = 0;
        }
        // Names "12" and "3" give 12 - 3 = 9, so "3" sorts first, not "12" as in string order. A
        // name that fails to parse counts as 0, and a file compared with itself gives 0.
        return !file.equals(otherFile) ? i - j : 0;
    }
}
