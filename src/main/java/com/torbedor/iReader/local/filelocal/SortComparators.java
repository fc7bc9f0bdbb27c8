/*
 * Maps a stored sort type to a comparator: 1 sorts by name, 2 by modification time and 3 by size.
 * Any other value gives null, which callers must check.
 */
package com.torbedor.iReader.local.filelocal;

import app.bookmodel.LocalBookFile;

import java.util.Collections;
import java.util.Comparator;

public final class SortComparators {
    private SortComparators() {
    }

    public static Comparator<LocalBookFile> create(int sortType, boolean reversed) {
        Comparator<LocalBookFile> cmp = null;
        switch (sortType) {
            case 1:
                cmp = new NameComparator();
                break;
            case 2:
                cmp = new ModifiedTimeComparator();
                break;
            case 3:
                cmp = new SizeComparator();
                break;
        }
        // Collections.reverseOrder flips every result, including the directory-versus-file rule,
        // so reversed lists show directories first.
        if (cmp != null && reversed) {
            cmp = Collections.reverseOrder(cmp);
        }
        return cmp;
    }
}
