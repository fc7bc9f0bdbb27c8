package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.torbedor.iReader.tools.FILE;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import logging.ErrorLogger;

/**
 * Bitmap helpers: the null-or-recycled check, decoding, saving and the format labels on covers.
 */
public class BitmapUtil {

    /** True for a bitmap that can't be drawn: null or recycled. */
    public static boolean isNullOrRecycled(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    public static boolean isInvalid(Bitmap bitmap) {
        return isNullOrRecycled(bitmap);
    }

    public static boolean isRecycled(Bitmap bitmap) {
        return isNullOrRecycled(bitmap);
    }

    public static boolean isNull(Bitmap bitmap) {
        return isNullOrRecycled(bitmap);
    }

    public static boolean isEmpty(Bitmap bitmap) {
        return isNullOrRecycled(bitmap);
    }

    public static boolean isMissing(Bitmap bitmap) {
        return isNullOrRecycled(bitmap);
    }

    public static boolean isBitmapInvalid(Bitmap bitmap) {
        return isNullOrRecycled(bitmap);
    }

    public static boolean isValid(Bitmap bitmap) {
        return !isNullOrRecycled(bitmap);
    }

    public static boolean isUsable(Bitmap bitmap) {
        return !isNullOrRecycled(bitmap);
    }

    public static void recycle(Bitmap bitmap) {
        if (!isNullOrRecycled(bitmap)) {
            bitmap.recycle();
        }
    }

    /** Decodes an image file; null when it can't be read or memory runs out. */
    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /** Loads an image from an http(s) address; null on failure. */
    public static Bitmap getBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException | OutOfMemoryError e) {
            ErrorLogger.log(e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Writes a bitmap as JPEG; the path written, or null on failure. */
    public static String saveToFile(Bitmap bitmap, String path, int quality) {
        if (isNullOrRecycled(bitmap) || path == null) {
            return null;
        }
        OutputStream out = null;
        try {
            FILE.createDirWithFile(path);
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) ? path : null;
        } catch (IOException e) {
            ErrorLogger.log(e);
            return null;
        } finally {
            FILE.close(out);
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return saveToFile(bitmap, path, 100) != null;
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        return saveToFile(bitmap, path, quality) != null;
    }

    /** Re-encodes an image file (e.g. a cover taken from a book) as the JPEG at dst. */
    public static boolean convert(String src, String dst) {
        Bitmap bitmap = decodeFile(src, null);
        try {
            return saveBitmap(bitmap, dst);
        } finally {
            recycle(bitmap);
        }
    }

    public static boolean convertCover(String src, String dst) {
        return convert(src, dst);
    }

    /**
     * Scales an image to width x height and saves it as a JPEG in dir, named after the image;
     * returns the saved path.
     */
    public static String saveScaledBitmap(Context context, String src, String dir, int height, int width)
            throws IOException {
        Bitmap bitmap = decodeFile(src, null);
        if (bitmap == null) {
            throw new IOException("can't decode " + src);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        String path = new File(dir, FILE.getNameNoPostfix(src) + ".jpg").getAbsolutePath();
        String saved = saveToFile(scaled, path, 90);
        if (scaled != bitmap) {
            scaled.recycle();
        }
        bitmap.recycle();
        if (saved == null) {
            throw new IOException("can't write " + path);
        }
        return saved;
    }

    /** The bitmap as PNG bytes, recycling it afterwards when asked. */
    public static byte[] toByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * Draws text wrapped to width on a bitmap just tall enough for it. A background colour of -1
     * (white) leaves the bitmap transparent; padding -1 means none.
     */
    public static Bitmap createTextBitmap(String text, int backgroundColor, int textColor, int textSize, int padding,
                                          int width) {
        int pad = Math.max(padding, 0);
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(text, paint, Math.max(width - 2 * pad, 1),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(layout.getHeight() + 2 * pad, 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor == -1 ? Color.TRANSPARENT : backgroundColor);
        canvas.translate(pad, pad);
        layout.draw(canvas);
        return bitmap;
    }

    /** The format name shown on a cover for a book type (see LocalBookFile), or null for none. */
    public static String formatLabel(int type) {
        switch (type) {
            case 2:
                return "CHM";
            case 3:
                return "HTML";
            case 4:
                return "TXT";
            case 5:
                return "UMD";
            case 10:
                return "EPUB";
            case 12:
                return "PDF";
            case 13:
            case 14:
                return "DOC";
            case 22:
                return "MOBI";
            default:
                return null;
        }
    }

    public static String getSizeLabel(int type) {
        return formatLabel(type);
    }

    /**
     * The default cover of a book type: its format label on a plain ground, or null for a type
     * without a label.
     */
    public static Bitmap getTypeBitmap(int type) {
        String label = formatLabel(type);
        return label == null ? null : createTextBitmap(label, Color.rgb(121, 85, 72), Color.WHITE, 24, 8, 120);
    }
}
