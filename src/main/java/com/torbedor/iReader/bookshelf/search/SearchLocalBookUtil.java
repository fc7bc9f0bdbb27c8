package com.torbedor.iReader.bookshelf.search;

import com.torbedor.iReader.JNI.core;

import java.util.Locale;

/**
 * Texts of the shelf search: read progress as shown, and the pinyin a name is searched by.
 */
public class SearchLocalBookUtil {

    /** A percentage with one decimal, e.g. 12.345 gives "12.3". */
    public static String formatPercent(double percent) {
        return String.format(Locale.US, "%.1f", percent);
    }

    /** A page number as a whole number. */
    public static String formatPage(double page) {
        return String.valueOf((int) page);
    }

    public static String getPinYin(String name) {
        return core.getPinYinStr(name);
    }
}
