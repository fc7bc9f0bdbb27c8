/*
 * Orders directories after files and otherwise by ascending size field, so once reversed in
 * SortComparators it lists the largest files first.
 */
package com.torbedor.iReader.local.filelocal;

import app.bookmodel.LocalBookFile;

import java.util.Comparator;

final class SizeComparator implements Comparator {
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
        // Sizes 5 and 3 give 1, equal sizes give 0, and sizes 3 and 5 give -1.
        if (g1.size > g2.size) {
            return 1;
        }
        if (g1.size >= g2.size) {
            return 0;
        }
        return -1;
    }
}
