package com.torbedor.iReader.tools;

import android.util.Base64;

/**
 * Base64 text of bytes and back (standard alphabet, no line breaks).
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The bytes of Base64 text; line breaks and padding are accepted. */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
