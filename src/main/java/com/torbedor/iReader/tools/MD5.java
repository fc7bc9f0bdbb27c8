/*
 * Computes message digests with MessageDigest for text, byte arrays and files, returning either
 * the raw digest bytes or a string built from them, and parses a hex string back into bytes. Error
 * handling differs by method: the getMD5 overloads and getMD5Bytes swallow
 * NoSuchAlgorithmException, while md5(File) and md5(String) log through ErrorLogger. The only
 * shared state is the constant digit table that toHexString reads for md5(String).
 */
package com.torbedor.iReader.tools;

import logging.ErrorLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    /**
     * Text is encoded with the platform default charset before digesting; null input and a
     * NoSuchAlgorithmException both give "".
     */
    public static String getMD5(String pstrText) {
        String lstrResult = "";

        if (pstrText == null) {
            return "";
        }
        try {
            MessageDigest lobjDigest = MessageDigest.getInstance("");
            lobjDigest.update(pstrText.getBytes());
            byte lbytDigest[] = lobjDigest.digest();
            lstrResult = getString(lbytDigest);
        } catch (NoSuchAlgorithmException e) {
        }

        return lstrResult;
    }

    public static String getMD5(byte[] pbytText) {
        String lstrResult = "";

        // Unlike the String overload, null input returns null here, yet a missing algorithm still
        // gives "".
        if (pbytText == null) {
            return null;
        }
        try {
            MessageDigest lobjDigest = MessageDigest.getInstance("");
            lobjDigest.update(pbytText);
            byte lbytDigest[] = lobjDigest.digest();
            lstrResult = getString(lbytDigest);
        } catch (NoSuchAlgorithmException e) {
        }

        return lstrResult;
    }

    /**
     * Both null input and a NoSuchAlgorithmException leave the result null, so callers must check
     * it.
     */
    public static byte[] getMD5Bytes(String pstrText) {
        byte lbytDigest[] = null;
        if (pstrText == null) {
            return null;
        }
        try {
            MessageDigest lobjDigest = MessageDigest.getInstance("");
            lobjDigest.update(pstrText.getBytes());
            lbytDigest = lobjDigest.digest();
        } catch (NoSuchAlgorithmException e) {
        }
        return lbytDigest;
    }

    public static String getString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("", bytes[i]));
        }
        return sb.toString();
    }

    /**
     * Reads the file in 1024-byte chunks so it never has to fit in memory; a missing algorithm,
     * missing file or read error is logged and null is returned, and the finally block closes the
     * stream whenever it was opened.
     */
    public static byte[] md5(File file) {
        byte[] b = null;
        FileInputStream fis = null;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            fis = new FileInputStream(file);
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = fis.read(buf)) > -1) {
                // Only len bytes are digested, so leftovers in buf from an earlier, fuller read
                // never leak into the hash.
                md.update(buf, 0, len);
            }
            b = md.digest();
        } catch (NoSuchAlgorithmException e) {
            ErrorLogger.log(e);
        } catch (FileNotFoundException e) {
            ErrorLogger.log(e);
        } catch (IOException e) {
            ErrorLogger.log(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return b;
    }


    /**
     * Two hex characters per byte: "0aff" gives {10, -1}, since 255 narrows to byte -1; an
     * odd-length string throws at substring(i, i + 2).
     */
    public static byte[] getByte(String s) {
        StringBuffer ss = new StringBuffer(s);
        byte ret[] = new byte[ss.length() / 2];
        for (int i = 0; i < ss.length(); i += 2) {
            BigInteger bi = new BigInteger(ss.substring(i, i + 2), 16);
            ret[i / 2] = bi.byteValue();
        }
        return ret;
    }


    private static final char[] HEX_DIGITS = {};

    /**
     * Each byte yields two lookups, high nibble then low nibble, e.g. 0xA7 indexes 10 then 7,
     * which is why the builder is sized at twice the byte count.
     */
    private static final String toHexString(byte[] b) {

        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {

            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }


    /**
     * Catching Exception means a null info or a missing algorithm is logged and "" is returned
     * rather than thrown.
     */
    public static final String md5(String info) {

        try {

            MessageDigest md5 = MessageDigest.getInstance("");
            md5.update(info.getBytes());
            return toHexString(md5.digest()).toLowerCase();

        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return "";
    }


}
