package com.torbedor.iReader.local.fileindex;

import java.util.Collections;
import java.util.Comparator;

/**
 * The orders of the smart-import list: 1 by name (pinyin), 2 by modification time, 3 by size.
 * The plain orders run name Z to A, oldest first and smallest first; reversed, as the list asks
 * for them, they give A to Z, newest first and largest first.
 */
final class SignImageListener {

    private SignImageListener() {
    }

    static Comparator<FileIndexBook> createComparator(int sortType, boolean reversed) {
        Comparator<FileIndexBook> comparator;
        switch (sortType) {
            case 1:
                comparator = new Comparator<FileIndexBook>() {
                    @Override
                    public int compare(FileIndexBook lhs, FileIndexBook rhs) {
                        return String.valueOf(rhs.pinyin).compareTo(String.valueOf(lhs.pinyin));
                    }
                };
                break;
            case 2:
                comparator = new Comparator<FileIndexBook>() {
                    @Override
                    public int compare(FileIndexBook lhs, FileIndexBook rhs) {
                        return lhs.modifiedTime < rhs.modifiedTime ? -1 : (lhs.modifiedTime == rhs.modifiedTime ? 0 : 1);
                    }
                };
                break;
            case 3:
                comparator = new Comparator<FileIndexBook>() {
                    @Override
                    public int compare(FileIndexBook lhs, FileIndexBook rhs) {
                        return lhs.size < rhs.size ? -1 : (lhs.size == rhs.size ? 0 : 1);
                    }
                };
                break;
            default:
                return null;
        }
        return reversed ? Collections.reverseOrder(comparator) : comparator;
    }
}
