/*
 * Orders directories after files and, within each kind, by ascending last-modified time.
 */
package com.torbedor.iReader.local.filelocal;

import app.bookmodel.LocalBookFile;

import java.util.Comparator;

final class ModifiedTimeComparator implements Comparator {
    public int compare(Object lhs, Object rhs) {
        return compareEntries((LocalBookFile) lhs, (LocalBookFile) rhs);
    }

    public int compareEntries(LocalBookFile g1, LocalBookFile g2) {
        if (g1.isDirectory() && !g2.isDirectory()) {
            return 1;
        }
        if (g2.isDirectory() && !g1.isDirectory()) {
            return -1;
        }
        // A later time returns 1 and an equal time returns 0. For example, times 2000 and 1000
        // give 1, and 1000 and 1000 give 0.
        if (g1.file.lastModified() > g2.file.lastModified()) {
            return 1;
        }
        if (g1.file.lastModified() >= g2.file.lastModified()) {
            return 0;
        }
        return -1;
    }
}
