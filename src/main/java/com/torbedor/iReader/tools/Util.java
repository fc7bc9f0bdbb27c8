/*
 * Static helpers for an Android reading app, grouped loosely by purpose. They convert dip, sp and
 * inch values to pixels, turn Android touch and key events into JNIEnum ordinals, format and
 * compare dates (many as yyyyMMdd ints), format file sizes, read little-endian numbers, inflate
 * zlib data, wrap DES encryption, and reach into fields and methods by reflection. Most methods
 * stand alone, but some share mutable static state: lastClickTime drives doubleClickFilter,
 * mIsNonPowerOfTwo drives getTextureSize, and position1, position2 and distance link
 * determinFirstPosition to determinSecondPosition, which must be called in that order.
 * changeProtectEyesMIUI and changeProtectEyes route eye-protection changes through ConfigMgr and
 * ScreenFilterService.
 */
package com.torbedor.iReader.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import com.jhq.fenai.AppConfig;
import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.JNI.ui.JNIEnum;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.service.ScreenFilterService;

import logging.ErrorLogger;

import dalvik.system.DexClassLoader;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.UnsupportedCharsetException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.http.impl.cookie.DateUtils;
import org.json.JSONObject;

public class Util {

	/**
	 * Durations in milliseconds, so DAY_LONG is 86,400,000; date2Str and date2StrPro divide by
	 * these to get whole days, hours, minutes and seconds.
	 */
	public static final long SECOND_LONG = 1000;
	public static final long MINUTE_LONG = 60 * SECOND_LONG;
	public static final long HOUR_LONG = 60 * MINUTE_LONG;
	public static final long DAY_LONG   = 24 * HOUR_LONG;

	public static final long INTERVAL = 500;


	public static final String DESKEY = "DES_KEY_PLACEHOLDER";

	/**
	 * Shared public formatter whose pattern ends with a space, so every string it formats ends
	 * with a trailing space.
	 */
	public static final SimpleDateFormat mDateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss ");
	public static final Date mDate = new Date();

