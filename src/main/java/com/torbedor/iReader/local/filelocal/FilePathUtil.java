/*
 * Static helpers for the local book screens. They check and derive directory paths, list readable
 * storage volume roots, and sort file timestamps into day, week, month or older ranges with
 * matching labels. Time bucketing takes two steps: getRecentTimeBounds computes the cut-offs once,
 * then getTimeRangeCode compares each timestamp against them, so one bounds array can serve a
 * whole list. Most methods catch exceptions, log them through ErrorLogger and return a fallback
 * value instead of throwing.
 */
package com.torbedor.iReader.local.filelocal;

import android.content.Context;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.text.format.Time;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.SDCARD;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import logging.ErrorLogger;

public class FilePathUtil {

	/**
	 * Range codes returned by getTimeRangeCode and accepted by getTimeRangeLabel, ordered from
	 * newest to oldest.
	 */
	public static final char		RANGE_DAY					= 0x1;
	public static final char		RANGE_WEEK					= 0x2;
	public static final char		RANGE_MONTH					= 0x3;
	public static final char		RANGE_AFTER_MONTH			= 0x4;

	/**
	 * Set to true by the first getTimeRangeCode call and not read anywhere in this class.
	 */
	public static boolean			timeRangeChecked			= false;
	
	/**
	 * One shared instance serves every formatDate call, producing zero-padded year-month-day text.
	 */
	private static SimpleDateFormat DATE_FORMAT					= new SimpleDateFormat("yyyy-MM-dd");

    public FilePathUtil() {
    }

