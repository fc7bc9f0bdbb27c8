/*
 * Orders directories after files and otherwise compares pinyin names in reverse, so the reversal
 * in SortComparators yields ascending order.
 */
package com.torbedor.iReader.local.filelocal;

import app.bookmodel.LocalBookFile;

import java.util.Comparator;

final class NameComparator implements Comparator {
    public int compare(Object lhs, Object rhs) {
        return compareEntries((LocalBookFile) lhs, (LocalBookFile) rhs);
    }

    public int compareEntries(LocalBookFile g1, LocalBookFile g2) {
        if (g1.isDirectory() && !g2.isDirectory()) {
            return 1;
        } else if (g2.isDirectory() && !g1.isDirectory()) {
            return -1;
        } else if (g1.pinyinName != null && g2.pinyinName != null) {
            return g2.pinyinName.compareTo(g1.pinyinName);
        }
        // When either pinyinName is null, an entry with a null name is reported as smaller than
        // one with a name, and two null names compare as equal.
        if (g1.pinyinName == null && g2.pinyinName == null) {
            return 0;
        }
        return g1.pinyinName == null ? -1 : 1;
    }
}