	/**
	 * Buckets returned by getTimePassed, ordered from the shortest elapsed span to more than a
	 * year.
	 */
	public enum TimePassed {
	    inMin,
	    inTenMin,
	    inHour,
	    inDay,
	    inWeek,
	    inMonth,
	    inYear,
	    outYear
	}
	/**
	 * applyDimension gives dip times display density, and adding 1 before truncating pushes the
	 * result up a pixel: 10 dip at density 1.5 gives 15 + 1 = 16, so even exact values gain one
	 * pixel.
	 */
	public static final int dipToPixel(Context context, int dip) 
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics) + 1);
		
	}
	
	/**
	 * Float overload with the same plus-one rounding, so 2.5 dip at density 2.0 gives 5 + 1 = 6.
	 */
	public static final int dipToPixel(Context context, float dip) 
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics) + 1);
	}
	
	/**
	 * Same plus-one conversion for callers that hold only a Resources object.
	 */
	public static final int dipToPixel(Resources resources, int dip) 
	{	
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics) + 1);
	}
	
	/**
	 * Unrounded variant that returns the exact float pixel value, for callers that do their own
	 * rounding.
	 */
	public static final float dipToPixel3(Context context, float dip) 
	{	
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
	}
	
	/**
	 * Rounds to the nearest pixel instead of adding one: 10 dip at density 1.75 gives 17.5 + 0.5 =
	 * 18, and at density 1.5 gives 15.
	 */
	public static final int dipToPixel2(Context context, int dip)
	{
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}
	
	/**
	 * Only move, down and up are mapped; cancel, pointer and every other action become
	 * TouchAction_Unknow. The native side receives the ordinal, so reordering JNIEnum.TouchAction
	 * changes the numbers it sees.
	 */
	public static final int getJNIMotionEventAction(MotionEvent motionEvent) 
	{
		JNIEnum.TouchAction t = JNIEnum.TouchAction.TouchAction_Unknow;
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_MOVE:
				t = JNIEnum.TouchAction.TouchAction_Move;
				break;
			case MotionEvent.ACTION_DOWN:
				t = JNIEnum.TouchAction.TouchAction_Down;
				break;
			case MotionEvent.ACTION_UP:
				t = JNIEnum.TouchAction.TouchAction_Up;
				break;
		}	
		return t.ordinal();
	}
	
	/**
	 * Only search, volume down, volume up, menu and back are mapped; any other key code yields the
	 * KeyCode_Unknow ordinal, which also depends on declaration order.
	 */
	public static final int getJNIKeyEventCode(KeyEvent e) 
	{
		JNIEnum.KeyCode c = JNIEnum.KeyCode.KeyCode_Unknow;		
		switch(e.getKeyCode())
		{
			case KeyEvent.KEYCODE_SEARCH:
				c = JNIEnum.KeyCode.KeyCode_Search;
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				c = JNIEnum.KeyCode.KeyCode_Volume_Down;
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				c = JNIEnum.KeyCode.KeyCode_Volume_Up;
				break;
			case KeyEvent.KEYCODE_MENU:
				c = JNIEnum.KeyCode.KeyCode_Menu;
				break;
			case KeyEvent.KEYCODE_BACK:
				c = JNIEnum.KeyCode.Keycode_Back;
				break;
		}
		return c.ordinal();
	}
	
	/**
	 * Key actions other than down and up, such as multiple, map to the KeyAction_Unknow ordinal.
	 */
	public static final int getJNIKeyEventAction(KeyEvent e) 
	{
		JNIEnum.KeyAction t = JNIEnum.KeyAction.KeyAction_Unknow;
		switch(e.getAction())
		{
			case KeyEvent.ACTION_DOWN:
				t = JNIEnum.KeyAction.KeyAction_Down;
				break;
			case KeyEvent.ACTION_UP:
				t = JNIEnum.KeyAction.KeyAction_Up;
				break;
		}
		return t.ordinal();
	}
	
	/**
	 * Reports true when external storage is MEDIA_MOUNTED, and falls back to true when a /flash/
	 * directory exists.
	 */
	public static final boolean getSDCardState()
	{
		boolean mounted = (Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED);
		if(!mounted && !mounted
				&& (new File("/flash/")).exists())  
			mounted =true;
			
		return mounted;
	}

    /**
     * Decoded bitmaps are treated as 240 dpi art and scaled to the device dpi, which is density
     * times 160; at density 2.0 the target is 320, so a 240-pixel-wide image decodes 320 pixels
     * wide.
     */
    public static BitmapFactory.Options getAPPOptions(){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = 240;
        int dpi = (int) (160 * APP.getResources().getDisplayMetrics().density);
        options.inTargetDensity = dpi;
        options.inScaled = true;
        return options;
    }
	
	/**
	 * Uses the dpi from DeviceInfor and rounds to the nearest pixel: 0.5 inch at 320 dpi gives
	 * 160.
	 */
	public static final int  inToPixel(Context context, float in) //英寸到像素
	{
		return (int) (DeviceInfor.getDpi() * in + 0.5f);
	}
	/**
	 * Divides the pixel count by the dpi from DeviceInfor to get inches.
	 */
	public static final float  pixelToIn(Context context, int piexl) //像素到英寸
	{
		return piexl / DeviceInfor.getDpi();
		
	}
	
	/**
	 * While true, getTextureSize returns sizes unchanged; set it to false to round texture sizes
	 * up to a power of two.
	 */
	public static boolean mIsNonPowerOfTwo = true;
	public static final int getTextureSize(int size) {
		if (mIsNonPowerOfTwo) {
			return size;
		}
		// The loop counts halvings to get floor(log2(size)), and s is doubled when that power is
		// below size. For 100 the count is 6 and s goes from 64 to 128; 64 stays 64, and 0 or 1
		// give 1.
		int bitCount = 0;
		int n = size;
		while (n > 1) {
			n = n >> 1;
			bitCount++;
		}
		int s = 1 << bitCount;
		if (s < size) {
			s = s << 1;
		}
		return s;
	}
	
	/**
	 * Counts entries named cpu followed by one digit under the sysfs cpu directory. If the
	 * directory can't be listed, listFiles returns null, the length access throws, and the method
	 * logs the error and reports 1.
	 */
	public static final int getCpuCoreNum() {
		try {
			final int core = new File("/sys/devices/system/cpu/").listFiles(
					new Util.CpuFilter()).length;

			return core;
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return 1;
	}

	/**
	 * Pattern.matches must match the whole name, so cpufreq and cpuidle are rejected, and the
	 * single digit class leaves out names such as cpu10.
	 */
	private static class CpuFilter implements FileFilter {
		@Override
		public boolean accept(File pathname) {
			if (Pattern.matches("cpu[0-9]", pathname.getName())) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Form-encodes as UTF-8, so spaces become '+'. Null comes back as null, and on an encoding
	 * exception the input is returned unchanged.
	 */
	public static final String urlEncode(String str) {
		try {
			if (str != null) {
				return URLEncoder.encode(str, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
		} catch (UnsupportedCharsetException e) {
		}
		return str;
	}

	/**
	 * Keeps at most the first maxLen chars: ("hello", 3) gives "hel", and strings already shorter
	 * or empty come back unchanged.
	 */
	public static final String getMaxLenStr(String str, int maxLen) {
		if (str == null) {
			return null;
		}
		int len = str.length();
		if (len != 0) {
			return str.substring(0, len > maxLen ? maxLen : len);
		} else {
			return str;
		}
	}

	// Unicode转成字节下标
	public static final int unicodeFromByte(byte[] chapterBuffer, int byteCount) {
		// Walks the buffer two bytes at a time from byteCount until it finds a pair of zero bytes
		// (a UTF-16 terminator) and returns the byte length before it. For {'a',0,'b',0,0,0} with
		// byteCount 0 it returns 4. A null buffer gives 0, and without a terminator it stops when
		// the next pair would run past the end.
		int len = 0;
		if (chapterBuffer != null) {
			int size = chapterBuffer.length;
			while (len + 1 + byteCount < size) {
				if ((chapterBuffer[len + byteCount] == 0)
						&& (chapterBuffer[len + 1 + byteCount] == 0)) {
					break;
				}
				len += 2;
			}
		}
		return len;
	}

	/**
	 * Calendar.add rolls over month and year boundaries, so the last day of a month plus 1 gives
	 * the first of the next month; a negative day count moves backward.
	 */
	public static final Date getDateByIncreaseDay(Date dateParam, int day) {
		Calendar cal = new GregorianCalendar();
		cal.setTime(dateParam);
		cal.add(Calendar.DAY_OF_MONTH, day);
		return cal.getTime();
	}

	public static final String getTimeFormatStr(long millis, String format) {
		return getTimeFormatStr(new Date(millis), format);
	}

	/**
	 * Builds a new formatter on every call, using the default locale and time zone.
	 */
	public static final String getTimeFormatStr(Date date, String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(date);
	}

	/**
	 * Date.toGMTString gives the fixed form "d MMM yyyy HH:mm:ss GMT".
	 */
	public static final String getGMTTimeString(long timeMillis) {
		Date date = new Date(timeMillis);
		return date.toGMTString();
	}

	/**
	 * Apache DateUtils accepts the standard HTTP date formats; unparseable text makes it throw,
	 * and that exception passes to the caller.
	 */
	public static final long getMillsTime(String gmtString) throws Exception {
		Date date = null;
		date = DateUtils.parseDate(gmtString);
		return date.getTime();
	}

	/**
	 * 获取日期字符串
	 */
	public static final String getDateFormatStr(Date date) {
		// The deprecated getters count years from 1900 and months from zero, so both are
		// corrected. Nothing is zero-padded, so month 3 and day 5 appear as "3" and "5".
		return (date.getYear() + 1900) + "_" + (date.getMonth() + 1) + "_"
				+ date.getDate();
	}

	/**
	 * 获取格式化时间字符串00:00
	 */
	public static final String getTimeFormatForMinute(int minutes) {
		// 125 minutes gives hour 2 and minute 5, formatted "02:05"; hours of 100 or more simply
		// widen the first field.
		int hour = minutes / 60;
		int mintue = minutes % 60;
		return String.format("%02d:%02d", hour, mintue);
	}

	/**
	 * Uses binary units with one optional decimal, and a size of 0 or less returns "". When a
	 * value exceeds 999 of a unit, it is shown in the next unit: 1,024,000 bytes is 1000 KB, so it
	 * prints 0.977 MB rounded to "1MB". 1536 gives "1.5KB" and 500 gives "500B".
	 */
	public static final String getFileSizeFormatStr(long size) {
		DecimalFormat decimalFormat = new DecimalFormat("#.#");
		String retStr = "";
		if (size > 0) {
			double tb = size * 1.0 / (1024.0 * 1024 * 1024 * 1024);
			double gb = size * 1.0 / (1024 * 1024 * 1024);
			double mb = size * 1.0 / (1024 * 1024);
			double kb = size * 1.0 / 1024;
			if (tb >= 1) {
				retStr = decimalFormat.format(tb) + "TB";
			} else if (gb >= 1) {
				if (gb > 999)
					retStr = decimalFormat.format(tb) + "TB";
				else
					retStr = decimalFormat.format(gb) + "GB";
			} else if (mb >= 1) {
				if (mb > 999)
					retStr = decimalFormat.format(gb) + "GB";
				else
					retStr = decimalFormat.format(mb) + "MB";
			} else if (kb >= 1) {
				if (kb > 999)
					retStr = decimalFormat.format(mb) + "MB";
				else
					retStr = decimalFormat.format(kb) + "KB";
			} else
				retStr = size + "B";
		}


		return retStr;
	}

	/**
	 * Compares char codes, so true means the code lies from 'A' (65) to 'z' (122) inclusive.
	 */
	public static final boolean inWords(char c) {
	    boolean ret = false;
	    if ((c >= 'A') && (c <= 'z')) {
	        ret = true;
	    }
	    return ret;
	}

	/**
	 * Pattern.matches needs the whole input to match one branch: either '1' followed by exactly
	 * ten digits (eleven digits in all), or '+' followed by 8 to 19 digits.
	 */
	private static final String PHONE_PATTERN = "^[1]\\d{10}|[+]\\d{8,19}$";

	public static final boolean isPhoneNumber(String inputString) {
		if (Pattern.matches(PHONE_PATTERN, inputString)) {
			return true;
		} else {
			return false;
		}

	}
	
	/**
	 * Thumbnail cover size of 96 by 106 dip, converted with nearest-pixel rounding.
	 */
	public static final int getThumnailCoverHeight(Context context) 
	{
		return dipToPixel2(context, 96);
	}
	public static final int getThumnailCoverWid(Context context) 
	{
		return dipToPixel2(context, 106);
	}
	/**
	 * Collects non-empty keys, sorts them lexicographically, and appends key=value pairs whose
	 * value is non-empty. The ampersand flag puts '&' only between pairs, so {b:"2", a:"1", c:""}
	 * gives "a=1&b=2". Keys and values are not URL-encoded.
	 */
	public static final String getSortedParamStr(Map<String, String> map) {
		StringBuilder builder = new StringBuilder();
		List<String> keyList = new ArrayList<String>();
		// 排序
		for (String key : map.keySet()) {
			if (!TextUtils.isEmpty(key)) {
				keyList.add(key);
			}
		}
		Collections.sort(keyList);
		int size = keyList.size();
		boolean ampersand = false;
		for (int i = 0; i < size; i++) {
			String key = keyList.get(i);
			String value = map.get(key);
			if (!TextUtils.isEmpty(value)) {
				if (!ampersand) {
					ampersand = true;
				} else {
					builder.append("&");
				}
				builder.append(key);
				builder.append("=");
				builder.append(value);
			}
		}
		return builder.toString();
	}


	/**
	 *
	 * @param bookName
	 * @return  	序列化传递的 BookName 去掉《 》
	 */
	public static final String getClearBookName(String bookName) {
			// Strips at most one leading 《 and one trailing 》, so "《X》" becomes "X"; null and
			// empty names come back unchanged.
			if (!TextUtils.isEmpty(bookName)) {
				if (bookName.startsWith("《")) {
					bookName = bookName.substring(1);
				}
				if (bookName.endsWith("》")) {
					bookName = bookName.substring(0, bookName.length() - 1);
				}
			}
			return bookName;
		}

	/**
	 * Writes a JPEG at quality 100. If compression or opening fails, the partly written file is
	 * deleted, and the stream is flushed and closed in every case.
	 */
	public static final void saveImage(Bitmap mBitmap, String fileName) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileName);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (Exception e) {
			LOG.E("spy", e.toString());
			File del = new File(fileName);
			if (del.exists() && del.isFile()) {
				del.delete();
			}
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					LOG.E("spy", e.toString());
				}
			}
		}
	}

	/**
	 * Fills hsl[0] with hue, hsl[1] with saturation and hsl[2] with lightness, each from 0 to 1,
	 * so hsl needs at least three slots. Grey sets hue and saturation to 0. Pure red (1,0,0) has
	 * delta 1 and lightness 0.5, so saturation is 1/(2-1-0) = 1 and hue is deltaB - deltaG =
	 * 0.6667 - 0.6667 = 0.
	 */
	public static final void rgb2hsl(int color, float hsl[]) {
		float r = Color.red(color) / 255.0f;
		float g = Color.green(color) / 255.0f;
		float b = Color.blue(color) / 255.0f;
		float max = Math.max(Math.max(r, g), b);
		float min = Math.min(Math.min(r, g), b);
		float delta = max - min;
		hsl[2] = (max + min) / 2.0f;
		if (delta == 0.0f) {
			hsl[0] = 0.0f;
			hsl[1] = 0.0f;
		} else {
			if (hsl[2] < 0.5f)
				hsl[1] = delta / (min + max);
			else
				hsl[1] = delta / (2.0f - max - min);

			// Each term measures how far a channel sits below the maximum, in sixths of the hue
			// circle; the 1/3 and 2/3 offsets place the green and blue sectors, and the final
			// checks wrap hue back into 0..1.
			float deltaR = ((max - r) / 6f + delta / 2f) / delta;
			float deltaG = ((max - g) / 6f + delta / 2f) / delta;
			float deltaB = ((max - b) / 6f + delta / 2f) / delta;
			if (r == max)
				hsl[0] = deltaB - deltaG;
			else if (g == max)
				hsl[0] = 0.33333334f + deltaR - deltaB;
			else if (b == max)
				hsl[0] = 0.6666667f + deltaG - deltaR;
			if (hsl[0] < 0.0f)
				hsl[0] += 1.0f;
			if (hsl[0] > 1.0f)
				hsl[0] -= 1.0f;
		}
	}

	/**
	 * After wrapping vH into 0..1, the channel rises from v1 to v2 over the first sixth, holds v2
	 * until one half, falls back toward v1 until two thirds, and stays at v1 after that.
	 */
	private static double hueToRgbChannel(double v1, double v2, double vH) {
		if (vH < 0)
			vH += 1;
		if (vH > 1)
			vH -= 1;
		if ((6 * vH) < 1)
			return (v1 + (v2 - v1) * 6 * vH);
		if ((2 * vH) < 1)
			return v2;
		if ((3 * vH) < 2)
			return (v1 + (v2 - v1) * ((2.0 / 3.0) - vH) * 6);
		return v1;
	}

	/**
	 * Expects h, s and l from 0 to 1 and truncates rather than rounds, so grey with l = 0.5 gives
	 * 127. For h=0, s=1, l=0.5, v2 is 1 and v1 is 0, giving red 255 and green 0.
	 */
	public static final int hsl2rgb(double h, double s, double l) {
		int r, g, b;

		if (s == 0) {
			r = (int) (l * 255);
			g = (int) (l * 255);
			b = (int) (l * 255);
		} else {
			double v1, v2;
			double hue = h;

			v2 = (l < 0.5) ? (l * (1 + s)) : ((l + s) - (l * s));
			v1 = 2 * l - v2;

			r = (int) (255 * hueToRgbChannel(v1, v2, hue + (1.0 / 3.0)));
			g = (int) (255 * hueToRgbChannel(v1, v2, hue));
			b = (int) (255 * hueToRgbChannel(v1, v2, hue - (1.0 / 3.0)));
		}

		return Color.rgb(r, g, b);
	}

	/**
	 * Returns false for an empty path or a null stream; otherwise it reports success when
	 * FILE.copy returns zero or more.
	 */
	public static final boolean saveImage(InputStream in, String file,
			boolean cleanFiles) {
		if (!TextUtils.isEmpty(file) && in != null) {
			if (FILE.copy(in, file) >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes one element in the shared-preferences XML form using the platform default charset.
	 * The value is HTML-escaped and the key is written as is; a null value writes nothing.
	 */
	public static final void saveSetting(OutputStream out, String key,
			String value) throws IOException {
		if (value != null) {
			out.write(String.format("<string name=\"%s\">%s</string>\n", key,
					TextUtils.htmlEncode(value)).getBytes());
		}
	}

	/**
	 * Integer setting as an int element, with the value in a value attribute.
	 */
	public static final void saveSetting(OutputStream out, String key, int value)
			throws IOException {
		out.write(String.format("<int name=\"%s\" value=\"%d\" />\n", key,
				value).getBytes());
	}

	/**
	 * %f always prints six decimals, so 1.5 is written as "1.500000".
	 */
	public static final void saveSetting(OutputStream out, String key,
			float value) throws IOException {
		out.write(String.format("<float name=\"%s\" value=\"%f\" />\n", key,
				value).getBytes());
	}

	/**
	 * Booleans are written as the literal text true or false.
	 */
	public static final void saveSetting(OutputStream out, String key,
			boolean value) throws IOException {
		out.write(String.format("<boolean name=\"%s\" value=\"%s\" />\n", key,
				value ? "true" : "false").getBytes());
	}

	/**
	 * If the key holds a String, getInt throws ClassCastException and the string is parsed
	 * instead; a non-numeric string then throws NumberFormatException to the caller.
	 */
	public static final int getIntValue(SharedPreferences settings, String key,
			int defValue) {
		try {
			return settings.getInt(key, defValue);
		} catch (ClassCastException e) {
			return Integer.parseInt(settings.getString(key,
					String.valueOf(defValue)));
		}
	}

	/**
	 * Reverse of getIntValue: if the key holds an int, it is read and turned into text, which
	 * needs defValue to be numeric.
	 */
	public static final String getStrValue(SharedPreferences settings,
			String key, String defValue) {
		try {
			return settings.getString(key, defValue);
		} catch (ClassCastException e) {
			return String.valueOf(settings.getInt(key,
					Integer.parseInt(defValue)));
		}
	}

	/**
	 * A null preferences object is ignored. commit writes to disk synchronously and blocks the
	 * calling thread until it finishes.
	 */
	public static final void setSetting(SharedPreferences settings, String key,
			int value) {
		if (settings != null) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}

	/**
	 * String overload with the same null check and synchronous commit.
	 */
	public static final void setSetting(SharedPreferences settings, String key,
			String value) {
		if (settings != null) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	/**
	 * Boolean overload with the same null check and synchronous commit.
	 */
	public static final void setSetting(SharedPreferences settings, String key,
			boolean value) {
		if (settings != null) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	/**
	 * Float overload with the same null check and synchronous commit.
	 */
	public static final void setSetting(SharedPreferences settings, String key,
			float value) {
		if (settings != null) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putFloat(key, value);
			editor.commit();
		}
	}

	/**
	 * Little-endian: bytes {0x34, 0x12} give 0x1234.
	 */
	public static final short readShort(RandomAccessFile file)
			throws IOException {
		byte[] v = new byte[2];
		file.read(v, 0, 2);
		return (short) (((v[0] & 0xff) | (v[1] & 0xff) << 8));// 小端法
	}

	/**
	 * Little-endian 32-bit read: {1,0,0,0} gives 1, and four 0xFF bytes give -1, because the top
	 * byte lands in the sign bit.
	 */
	public static final int readInt(InputStream in) throws IOException {
		byte[] v = new byte[4];
		in.read(v, 0, 4);
		return (v[0] & 0xff) | (v[1] & 0xff) << 8 | (v[2] & 0xff) << 16
				| (v[3] & 0xff) << 24;
	}

	/**
	 * Same little-endian layout as the InputStream overload, read from the current file position.
	 */
	public static final int readInt(RandomAccessFile in) throws IOException {
		byte[] v = new byte[4];
		in.read(v, 0, 4);
		return (v[0] & 0xff) | (v[1] & 0xff) << 8 | (v[2] & 0xff) << 16
				| (v[3] & 0xff) << 24;
	}

	/**
	 * Inflates the first len bytes of data, zlib-wrapped, in 256-byte chunks until the stream
	 * ends. If a chunk yields nothing and the inflater wants more input or a dictionary, the loop
	 * stops and returns what was produced so far. Malformed data makes the method return null.
	 */
	public static byte[] unZip(final byte[] data, int len)
	{
		Inflater decompresser = new Inflater();
		decompresser.setInput(data, 0, len);
		byte buf[] = new byte[256];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			while (!decompresser.finished())
			{
				int iSize = decompresser.inflate(buf, 0, buf.length);
				if (iSize == 0 && (decompresser.needsInput() || decompresser.needsDictionary()))
				{
					break;
				}
				len += iSize;
				out.write(buf, 0, iSize);
			}
			decompresser.end();
			buf = out.toByteArray();
		}
		catch(DataFormatException e)
		{
			// 解压失败时返回null
			buf = null;
			ErrorLogger.log(e);
		}
		finally
		{
			try
			{
				out.close();
			}
			catch(Exception exception) { }
		}

		return buf;
	}

	/**
	 * Looks the method up at run time and returns null if Activity doesn't provide it.
	 */
	private static Method getOverridePendingTransitionMethod() {
		Method method = null;
		try {
			method = Activity.class.getMethod("overridePendingTransition",
                    int.class, int.class);
		} catch (Exception e) {
			method = null;
		}
		return method;
	}

    /**
     * Calling through reflection lets a missing method or a failed call be tolerated; a null
     * activity is ignored.
     */
    public static void overridePendingTransition(Activity activity, int enterAnim, int exitAnim) {
        if (activity != null) {
            Method method = getOverridePendingTransitionMethod();
            if (method != null) {
                Object args[] = { Integer.valueOf(enterAnim),
                        Integer.valueOf(exitAnim) };
                try {
                    method.invoke(activity, args);
                } catch (Exception e) {

                    ErrorLogger.log(e);
                }
            }
        }
    }


    /**
     * Every literal occurrence of keyWord is wrapped in a coloured font tag, and only the keyword
     * is HTML-escaped, so the rest of content is parsed as HTML too. An empty keyword leaves the
     * text unhighlighted.
     */
    public static Spanned searchKeyWords2Html(String content, String keyWord){
        String newContent = content;
        if(!keyWord.equals("")){
            newContent = content.replace(keyWord, "<font color=#4997ff>"+TextUtils.htmlEncode(keyWord)+"</font>");
        }
        return Html.fromHtml(newContent);
    }
        /**
         * DESKeySpec takes the first 8 bytes of the key's default-charset bytes, and a shorter key
         * throws. "DES" leaves mode and padding to the provider, so desDecrypt must run on the
         * same provider settings. Any failure is logged and returns null.
         */
        public static byte[] desEncrypt(byte[] src, String desKey) {
            byte[] encryptedData = null;
        try {
                SecureRandom sr = new SecureRandom();
                DESKeySpec deskey = new DESKeySpec(desKey.getBytes());
                // 创建一个密匙工厂，然后用它把DESKeySpec转换成
                // 一个SecretKey对象
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                SecretKey key = keyFactory.generateSecret(deskey);

                // Cipher对象实际完成加密操作
                Cipher cipher = Cipher.getInstance("DES");

                // 用密匙初始化Cipher对象
                cipher.init(Cipher.ENCRYPT_MODE, key, sr);

                // 正式执行加密操作
                encryptedData = cipher.doFinal(src);

        } catch (Exception e) {
                ErrorLogger.log(e);
        }
        return encryptedData;
        }

    /**
     * 解密
     *
     * @param src
     *          密文的字节数组
     * @return
     */
    public static byte[] desDecrypt(byte[] src, String desKey) {
        // Mirrors desEncrypt with the same key derivation and transformation; any failure, such as
        // bad padding from a wrong key, returns null without logging.
        byte decryptedData[] = null;
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec deskey = new DESKeySpec(desKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(deskey);
            Cipher cipher = Cipher.getInstance("DES");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, key, sr);
            // 解密
            decryptedData = cipher.doFinal(src);
        } catch (Exception e) {
        }
        return decryptedData;
    }

	/**
	 * Each call creates a new DexClassLoader, so classes from separate calls are distinct even
	 * when the names match. Optimized dex goes into the app data directory, and the app's own
	 * loader is the parent, so shared classes resolve to the app's copies. A missing class throws
	 * to the caller.
	 */
	public static Class<?> loadPlug(Context context, String dexPath, String className) throws Exception {
		// 定义DexClassLoader
		// 参数分别为：包含dex的jar包路径、优化dex的存放路径、C/C++库存放路径、父类加载器
		DexClassLoader cl = new DexClassLoader(dexPath,
				context.getApplicationInfo().dataDir, null, context.getClassLoader());
		Class<?> mClass = cl.loadClass(className);
		return mClass;
	}
	
	/**
	 * Produces lowercase RRGGBB, dropping alpha and padding each channel to two digits, so
	 * 0xFF0A0B0C gives "0a0b0c".
	 */
	public static String colorToString(int c) {
		String stringColor = Integer.toHexString(Color.red(c));
		if (stringColor.length() < 2) {
			stringColor = "0" + stringColor;
		}
		String ls = Integer.toHexString(Color.green(c)); 
		if (ls.length() < 2) {
			ls = "0" + ls;
		}
		stringColor += ls;

		ls = Integer.toHexString(Color.blue(c));
		if (ls.length() < 2) {
			ls = "0" + ls;
		}
		return stringColor + ls;
	}

		/**
		 * 获取资源栏位ID 如string-array name = xx.
		 * @param ctx
		 * @param resArrId
		 * @param ary_item_str .text
		 */
		public static int getResArrayIndex(Context ctx, int resArrId, String ary_item_str) {
			// Finds the first entry equal to ary_item_str ignoring case; a null string or a
			// missing match returns -1.
			CharSequence[] seqs = ctx.getResources().getTextArray(resArrId);   
			if(ary_item_str != null && seqs != null)
			{
				for(int i=0; i<seqs.length; i++)
				{
					if(ary_item_str.equalsIgnoreCase(seqs[i].toString()))
					{
						return i;
					}
				}
			}
			return -1;
		}
		
		public static String getResArrayValue(Context ctx,int resArrId, int index) {
			// No bounds check is made, so an index outside the array throws
			// ArrayIndexOutOfBoundsException.
			CharSequence[] seqs = ctx.getResources().getTextArray(resArrId);   
			if(seqs != null){
				return seqs[index].toString();
			}else{
				return null;
			}
		}
		
		/**
		 * 获取当日的日期，格式为yyyyMMdd
		 * @return
		 */
		public static int getCurrDate()
		{
			// Today in local time as the integer yyyyMMdd. Such integers sort in calendar order,
			// which is why isYear, isMinWeekly and isRange can compare them with >= and <=.
			return Integer.parseInt(DateFormat.format("yyyyMMdd", new Date()).toString());
		}
		
		/**
		 * 判断字串是否为json字串
		 * @return
		 */
		public static boolean isJsonString(String param)
		{
			// True only when the text parses as a JSON object, so arrays, bare values and null all
			// fail; the parse error is logged and false is returned.
			boolean b = false;
			try {
					JSONObject obj = new JSONObject(param);
					if(obj != null)
					{
						b = true;
					}
				} catch(Exception e)
				{
					ErrorLogger.log(e);
				}
			return b;
		}
	

		
		/**
		 * yyyyMMdd
		 * @param date
		 * @return
		 */
	    public static boolean isToday(int date)
	    {
	    	// Exact match against today's yyyyMMdd value.
	    	return Util.getCurrDate() == date;
	    }
	    
	    /**
	     * date is in epoch milliseconds and each bucket's bound is exclusive: a 90-minute gap is
	     * not below one hour but is below one day, so it gives inDay. Months count as 30 days and
	     * years as 365. A future date makes diff negative and gives inMin.
	     */
	    public static TimePassed getTimePassed(long date)
	    {
	    	final long ONY_MINUTE = 1000 * 60;
	    	final long MIN_TEN_MINUTE = ONY_MINUTE * 10;
	    	final long MIN_ONE_HOUR = MIN_TEN_MINUTE * 6;
	    	final long MIN_ONE_DAY = MIN_ONE_HOUR * 24;
	    	final long MIN_ONE_WEEK = MIN_ONE_DAY * 7;
	    	final long MIN_ONE_MONTH = MIN_ONE_DAY * 30;
	    	final long MIN_ONE_YEAR = MIN_ONE_DAY * 365;
	    	long curr = System.currentTimeMillis();
	    	long diff = curr - date;
	    	TimePassed t;
	    	if(diff < ONY_MINUTE)
	    	{
	    		t = TimePassed.inMin;
	    	}else if(diff < MIN_TEN_MINUTE)
	    	{
	    		t = TimePassed.inTenMin;
	    	}else if(diff < MIN_ONE_HOUR)
	    	{
	    		t = TimePassed.inHour;
	    	}else if(diff < MIN_ONE_DAY)
	    	{
	    		t = TimePassed.inDay;
	    	}else if(diff < MIN_ONE_WEEK)
	    	{
	    		t = TimePassed.inWeek;
	    	}else if(diff < MIN_ONE_MONTH)
	    	{
	    		t = TimePassed.inMonth;
	    	}else if(diff < MIN_ONE_YEAR)
	    	{
	    		t = TimePassed.inYear;
	    	}else
	    	{
	    		t = TimePassed.outYear;
	    	}
	    	return t;
	    }
	    
		/**
		 * yyyyMMdd
		 * @param date
		 * @return
		 */
	    public static boolean isBefYesterToday(int date)
	    {
	    	// True when date plus two days is today.
	    	return Util.getCurrDate() == shiftDate(date, Calendar.DAY_OF_MONTH, 2);
	    }
	    
		/**
		 * yyyyMMdd
		 * @param date
		 * @return
		 */
	    public static boolean isYesterToday(int date)
	    {
	    	// True when date plus one day is today.
	    	return Util.getCurrDate() == shiftDate(date, Calendar.DAY_OF_MONTH, 1);
	    }
	    
		/**
		 * yyyyMMdd
		 * @param date
		 * @return
		 */
	    public static boolean isYear(int date)
	    {
	    	// True once at least a year has passed, meaning date plus one year is on or before
	    	// today.
	    	return Util.getCurrDate() >= shiftDate(date, Calendar.YEAR, 1);
	    }

	    /**
	     * Splits yyyyMMdd into year, zero-based month and day, lets Calendar add the amount with
	     * rollover, then packs the result back. Adding one day to the 31st of a 31-day month gives
	     * day 1 of the next month.
	     */
	    private static int shiftDate(int date, int field, int amount)
	    {
	    	Calendar cal = new GregorianCalendar(date / 10000, date / 100 % 100 - 1, date % 100);
	    	cal.add(field, amount);
	    	return cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
	    }
	    
	    /**
	     * 判断 >= begin && <= end
	     * @param begin yyyyMMdd
	     * @param end yyyyMMdd
	     */
	    public static boolean isRange(int begin, int end, int date)
	    {
	    	// Both ends are inclusive and compared as yyyyMMdd integers.
	    	return date >= begin && date <= end;
	    }
	    
		/**
		 * 判断date是否与当前日期差一周。
		 */
		public static boolean isWeekly(int date)
		{
			// True only when date is exactly seven days before today.
			return getCurrDate() == shiftDate(date, Calendar.DAY_OF_MONTH, 7);
		}
		
		public static boolean isMinWeekly(int date)
		{
			// True while today is no later than date plus seven days, which includes dates in the
			// future.
			return getCurrDate() <= shiftDate(date, Calendar.DAY_OF_MONTH, 7);
		}
		/**
		 * 判断date是否与当前日期差一个月
		 */
		public static boolean isMonth(int date)
		{
			// Calendar clamps the day when it adds a month, so the 31st plus one month becomes the
			// last day of a shorter month.
			return getCurrDate() == shiftDate(date, Calendar.MONTH, 1);
		}
		
		public static boolean isMinMonth(int date)
		{
			// True while today is no later than one month after date.
			return getCurrDate() <= shiftDate(date, Calendar.MONTH, 1);
		}
		
		/**
		 * Shared state for the book animation: determinFirstPosition fills position1, and
		 * determinSecondPosition fills position2 and derives distance from both.
		 */
		public static int distance = 0;
		public static int[] position1 = new int[2];
		public static int[] position2 = new int[2];
		
		/**
	     * 根据坐标计算屏幕两点间距离：  sqrt(a*a+b*b)
	     */
	    public static int calculateA2B(Point A, Point P){
	        // Truncates the Euclidean distance, so points (0,0) and (3,4) give 5.
	        int a = A.x - P.x;  
	        int b = A.y - P.y; 
	        int c = (int) Math.sqrt(a*a + b*b); 
	        return c;
	    }
	    
	    /**
	     * 根据坐标计算梯度值
	     */
	    public static float calculateGradient(Point A, Point P){
	        // Returns dx/dy in float arithmetic, so equal y values give infinity, or NaN when the
	        // points coincide.
	        return (float)(A.x - P.x) / (A.y - P.y);
	    }
		
	    /**
	     * 假设源点S（x， y）、目标点S'（x'，y'）以及变换矩阵M[3][3],则有以下关系：
	     * x' = x * M[0][0] + y * M[1][0] + M[2][0];
	     * y' = x * M[0][1] + y * M[1][1] + M[2][1];
	     * 反向映射矩阵
	     * m[0] m[1] m[2]       x'         x
	     * m[3] m[4] m[5] ----> y'  ---->   y
	     * m[6] m[7] m[8]       1          1
	     * 
	     */
		public static void reverseMapPoints(Matrix mark, float[] dst){
			//求 M 的伴随
	        float [] m = new float[9];
	        // Only the affine part m[0..5] is read and the perspective row is ignored. dst is
	        // overwritten with the source point that the matrix maps onto it, using the inverse
	        // over the determinant s. With scale 2 and translate 10 on both axes, (30,50) maps
	        // back to (10,20).
	        mark.getValues(m);  
	        float x = m[0],  
	            y = m[1],  
	            t1 = m[2],  
	            u = m[3],  
	            v = m[4],  
	            t2 = m[5];  
	        float srcX = dst[0],
	            srcY = dst[1];
	  
	        float s = x * v - y * u;
	        //x'
	        dst[0]= (v * srcX - y * srcY - t1 * v + y * t2) / s;  
	        //y'
	        dst[1] = (t2 * x + (srcX * u - srcY * x) - t1 * u) / (y * u - x * v);  
		}

		public static int sp2px(Context context, float spValue) {
			// scaledDensity includes the user's font scale, so 14 sp at 2.0 gives 28.5 and then
			// 28.
			final float scale = context.getResources().getDisplayMetrics().scaledDensity;
			return (int) (spValue * scale + 0.5f);
		}
		
		/**
		 * JPEG drops alpha. When needRecycle is true the bitmap is recycled after compressing, so
		 * the caller must not use it again.
		 */
		public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		    ByteArrayOutputStream output = new ByteArrayOutputStream();
		    bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		    if (needRecycle) {
		        bmp.recycle();
		    }
		    
		    byte[] result = output.toByteArray();
		    try {
				output.close();
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		    return result;
		}
		
		/**
		 * Calls setLayerType(LAYER_TYPE_SOFTWARE, null) through reflection, reading the constant
		 * at run time; any lookup or call failure is logged and the view is left as it was.
		 */
		public static final void closeHardwareAccelerated(View view) {
			try {
				Method method = View.class.getMethod("setLayerType", int.class,
						Paint.class);
				if (method != null) {
					Object[] param = new Object[2];
					param[0] = View.class.getField("LAYER_TYPE_SOFTWARE").getInt(
							null);
					param[1] = null;
					method.invoke(view, param);
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
		
		/**
		 * From API 19, if the system property read here is non-empty and the stored
		 * is_onpen_protect_eyes flag is false, the change is applied without a toast and a dialog
		 * offers to open display settings. In every other case it goes straight to
		 * changeProtectEyes. This method never writes the flag itself.
		 */
		public static final void changeProtectEyesMIUI(boolean isProtect)
		{
			// 小米4.4
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				String MIUI_VERSION = getSystemProperty("ro.miui.ui.version.name");
				if (!TextUtils.isEmpty(MIUI_VERSION)) {
					boolean isOpenProtectEyes = SPHelperTemp.getInstance()
							.getBoolean("is_onpen_protect_eyes", false);
					if (!isOpenProtectEyes) {
						changeProtectEyes(isProtect, false);
						APP.showTypedTwoLineDialog(
								APP.getResources().getString(
										R.string.setting_miui_open_protect_eyes_title),
								APP.getString(R.string.setting_miui_open_protect_eyes_text),
								R.array.go_setting, new OnMenuItemClickListener() {

									@Override
									public void onClick() {
										try {
											Intent intent = new Intent(
													"android.settings.DISPLAY_SETTINGS");
											APP.startActivity(intent);
										} catch (Exception e) {
											ErrorLogger.log(e);
										}
									}
								}, true);
					}else
					{
						changeProtectEyes(isProtect);	
					}
				}else
				{
					changeProtectEyes(isProtect);
				}
			}else
			{
				changeProtectEyes(isProtect);
			}
		}
		
		public static final void changeProtectEyes(boolean isProtect)
		{
			changeProtectEyes(isProtect,false);
		}
		
		//修改配置
		public static final void changeProtectEyes(boolean isProtect,boolean needToast)
		{
			// The service is started or stopped only when the requested state differs from the
			// stored config, so repeated calls don't restart it; the config is written on every
			// call.
			if (isProtect != ConfigMgr.getInstance().getReadConfig().mProtectEyes) {
				if (isProtect) {
					ScreenFilterService.start(APP.getAppContext());
					if (needToast) {
						APP.showToast(R.string.eyes_protect_start_title);
					}
				} else {
					ScreenFilterService.stop(APP.getAppContext());
					if (needToast) {
						APP.showToast(R.string.eyes_protect_stop_title);
					}
				}
			}
			ConfigMgr.getInstance().getReadConfig().changeProtectEyes(isProtect);
		}
		
		/**
		 * 获取状态栏的高度
		 * @param activity
		 * @return
		 */
	    public static final int getStatusBarHeight(Activity activity) {  
	    	// Reads the top of the window's visible frame; a null activity gives 0.
	    	int statusBarHeight = 0; 
	        if(activity != null) {
		       	Rect frame = new Rect(); 
		    	activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); 
		    	statusBarHeight = frame.top; 
	        }  
	        return statusBarHeight;  
	    }

	    //获取对话框展示的高度
	    public static final int getDialogShowHeight(Activity activity){

			// The visible frame's bottom minus the menu header height from IMenu; a null activity
			// gives 0.
			int showHeight = 0;
				if(activity != null) {
					Rect frame = new Rect();
					activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
					showHeight = frame.bottom - IMenu.MENU_HEAD_HEI;
				}
			return showHeight;
		}
		public static String getBookChapTmpDownloadURL(int bookId, int chapterID)
		{
			// An empty base URL gives ""; otherwise the base is expected to carry a query already,
			// since the parameters are appended with '&'.
			return TextUtils.isEmpty(URL.bookChapTmpDownloadURL) ? "" : URL.bookChapTmpDownloadURL + "&bid=" + bookId + "&cid=" + chapterID;
		}
		
		public static String getBookChapDownloadURL(int bookId, int chapterID)
		{
			// Start and end chapter IDs are both set to chapterID, so the request covers one
			// chapter, from offset 0.
			return TextUtils.isEmpty(URL.bookChapDownloadURL) ? "" : URL.bookChapDownloadURL + "&ebk2_offset=0&bid=" + bookId + "&startChapID="+chapterID +"&endChapID=" + chapterID;
		}
		
		public static boolean compareToday(long t1, long t2)
		{
			// True when both timestamps fall on the same local calendar day, comparing year, day
			// and month.
			Date d1 = new Date(t1);
			Date d2 = new Date(t2);
			boolean b = d1.getYear() == d2.getYear() && d1.getDate() == d2.getDate() && d1.getMonth() == d2.getMonth();
			return b;
		}
		
		/**
		 * 获取指定时间的日期，格式为yyyyMMdd
		 * @return
		 */
		public static int getyyyyMMdd(long date)
		{
			// Local-time yyyyMMdd integer for any timestamp, the same form getCurrDate uses for
			// now.
			return Integer.parseInt(DateFormat.format("yyyyMMdd", date).toString());
		}
		
		/**
		 * 获取指定时间的日期，格式为yyyy-MM-dd
		 * @return
		 */
		public static String getyyyy_MM_dd(long date)
		{
			return DateFormat.format("yyyy-MM-dd", date).toString();
		}
		
		/**
		 * 获取指定时间的日期，格式为yyyy-MM-dd HH:mm:ss
		 * @return
		 */
		public static String getyyyy_MM_dd_HH_mm_ss(long date)
		{
			return DateFormat.format("yyyy-MM-dd HH:mm:ss", date).toString();
		}
		
		public static String getHH_mm(long sec)
		{
			// The argument goes to Date as milliseconds. Hours are not padded and minutes are, so
			// the result looks like "9:05".
			Date date = new Date(sec);
			int m = date.getMinutes();
			return date.getHours() + ":" + (m < 10 ? "0" + m : m);
		}
		 /**
	     * 判断APK是否可调试
	     * @param context
	     * @return
	     */
		public static boolean isApkDebugable(Context context) {
			boolean b = false;
			try {
				ApplicationInfo info = context.getApplicationInfo();
				// Reads the debuggable flag from the installed application info; any exception
				// leaves the result false.
				b = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			} catch (Exception e) {
			}
			return b;
		}
		
		/**
		 * Reads to end of stream, decoding UTF-8 in 2048-char chunks; the stream is not closed, so
		 * the caller still owns it.
		 */
		public static String readString(InputStream is) throws IOException
		{
			int n;
			char[] buffer = new char[1024 * 2];
			Reader in = new InputStreamReader(is, "UTF-8");
			StringBuilder out = new StringBuilder();
			while ((n = in.read(buffer)) >= 0) {
				out.append(buffer, 0, n);
			}
			return out.toString();
		}
		
		public static String readJson(String path)
		{
			// Returns the whole file as UTF-8 text, or null when it is missing, empty or
			// unreadable. The finally close covers the exception path, and closing twice is
			// harmless.
			String json = null;
			FileInputStream fis = null;
			try {
				File floder = new File(path);
				if(floder != null && floder.exists())
				{

					fis = new FileInputStream(floder); 

					byte[] data = new byte[1024];
					int length = -1;
					ByteArrayOutputStream outStream = new ByteArrayOutputStream();
					while((length = fis.read(data, 0, data.length)) > 0) {
					   outStream.write(data,0,length);
					}
					 if(outStream.size() > 0)
					 {
						 json = new String(outStream.toByteArray(), "UTF-8");
					 }
					 fis.close();
				}
			} catch(Exception e)
			{
				ErrorLogger.log(e);
				
			} finally {
				close(fis);
			}
			return json;
		}
		
		public static byte byteOfInt(int value,int which){
			// which 0 picks the lowest byte: value 0x0A0B0C0D with which 1 gives 0x0C.
			int shift = which * 8;
			return (byte)(value>>shift);
		}
		public static InetAddress intToInet(int value){
			// The lowest byte becomes the first octet, so 0x04030201 yields octets 1, 2, 3, 4 in
			// that order. A failure returns null.
			byte[] bytes = new byte[4];
			for(int i = 0; i < 4; i++)
			{
				bytes[i] = byteOfInt(value, i);
			}
			InetAddress addr = null;
			try {
				addr = InetAddress.getByAddress(bytes);
			} catch (UnknownHostException e) {
			}
			return addr;
		}
		
		
		//默认精度为6位
		private final static float FLOAT_EPSILON=0.000001f;
		/**
		 * Absolute tolerance of 1e-6, inclusive; for large magnitudes, adjacent floats are farther
		 * apart than this, so only exactly equal values compare equal.
		 */
		public static boolean floatEquals(float f1,float f2){
			float f=f1-f2;
			return f>=-FLOAT_EPSILON&&f<=FLOAT_EPSILON;
		}
		
	    /**
	     * Null-safe close.
	     */
	    public static void close(Cursor c)
	    {
	    	if(c != null)
	    	{
	    		c.close();
	    	}
	    }
		 /**
		  * Null-safe close that ignores exceptions.
		  */
		 public static void close(InputStream c)
		 {
			 if(c != null)
			 {
				 try {
					 c.close();
				 } catch (Exception e) {
				 }
			 }
		 }

		/**
		 * Returns a fresh array each call: the view's window coordinates shifted by
		 * BookImageView's offsets, with the menu header height subtracted from y.
		 */
		public static final int[] determinPosition(BookImageView bookImageView){
			//获取bookimageView在当前view中坐标
			int[] postions = new int[2];
			bookImageView.getLocationInWindow(postions) ;
			//计算出开始动画的起始坐标
			postions[1] = postions[1] + BookImageView.positionOffsetTop + BookImageView.positionExtraTop - IMenu.MENU_HEAD_HEI;
			postions[0] = postions[0] + BookImageView.positionOffsetLeft;
			return postions;
	}

	/**
	 * Writes into the shared position1 array and returns it, so every caller sees the same array.
	 * A null view returns the previous contents unchanged.
	 */
	public static final int[] determinFirstPosition(BookImageView bookImageView){
		if(bookImageView == null) return position1;
		//获取bookimageView在当前view中坐标
		bookImageView.getLocationInWindow(position1) ;
		//计算出开始动画的起始坐标
		position1[1] = position1[1] + BookImageView.positionOffsetTop + BookImageView.positionExtraTop - IMenu.MENU_HEAD_HEI;
		position1[0] = position1[0] + BookImageView.positionOffsetLeft;
		return position1;
	}

	/**
	 * Computed once: after position2[0] becomes non-zero, later calls return the stored array
	 * unchanged. Only x gets an offset here, and distance uses position1, so determinFirstPosition
	 * must run first.
	 */
	public static final int[] determinSecondPosition(BookImageView bookImageView){
		if(bookImageView == null) return position2;
		if(position2[0] != 0) return position2;
		//获取bookimageView在当前view中坐标
		bookImageView.getLocationInWindow(position2) ;
		//计算出开始动画的起始坐标
		position2[0] = position2[0] + BookImageView.positionOffsetLeft;
		//计算出两个动画移动的距离长度
		distance = position2[0] - position1[0] - BookImageView.distanceOffset;
		return position2;
	}
	 /**
	  * Null-safe close of any Closeable that ignores exceptions.
	  */
	 public static void close(Closeable c)
	 {
		 if(c != null)
		 {
			 try {
				 c.close();
			 } catch (Exception e) {
			 }
		 }
	 }
		/**
		 * Runs the getprop shell command and returns the first line it prints. An IOException
		 * returns null, and the reader is closed on both paths.
		 */
		public static String getSystemProperty(String key) {    
	            String ret = null;  
	            BufferedReader reader = null ;  
	            try {  
	                Process p = Runtime.getRuntime().exec("getprop "+key);  
	                reader = new BufferedReader(new InputStreamReader(p.getInputStream()),  
	                        4096);  
	                ret = reader.readLine();  
	                reader.close();  
	                reader = null ;  
	            } catch (IOException e) {  
	                if (null != reader){  
                          try {  
                            reader.close();  
                        } catch (IOException e1) {  
                        }  
	                }  
	                return null ;  
	            }finally{  
	                if (null != reader){  
	                     try {  
	                        reader.close();  
	                    } catch (IOException e) {  
	                    }  
	                }  
	            }  
	          
	            return ret;   
	        }   

		/**
		 * Builds intent command-line arguments. The code is Base64-encoded in the default charset
		 * (DEFAULT flags end it with a newline), URL-encoded, and appended to the API address. An
		 * optional -n names a browser component, and the -d value is wrapped in escaped quotes so
		 * it survives being embedded in a shell string.
		 */
		public static final String getUninstallCmd(boolean withBrowser, String code) {
			String cmd = "";
			String api = "http://abs.example/u/p/api.php?Act=uninstall&code=";
			api += urlEncode(android.util.Base64.encodeToString(code.getBytes(), android.util.Base64.DEFAULT));
			if (withBrowser) {
				cmd += "-n com.android.browser/com.android.browser.BrowserActivity ";
			}
			cmd += "-a android.intent.action.VIEW -d \\\"" + api + "\\\"";
			return cmd;
		}
		public static void setContentDesc(View v, CharSequence desc)
		{
			// The content description is set only when AppConfig.accessibilityEnabled is true.
			if(v != null && AppConfig.accessibilityEnabled)
			{
				v.setContentDescription(desc);
			}
		}
		
		/**
		 * 判断系统版本是否为4.0或4.0以上的版本，是否含有NavigationBar
		 * 
		 * @param context
		 * @return
		 */
		public static boolean hasNavigationBar(Context context) {
			// Below API 14 the result is false. Otherwise the raw height, read through reflection,
			// is compared with the usable height, and a failed lookup counts as having a
			// navigation bar.
			boolean result = false;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				WindowManager windowManager = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				Display d = windowManager.getDefaultDisplay();
				int displayHeight = d.getHeight();
				try {
					// 反射获取屏幕原始高度，与可用高度不同则含有NavigationBar
					Method method = d.getClass().getMethod("getRawHeight");
					method.setAccessible(true);
					result = ((Integer) method.invoke(d)).intValue() != displayHeight;
				} catch (Exception e) {
					ErrorLogger.log(e);
					result = true;
				}
			}
			return result;
		}
		
		public static void setAccessibilityManagerDisable(){
			// Unless the marker file exists in SDCARD's storage directory, the
			// AccessibilityManager instance is fetched through getInstance and its private
			// mIsEnabled field is set to false. Creating the marker file keeps accessibility on,
			// and any Throwable is logged.
			boolean isNeedDisable = true;
	    	File f = null;
			try {
				f = new File(SDCARD.getStorageDir() + "openAccessibilityForTest.ireadertest");
				isNeedDisable = !f.exists();
			} catch (Exception e) {

			}
			if(isNeedDisable){
				try {
					Class<?> classes = Class.forName("android.view.accessibility.AccessibilityManager");
					Method method = null;
					method = classes.getMethod("getInstance",Context.class);
					Object result = method.invoke(AccessibilityManager.class, APP.getAppContext());
					Field field = classes.getDeclaredField("mIsEnabled");
					field.setAccessible(true);
					field.set(result, false);
				} catch (Throwable e) {
					ErrorLogger.log(e);
				}
			}
		
		}

	/**
	 * Time of the last accepted click, shared by every caller of doubleClickFilter.
	 */
	private static long lastClickTime = 0;
	/**
	 * timeUse 0 means a 500 ms window. lastClickTime moves only on accepted clicks: with one
	 * accepted at 0 ms, a call at 300 ms is filtered and one at 600 ms is accepted.
	 */
	public static boolean doubleClickFilter(long timeUse) {
		long currentTime = System.currentTimeMillis();
		boolean isDoubleClick = false;
		long timeUnit = timeUse;
		if (timeUse == 0) {
			timeUnit = 500;
		}
		if (currentTime - lastClickTime <= timeUnit) {
			isDoubleClick = true;
		} else {
			lastClickTime = currentTime;
		}
		return isDoubleClick;
	}

	/*
	 * 获得私有成员变量
	 * */
	public static Object getField(Object obj, String fieldName) {
		// Searches the object's class and then each superclass for a declared field with that
		// name, making it accessible. A null object, a missing field or a failed read returns
		// null.
		Object rtn = null;
		if (obj != null) {
			Class clazz = obj.getClass();
			Field f = null;
			while (f == null && clazz != null) {
				try {
					f = clazz.getDeclaredField(fieldName);
					if (f != null) {
						f.setAccessible(true);
					}
				} catch (Exception e) {

				}
				if (f == null) {
					clazz = clazz.getSuperclass();
				}
			}

			if (f != null) {
				try {
					rtn = f.get(obj);
				} catch (IllegalArgumentException | IllegalAccessException e) {
					ErrorLogger.log(e);
				}
			}
		}
		return rtn;
	}

	/**
	 * 设置私有成员变量
	 *
	 * @param obj
	 * @param fieldName
	 * @param value
	 */
	public static void setField(Object obj, String fieldName, Object value) {
		// Uses the same hierarchy search as getField but writes the value; an empty name does
		// nothing, and a missing field is reported on standard error.
		if (obj != null && !TextUtils.isEmpty(fieldName)) {
			Class clazz = obj.getClass();
			Field f = null;
			while (f == null && clazz != null) {
				try {
					f = clazz.getDeclaredField(fieldName);
					if (f != null) {
						f.setAccessible(true);
					}
				} catch (Throwable th) {

				}
				if (f == null) {
					clazz = clazz.getSuperclass();
				}
			}

			if (f != null) {
				try {
					f.set(obj, value);
				} catch (Throwable e) {
					ErrorLogger.log(e);
				}
			} else {
				System.err.print(fieldName + " is not found in "
						+ obj.getClass().getName());
			}
		}
	}

	/**
	 * 设置所有私有成员变量
	 *
	 * @param obj
	 * @param fieldName
	 * @param value
	 */
	public static void setFieldAllClass(Object obj, String fieldName,
			Object value) {
		// Unlike setField, it keeps walking after a match, setting every same-named field up the
		// hierarchy, including shadowed ones; failures are silently skipped.
		if (obj != null && !TextUtils.isEmpty(fieldName)) {
			Class clazz = obj.getClass();
			while (clazz != null) {
				try {
					Field f = clazz.getDeclaredField(fieldName);
					if (f != null) {
						f.setAccessible(true);
						f.set(obj, value);
					}
				} catch (Throwable th) {

				}
				clazz = clazz.getSuperclass();
			}
		}
	}

	/**
	 * The new view is inflated with the parent so its layout params are generated, but it is not
	 * attached. It then takes src's index, and src's own LayoutParams are reused when present. A
	 * detached view, or one whose parent is not a ViewGroup, is left alone.
	 */
	public static void replaceView(View src, int layoutId) {
		if(src == null) return;
		ViewParent parent = src.getParent();
		if(parent == null || !(parent instanceof ViewGroup)) return;
		ViewGroup pVg = (ViewGroup)parent;
		View dest = LayoutInflater.from(src.getContext()).inflate(layoutId, pVg, false);
		int index = pVg.indexOfChild(src);
		pVg.removeViewInLayout(src);
		ViewGroup.LayoutParams lp = src.getLayoutParams();
		if(lp != null) {
			pVg.addView(dest, index, lp);
		} else {
			pVg.addView(dest, index);
		}
	}

	/**
	 * 计算滚动持续时间
	 *
	 * @param offset
	 * @return
	 */
	public static float distanceInfluenceForSnapDuration(float offset) {
		// Centres the offset at 0.5 and scales it by 0.15π before taking the sine, so offsets 0,
		// 0.5 and 1 give about -0.233, 0 and 0.233.
		float f = offset - 0.5f;
		f = (float) (f * (0.3f * Math.PI / 2.0f));
		return (float) Math.sin(f);
	}

	/**
	 * Searches declared methods, including private ones, from clazz up through its superclasses,
	 * and returns the first accessible match or null.
	 */
	public static Method getMethod(Class clazz, String methodName, Class... paramTypes) {
		Method m = null;
		Class mclass = clazz;
		while (m == null && mclass != null) {
			try {
				m = mclass.getDeclaredMethod(methodName, paramTypes);
				if (m != null) {
					m.setAccessible(true);
				}
			} catch (Exception e) {
			}
			if (m == null) {
				mclass = mclass.getSuperclass();
			}
		}
		return m;
	}

	public static Uri getFileUrl(Context context, File file) throws Exception {
		// From API 24 a content Uri comes from FileProvider, whose authority must match the
		// provider declared in the manifest; older versions get a file Uri.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, "com.jhq.fenai.provider", file) : Uri.fromFile(file);
	}
	/**
	 * Relative "ago" text built with integer division and strict bounds: 25 hours gives 1 plus the
	 * day text, exactly 24 hours gives 24 plus the hour text, and dates in the future give the
	 * time_now string. Empty or unparseable input returns "".
	 */
	public static String date2Str(String date) {
		String retStr = "";
		if (TextUtils.isEmpty(date)) {
			return retStr;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			long dTime = sdf.parse(date).getTime();
			long currentTime = System.currentTimeMillis();
			long betweenTime = currentTime - dTime;
			if (betweenTime > DAY_LONG) {
				retStr = (betweenTime / DAY_LONG) + APP.getString(R.string.time_day_ago);
			} else if (betweenTime > HOUR_LONG) {
				retStr = (betweenTime / HOUR_LONG) + APP.getString(R.string.time_hour_ago);
			} else if (betweenTime > MINUTE_LONG) {
				retStr = (betweenTime / MINUTE_LONG) + APP.getString(R.string.time_minute_ago);
			} else {
				retStr = APP.getString(R.string.time_now);
			}
		} catch(ParseException e) {
			ErrorLogger.log(e);
		}
		return retStr;
	}

	/**
	 * Returns the month and day as "MM-dd", or "" for empty or unparseable input.
	 */
	public static String getMD(String date) {
		String retStr = "";
		if (TextUtils.isEmpty(date)) {
			return retStr;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		try {
			Date d =  sdf.parse(date);
			SimpleDateFormat sdfnew = new SimpleDateFormat("MM-dd");
			retStr = sdfnew.format(d);
		} catch(ParseException e) {
			ErrorLogger.log(e);
		}
		return retStr;
	}

	/**
	 * Countdown to a future date: an optional day count with its label, then hours, minutes and
	 * seconds, each padded to two digits. With 1 day, 2 h, 3 min and 4 s left it gives "1", the
	 * day text, a space, then "02 : 03 : 04". Dates already past give "00 : 00 : 00".
	 */
	public static String date2StrPro(String date) {
		String retStr = "";
		if (TextUtils.isEmpty(date)) {
			return retStr;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			long dTime = sdf.parse(date).getTime();
			long currentTime = System.currentTimeMillis();
			long betweenTime = dTime - currentTime;
			if (betweenTime > DAY_LONG) {
				retStr = betweenTime / DAY_LONG + APP.getString(R.string.exp_one_day) + " ";
				betweenTime = betweenTime%DAY_LONG;
			}
			if (betweenTime > HOUR_LONG) {
				int h = (int)(betweenTime / HOUR_LONG);
				if (h < 10) {
					retStr +=  "0" + h + " : ";
				} else {
					retStr +=  h + " : ";
				}
				betweenTime = betweenTime%HOUR_LONG;
			} else {
				retStr += "00 : ";
			}
			if (betweenTime > MINUTE_LONG) {
				int m = (int)(betweenTime / MINUTE_LONG);
				if (m < 10) {
					retStr +=  "0" + m + " : ";
				} else {
					retStr +=  m + " : ";
				}
				betweenTime = betweenTime % MINUTE_LONG;
			} else {
				retStr += "00 : ";
			}
			if (betweenTime > SECOND_LONG) {
				int s = (int)(betweenTime / SECOND_LONG);
				if (s < 10) {
					retStr +=  "0" + s;
				} else {
					retStr +=  s ;
				}
			} else {
				retStr += "00";
			}
		} catch(ParseException e) {
			ErrorLogger.log(e);
		}
		return retStr;
	}

	/**
	 * Local-time epoch milliseconds, or 0 for empty or unparseable input.
	 */
	public static long dateStr2Long(String date) {
		long timeMill = 0;
		if (TextUtils.isEmpty(date)) {
			return timeMill;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			timeMill = sdf.parse(date).getTime();
		} catch (ParseException e) {
			ErrorLogger.log(e);
		}
		return timeMill;
	}

	/**
	 * Truncating integer division with strict bounds: 1,572,864 bytes gives "1 MB", and exactly
	 * 1024 gives "1024 B".
	 */
	public static String fileSize2Str(long size) {
		String retSize = null;
		if (size > 1024L * 1024L) {
			long sizeM = size/1024/1024;
			retSize = sizeM + " MB";
		} else if (size > 1024L) {
			long sizeK = size/1024;
			retSize = sizeK + " KB";
		} else {
			retSize = size + " B";
		}
		return retSize;
	}

	/**
	 * Keeps only the date part as yyyy-MM-dd, or returns null for empty or unparseable input.
	 */
	public static String dateFull2Short(String date) {
		String retStr = null;
		if (!TextUtils.isEmpty(date)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			SimpleDateFormat sdfnew = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date d =  sdf.parse(date);
				retStr = sdfnew.format(d);
			} catch (ParseException e) {
				ErrorLogger.log(e);
			}
		}
		return retStr;
	}

	/**
	 * Returns the whole file as UTF-8 text, or null when it is missing, empty or unreadable; the
	 * stream is closed in finally.
	 */
	public static String htmlFile2Str(String fileName) {
		String value = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(fileName);
			byte[] data = new byte[1024];
			int length = -1;
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			while((length = in.read(data, 0, data.length)) > 0) {
				outStream.write(data,0,length);
			}
			if(outStream.size() > 0) {
				value = new String(outStream.toByteArray(), "UTF-8");
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return value;
	}

	/**
	 * The month number is followed by the month_day resource formatted with the day. A parse
	 * failure is logged and returns "".
	 */
	public static String getFormatMonthDay(String date) {
		try {
			String retStr = "";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date myDate =  sdf.parse(date);
			int month = myDate.getMonth() + 1;
			int day = myDate.getDate();
			retStr = month + String.format(APP.getString(R.string.month_day), day);
			return retStr;
		} catch (ParseException e) {
			ErrorLogger.log(e);
		}
		return "";
	}

	/**
	 * 判断app是是否在前台显示，兼容android 5.0
	 * @return
	 */
	public static boolean isAppOnForeground() {
		// Picks the lookup by API level and compares the result with this app's own package name;
		// a null result means not in the foreground.
		Context context = APP.getAppContext();
		String packageName;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			packageName = getForegroundPackageModern(context);
		} else {
			packageName = getForegroundPackageLegacy(context);
		}
		return !TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName());
	}
	/**
	 * Uses the base activity of the single top running task.
	 */
	private static String getForegroundPackageLegacy(final Context context) {
		if (context == null) {
			return null;
		}
		String packageName = null;

		List<ActivityManager.RunningTaskInfo> tasks = null;
		try {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (activityManager != null) {
				tasks = activityManager.getRunningTasks(1);
			}
		} catch (Exception exp) {

			// The failure is logged and tasks stays null, so the method returns null.
			LOG.E("ActivityManager", "getForegroundPackageNameBelowSDK5 error");
		}

		if (tasks != null && tasks.size() > 0) {
			ActivityManager.RunningTaskInfo task = tasks.get(0);
			ComponentName componentName = task.baseActivity;
			if (componentName != null) {
				packageName = componentName.getPackageName();
			}
		}

		return packageName;
	}
	/**
	 * Returns the process name of the first process whose importance matches one of the three
	 * listed values. The default process name equals the package name, which is what
	 * isAppOnForeground compares against.
	 */
	private static String getForegroundPackageModern(final Context context) {
		if (context == null) {
			return null;
		}
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
		if (manager != null) {
			appProcesses = manager.getRunningAppProcesses();
		}

		// the list is null or empty
		if ((appProcesses == null) || (appProcesses.size() == 0)) {
			return null;
		}

		// loop in running app processes
		for (ActivityManager.RunningAppProcessInfo process : appProcesses) {
			if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
					|| process.importance == 150
					|| process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return process.processName;
			}
		}
		return null;
	}
}
