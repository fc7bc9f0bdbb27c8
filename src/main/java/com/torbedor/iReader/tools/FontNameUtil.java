package com.torbedor.iReader.tools;

import com.torbedor.iReader.JNI.core;

/**
 * The key fonts are sorted by: the font's name without its file extension, as its lower-case
 * pinyin ("" for no name).
 */
public class FontNameUtil {

    public static String normalize(String name) {
        if (name == null) {
            return "";
        }
        String n = name.trim();
        int dot = n.lastIndexOf('.');
        if (dot > 0) {
            n = n.substring(0, dot);
        }
        return core.getPinYinStr(n);
    }
}
