package com.torbedor.iReader.local.filelocal;

import android.os.Environment;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Paths and labels of the local import screens: the storage roots, folder checks, the path shown
 * relative to a root, file dates and the time-range labels (1 a day, 2 a week, 3 a month, 4 older)
 * that head the smart-import list when it is sorted by time.
 */
public final class LocalFileUtil {

    private LocalFileUtil() {
    }

    /** The readable storage roots (the shared storage). */
    public static String[] getStoragePaths() {
        File external = Environment.getExternalStorageDirectory();
        if (external == null || !isReadableDir(external.getAbsolutePath())) {
            return new String[0];
        }
        return new String[]{external.getAbsolutePath()};
    }

    public static boolean isReadableDir(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isDirectory() && file.canRead();
    }

    /**
     * The part of path below root, starting with "/": "/sd/books/a" under "/sd" gives "/books/a";
     * the root itself gives "/". A path outside root is returned whole.
     */
    public static String getRelativePath(String root, String path) {
        if (root == null || root.length() == 0 || !path.startsWith(root)) {
            return path;
        }
        String relative = path.substring(root.length());
        return relative.startsWith(File.separator) ? relative : File.separator + relative;
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /** The time range a modification time falls in: 1 within a day, 2 a week, 3 a month, 4 older. */
    public static char getTimeRange(long time) {
        long age = System.currentTimeMillis() - time;
        long day = 24L * 60 * 60 * 1000;
        if (age < day) {
            return 1;
        } else if (age < 7 * day) {
            return 2;
        } else if (age < 30 * day) {
            return 3;
        }
        return 4;
    }

    public static String getTimeRangeLabel(char range) {
        switch (range) {
            case 1:
                return IreaderApplication.getInstance().getString(R.string.between_day);
            case 2:
                return IreaderApplication.getInstance().getString(R.string.between_week);
            case 3:
                return IreaderApplication.getInstance().getString(R.string.between_month);
            default:
                return IreaderApplication.getInstance().getString(R.string.after_month);
        }
    }
}
