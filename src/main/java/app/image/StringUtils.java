package app.image;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

import logging.ErrorLogger;

/**
 * String checks and the few string conversions the screens share.
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    /** Visible ASCII only: letters, digits and punctuation, no spaces. */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]+$");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean c(String s) {
        return isEmpty(s);
    }

    public static boolean isEmptyNull(String s) {
        return isEmpty(s);
    }

    public static boolean isEmptyOrNull(String s) {
        return isEmpty(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isInvalid(String s) {
        return isEmpty(s);
    }

    /** Empty or only white space. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return isValidEmail(s);
    }

    public static boolean isValidPassword(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }

    /** A book's name for display: without the 《 》 marks it may be stored with; "" for none. */
    public static String formatBookName(String name) {
        return name == null ? "" : name.replace("《", "").replace("》", "");
    }

    public static String formatName(String name) {
        return formatBookName(name);
    }

    public static String formatTitle(String name) {
        return formatBookName(name);
    }

    public static String formatText(String name) {
        return formatBookName(name);
    }

    public static String safeText(String name) {
        return formatBookName(name);
    }

    /** done out of total as a whole percentage, e.g. 1 of 3 gives 33; 0 when total is 0. */
    public static int getPercent(int done, int total) {
        return total <= 0 ? 0 : done * 100 / total;
    }

    /** Decodes a URL-encoded UTF-8 value; the value itself when it is not well-formed. */
    public static String decode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Reads a UTF-8 stream to its end and closes it. */
    public static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Writes a string to a file as UTF-8; false when that fails. */
    public static boolean writeString(File file, String s) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write((s == null ? "" : s).getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            ErrorLogger.log(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }
}
