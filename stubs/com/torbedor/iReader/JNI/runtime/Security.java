/*
 * Stand-in for the native request signer (com.torbedor.iReader.JNI.runtime.Security): hash()
 * gives the lower-case hex MD5 of the UTF-8 text, used as the "sign" of backend requests.
 */
package com.torbedor.iReader.JNI.runtime;

import java.security.MessageDigest;

public class Security {
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