    /**
     * Null, empty and the root path are rejected, as are paths that do not exist or cannot be
     * read.
     */
    public static boolean isReadableDir(String path)
    {
        try
        {
            if (TextUtils.isEmpty(path) || path.equals("/"))
            {
                return false;
            }

            File directory = new File(path);
            if (!directory.exists() || !directory.canRead())
            {
                return false;
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
        return true;
    }

    /**
     * Maps each path to its parent directory's absolute path, keeping the same indexes, and
     * returns null for a null or empty input.
     */
    public static String[] getParentPaths(String[] paths)
    {
        if (paths == null || paths.length == 0)
        {
            return null;
        }

        String[] parentPaths = null;

        try
        {
            parentPaths = new String[paths.length];
            for (int i = 0; i < paths.length; i++)
            {
                // A path with no parent makes getParentFile return null and this line throw; the
                // catch then returns the array with the remaining slots left null.
                parentPaths[i] = new File(paths[i]).getParentFile().getAbsolutePath();
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }

        return parentPaths;
    }

    /**
     * Removes the parent directory of filePath from the front of filePathWithoutIndex and ensures
     * a trailing slash. For example, filePath /sdcard/books/a.txt gives the 13-character base
     * /sdcard/books, so /sdcard/books/sub becomes /sub and then /sub/.
     */
    public static String getRelativePath(String filePath, String filePathWithoutIndex)
    {

        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(filePathWithoutIndex))
        {
            return "";
        }
        // when the base path is longer, the second path is returned unchanged
        String relative = filePathWithoutIndex;
        String basePath = new File(filePath).getParentFile().getAbsolutePath();
        if (basePath.length() <= filePathWithoutIndex.length())
        {
            relative = filePathWithoutIndex.substring(basePath.length());
            if (!relative.endsWith("/"))
            {
                relative = relative + '/';
            }
        }
        return relative;
    }

    /**
     * Asks StorageManager for volume paths by calling getVolumePaths through reflection. If that
     * yields nothing, it falls back to the SDCARD storage dir. It then keeps only readable paths
     * and returns null when none are readable.
     */
    public static String[] getStoragePaths()
    {

        String[] paths = null;

        try
        {
            StorageManager storageManager = ((StorageManager) IreaderApplication.getInstance().getSystemService(Context.STORAGE_SERVICE));
            Method getVolumePaths = storageManager.getClass().getMethod("getVolumePaths");
            paths = (String[]) getVolumePaths.invoke(storageManager);

        }
        catch (IllegalArgumentException e)
        {
            ErrorLogger.log(e);
        }
        catch (IllegalAccessException e)
        {
            ErrorLogger.log(e);
        }
        catch (InvocationTargetException e)
        {
            ErrorLogger.log(e);
        }
        catch (NoSuchMethodException e)
        {
            ErrorLogger.log(e);
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
        finally
        {
            // The finally block makes sure paths is a non-empty array even after any caught
            // failure, so the loop below never sees null.
            if (paths == null || paths.length == 0)
            {
                paths = new String[]{SDCARD.getStorageDir()};
            }
        }

        ArrayList<String> local = new ArrayList<String>();
        for (int i = 0; i < paths.length; i++)
        {
            LOG.I("devTest", "paths:" + paths[i]);
            File file = new File(paths[i]);
            if (file != null && file.canRead())
            {
                local.add(paths[i]);
            }
        }

        if (local.size() == 0)
        {
            return null;
        }

        String[] localPaths = new String[local.size()];
        for (int i = 0; i < local.size(); i++)
        {
            localPaths[i] = local.get(i);
        }

        return localPaths;
    }

	/**
	 * Returns {midnight today, midnight seven days earlier, midnight thirty days earlier} as
	 * local-time milliseconds.
	 */
	public static long[] getRecentTimeBounds() {
		long[] bounds = new long[3];

		Time time = new Time();
		time.setToNow();
		time.hour = 0;
		time.minute = 0;
		time.second = 0;

		long time1 = time.toMillis(false);
		// The L suffix keeps the product in long: 30 days is 2,592,000,000 ms, which exceeds
		// Integer.MAX_VALUE.
		long time2 = time1 - 7 * 24 * 3600 * 1000L;
		long time3 = time1 - 30 * 24 * 3600 * 1000L;

		bounds[0] = time1;
		bounds[1] = time2;
		bounds[2] = time3;

		return bounds;
	}

	/**
	 * Times at or after bounds[0] give RANGE_DAY; otherwise each older cut-off is tested in turn.
	 * For example, with today's midnight at T, the time T minus 3 days is below bounds[0] but at
	 * least bounds[1], so it gives RANGE_WEEK.
	 */
	public static char getTimeRangeCode(long[] bounds, long time) {

		char code = RANGE_DAY;

		try {
			if (!timeRangeChecked) {
				timeRangeChecked = true;
			}

			if (time < bounds[0]) {
				if (time >= bounds[1]) {
					code = RANGE_WEEK;
				} else if (time >= bounds[2]) {
					code = RANGE_MONTH;
				} else {
					code = RANGE_AFTER_MONTH;
				}
			}

		} catch (Exception e) {
			// A null or too-short bounds array ends up here and is treated as older than a month.
			ErrorLogger.log(e);
			code = RANGE_AFTER_MONTH;
		}
		return code;
	}

	/**
	 * Any code outside the four constants falls through the switch and keeps the default day
	 * label.
	 */
	public static String getTimeRangeLabel(char code) {
		String timeRange = IreaderApplication.getInstance().getString(R.string.between_day);
		switch (code) {
		case RANGE_DAY:
			timeRange = IreaderApplication.getInstance().getString(R.string.between_day);
			break;
		case RANGE_WEEK:
			timeRange = IreaderApplication.getInstance().getString(R.string.between_week);
			break;
		case RANGE_MONTH:
			timeRange = IreaderApplication.getInstance().getString(R.string.between_month);
			break;
		case RANGE_AFTER_MONTH:
			timeRange = IreaderApplication.getInstance().getString(R.string.after_month);
			break;
		}
		return timeRange;
	}

	/**
	 * Returns an empty string if formatting throws.
	 */
	public static String formatDate(long timestamp) {
		String data = "";
		try {
			data  = DATE_FORMAT.format(timestamp);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return data;
	}
}
