package com.torbedor.monitor;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by their names parsed as integers, so "2" sorts before "10". The same file always
 * compares as 0.
 */
class FileNumberComparator implements Comparator {

    final LogUploader owner;

    FileNumberComparator(LogUploader logUploader) {
        owner = logUploader;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        File file = (File) obj;
        File file1 = (File) obj1;
        return compareByNumber(file, file1);
    }

    public int compareByNumber(File file, File file1) {
        int i = 0;
        int j;
        try {
            i = Integer.parseInt(file.getName());
            j = Integer.parseInt(file1.getName());
        } catch (Exception e) {
            // the second number is only parsed when the first one is valid
            j = 0;
        }
        return !file.equals(file1) ? i - j : 0;
    }
}
