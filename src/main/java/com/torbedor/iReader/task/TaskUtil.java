/*
 * Static helpers behind the reading-task upload. They check feature ids and map each to a slot and
 * a bit of a long, read server time with a local fallback, and format dates. buildUploadParams
 * walks the last seven days by server date and pulls each day's read records and feature bits from
 * BookDatabase. It adds an overall block of stored feature bits, merged with current reader
 * settings, plus the total read time. It then returns a signed parameter map, and isUploadSuccess
 * judges the reply by its code field.
 */
package com.torbedor.iReader.task;

import android.database.Cursor;
import android.text.TextUtils;

import com.torbedor.iReader.DB.BookDatabase;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountApiBase;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.thirdplatform.push.PushUtil;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskUtil {
    // JSON KEY
    protected static final String KEY_DAY_DATA = "d1";
    protected static final String KEY_BOOK_ID = "bid";
    protected static final String KEY_TIME = "time";
    protected static final String KEY_CODE = "code";
    /**
     * Type value of the overall feature and total-time block; UPLOAD_TYPE_READ_TIME marks the
     * per-day block.
     */
    protected static final int UPLOAD_TYPE_FEATURE = 1;
    // 功能id
    public static final int FEATURE_ID_CUTPAPER = 22;
    public static final int FEATURE_ID_NIGHT_MODE = 9;
    public static final int FEATURE_ID_OPEN_PDF = 20;
    public static final int FEATURE_ID_PTD_EYE = 4;
    public static final int FEATURE_ID_REFLOW = 23;
    public static final int FEATURE_ID_SLIDE_P = 21;
    protected static final int UPLOAD_TYPE_READ_TIME = 2;
    /**
     * Days reported counting today, from today back to six days before.
     */
    protected static final int UPLOAD_DAYS = 7;
    protected static final int FEATURE_SLOT_1 = 1;
    protected static final int FEATURE_SLOT_2 = 2;
    protected static final int FEATURE_SLOT_3 = 3;
    protected static final int FEATURE_ID_PROTECT_EYES = 4;
    protected static final int FEATURE_SLOT_5 = 5;
    protected static final int FEATURE_SLOT_6 = 6;
    protected static final int FEATURE_SLOT_7 = 7;
    protected static final int FEATURE_SLOT_8 = 8;
    protected static final int FEATURE_SLOT_9 = 9;
    protected static final int FEATURE_SLOT_10 = 10;
    protected static final int FEATURE_SLOT_11 = 11;
    protected static final int FEATURE_SLOT_12 = 12;
    protected static final int FEATURE_SLOT_13 = 13;
    protected static final int FEATURE_SLOT_14 = 14;
    protected static final int FEATURE_SLOT_15 = 15;
    protected static final int FEATURE_SLOT_16 = 16;
    protected static final int FEATURE_SLOT_17 = 17;
    protected static final int FEATURE_SLOT_18 = 18;
    public static final int FEATURE_ID_1 = 1;
    protected static final int FEATURE_SLOT_19 = 19;
    public static final int FEATURE_ID_2 = 2;
    public static final int FEATURE_ID_3 = 3;
    public static final int FEATURE_ID_5 = 5;
    public static final int FEATURE_ID_6 = 6;
    public static final int FEATURE_ID_7 = 7;
    public static final int FEATURE_ID_8 = 8;
    public static final int FEATURE_ID_10 = 10;
    public static final int FEATURE_ID_11 = 11;
    public static final int FEATURE_ID_12 = 12;
    public static final int FEATURE_ID_13 = 13;
    public static final int FEATURE_ID_14 = 14;
    public static final int FEATURE_ID_FULLSCREEN_NEXT_PAGE = 15;
    public static final int FEATURE_ID_16 = 16;
    public static final int FEATURE_ID_17 = 17;
    public static final int FEATURE_ID_18 = 18;
    public static final int FEATURE_ID_19 = 19;
    public static final int FEATURE_ID_24 = 24;
    public static final int FEATURE_ID_27 = 27;
    public static final int FEATURE_ID_28 = 28;
    /**
     * Format of the date strings passed to the database queries, also used as the per-day JSON
     * keys.
     */
    protected static final String DATE_FORMAT = "yyyy-MM-dd";
    protected static final String KEY_USER_NAME = "user_name";
    protected static final String KEY_ALIAS = "alias";
    protected static final String KEY_P4 = "p4";
    protected static final String KEY_TYPE = "type";
    protected static final String KEY_DATA = "data";
    /**
     * JSON keys for feature slots 0, 1 and 2; no slot past the third is ever written.
     */
    protected static final String[] KEY_FEATURE_BITS = {"e1", "e2", "e3"};

    /**
     * 检测功能ID1-28
     *
     * @param featureId
     * @return
     * @throws IllegalArgumentException
     */
    protected static final int validateFeatureId(int featureId) throws IllegalArgumentException {
        // Accepts ids 1 to 28 and returns them unchanged; anything else throws.
        if (featureId <= 0 || featureId > 28) {
            throw new IllegalArgumentException("Feature ID Error");
        }
        return featureId;
    }

    /**
     * 检测功能ID映射的位置
     *
     * @param featureId
     * @return
     * @throws IllegalArgumentException
     */
    protected static final int checkFeatureBit(int featureId) throws IllegalArgumentException {
        // Same range check as validateFeatureId.
        if (featureId <= 0 || featureId > 28) {
            throw new IllegalArgumentException("Feature ID Error");
        }
        // Index of the long holding the id's bit; every id from 1 to 28 lands in slot 0, e.g. 23
        // gives 22/64 = 0.
        return (featureId - 1) / 64;
    }

    /**
     * 获取服务器时间，如果获取不到则使用本地时间
     *
     * @return 时间戳
     */
    public static final long getServerTime() {
        // A zero from the native clock means no server time is known, so local time is used.
        long time = core.getTimeStamp();
        return time == 0 ? System.currentTimeMillis() : time;
    }

    /**
     * 格式化日期到字符串: yyyy-MM-dd
     *
     * @param date 日期
     * @return 格式化后的日期字符串
     */
    public static final String formatDate(Date date) {
        // Returns null for a null date; DateItem checks for null before calling.
        return date == null ? null : Util.getTimeFormatStr(date, DATE_FORMAT);
    }

    /**
     * 构造上报数据参数
     *
     * @throws JSONException
     * @throws IndexOutOfBoundsException
     * @throws IllegalArgumentException
     */
    protected static final Map<String, String> buildUploadParams() throws JSONException,
            IllegalArgumentException, IndexOutOfBoundsException {
        String jsonStr = null;
        Date referenceDate = new Date(); // 参考时间
        JSONArray array = new JSONArray();
        // Days count back from server time, so a wrong local clock does not shift which dates are
        // sent.
        Date today = new Date(getServerTime()); // 获取服务器时间
        Calendar calendar = new GregorianCalendar();
        JSONObject readTimeObj = new JSONObject();
        JSONObject dayObj = new JSONObject();
        for (int i = 0; i < UPLOAD_DAYS; i++) { // 最近7天
            // The calendar is reset to today on each pass before subtracting i days, so i=0 is
            // today and i=6 is six days back.
            calendar.setTime(today);
            calendar.add(Calendar.DATE, -i);
            Date date = calendar.getTime();
            String dateStr = formatDate(date);
            JSONArray dayData = loadReadRecords(dateStr);
            JSONObject oneDayObj = new JSONObject();
            oneDayObj.put(KEY_DAY_DATA, dayData);
            boolean hasData = false; // 是否有数据
            // 写入功能使用
            long[] features = loadFeatureBits(dateStr);
            // 上报功能个数大于类型个数时，使用类型个数
            int featureCount = features != null ? Math.min(
                    features.length, KEY_FEATURE_BITS.length) : 0;
            // Only non-zero slots are written, at most three; e.g. features {0, 256} writes e2=256
            // alone.
            if (features != null && featureCount > 0) {
                for (int j = 0; j < featureCount; j++) {
                    long featureSlot = features[j];
                    if (featureSlot != 0) {
                        oneDayObj.put(KEY_FEATURE_BITS[j],
                                featureSlot);
                        hasData = true;
                    }
                }
            }
            // 判断当天是否有数据 或者 功能标签
            if ((dayData != null && dayData.length() > 0) || hasData) {
                // A day with no records and no non-zero feature slot is left out of the data
                // object entirely.
                dayObj.put(dateStr, oneDayObj);
            }
        }
        // 写入阅读时长
        readTimeObj.put(KEY_TYPE, UPLOAD_TYPE_READ_TIME);
        readTimeObj.put(KEY_DATA, dayObj);
        // 构造参数
        JSONObject ins = buildDataJson();
        // Array order is fixed: first the overall block of type 1, then the per-day block of type
        // 2.
        JSONObject inObj = new JSONObject();
        inObj.put(KEY_TYPE, UPLOAD_TYPE_FEATURE);
        inObj.put(KEY_DATA, ins);
        array.put(inObj); // 安装功能
        array.put(readTimeObj); // 各日阅读时长
        jsonStr = array.toString();
        LOG.I("LOG", jsonStr);
        Map<String, String> outMap = new HashMap<String, String>();
        // The whole array goes as one string under data, beside the user name, a fixed p4 value
        // and the device id from PushUtil; addSignParams then adds its signing fields to the same
        // map.
        outMap.put(KEY_DATA, jsonStr);
        outMap.put(KEY_USER_NAME, Account.getInstance().getUserName());
        outMap.put(KEY_P4, "501644");
        outMap.put(KEY_ALIAS, PushUtil.getYunbaDeviceId());
        AccountApiBase.addSignParams(outMap);
        return outMap;
    }

    /**
     * 检测上报响应是否上传成功
     *
     * @param response 响应字符串
     */
    protected static final boolean isUploadSuccess(String response) {
        // Empty responses, unparsable JSON and a missing code all count as failure; only code 0
        // succeeds.
        boolean success = false;
        if (!TextUtils.isEmpty(response)) {
            int code = -1;
            try {
                JSONObject json = new JSONObject(response);
                code = json.getInt(KEY_CODE);
            } catch (JSONException e) {
                code = -1;
                LOG.E("LOG", "Task Upload Response JSON Error");
            }
            success = code == 0;
            if (!success) {
                LOG.I("LOG", "Task Upload Response Code:" + code);
            }
        }
        return success;
    }

    /**
     * 从数据库中读取当日的功能标签
     *
     * @param date 当日日期字符串
     * @return array
     */
    private static long[] loadFeatureBits(String date) {
        // Null for an empty date; otherwise one long per BookDatabase.FEATURE_COLUMNS entry, all
        // zero unless a row is read.
        long[] result = null;
        if (TextUtils.isEmpty(date))
            return result;

        int featureCount = BookDatabase.FEATURE_COLUMNS.length;
        int[] featureBitLoc = new int[featureCount]; // 功能标签所在列位置
        result = new long[featureCount]; // 功能标签值
        Cursor c = null;
        try {
            c = BookDatabase.getInstance().queryFeatureBits(date);
            boolean canRead = false;
            // Every feature column has to be present; if any is missing, nothing is read and the
            // zeros stay.
            if (c != null && c.getCount() > 0) {
                canRead = true;
                for (int i = 0; i < featureCount; i++) {
                    featureBitLoc[i] = c
                            .getColumnIndex(BookDatabase.FEATURE_COLUMNS[i]);
                    canRead &= featureBitLoc[i] != -1;
                }
            }
            if (canRead) {
                // Only the first row is read, and ORing it into a zero array just copies its
                // values.
                if (c.moveToNext()) {
                    for (int i = 0; i < featureCount; i++) {
                        long bitValue = c.getLong(featureBitLoc[i]);
                        result[i] |= bitValue;
                    }
                }
            }
        } finally {
            // Closes the cursor on every path; query errors are not caught and reach the caller.
            Util.close(c);
        }
        return result;
    }

    /**
     * 从数据库中读取当日的阅读数据
     *
     * @param date 当日日期字符串
     * @return Json日阅读数据
     */
    private static JSONArray loadReadRecords(String date)
            throws JSONException {
        // Null for an empty date; otherwise an array that stays empty when there are no rows or
        // the bookid or readtime column is missing.
        JSONArray list = null;
        if (TextUtils.isEmpty(date))
            return list;
        list = new JSONArray();
        Cursor c = null;
        int bookIdLoc = -1;
        int readTimeLoc = -1;
        try {
            c = BookDatabase.getInstance().queryReadRecords(date);
            boolean canRead = false;
            if (c != null && c.getCount() > 0) {
                bookIdLoc = c
                        .getColumnIndex("bookid");
                readTimeLoc = c
                        .getColumnIndex("readtime");
                canRead = bookIdLoc != -1 && readTimeLoc != -1;
            }

            // One {bid, time} object per row, in cursor order.
            while (canRead && c.moveToNext()) {
                int bookId = c.getInt(bookIdLoc);
                int time = c.getInt(readTimeLoc);
                JSONObject record = new JSONObject();
                record.put(KEY_BOOK_ID, bookId);
                record.put(KEY_TIME, time);
                list.put(record);
            }
        } finally {
            Util.close(c);
        }
        return list;
    }

    /**
     * 构造功能标签与总阅读时长
     *
     * @return
     */
    private static JSONObject buildDataJson() throws JSONException {
        // Builds the type 1 payload: the stored feature slots with current settings ORed in, each
        // of the first three slots written even when zero, and d1 holding the total read time.
        JSONObject json = new JSONObject();
        JSONObject totalTimeData = new JSONObject();
        long[] features = BookDatabase.getInstance().getFeatureBits(); // 获取功能标签
        // Changes the array from getFeatureBits in place before it is written out.
        applyConfigFeatureBits(features);
        int totalTime = BookDatabase.getInstance().getTotalReadTime(); // 获取总数据
        totalTimeData.put(KEY_TIME, totalTime);
        int featureCount = Math.min(
                features.length, KEY_FEATURE_BITS.length);
        for (int i = 0; i < featureCount; i++) {
            json.put(KEY_FEATURE_BITS[i], features[i]);
        }
        json.put(KEY_DAY_DATA, totalTimeData); // 总阅读时长，放在功能标签中
        return json;
    }

    /**
     * 应用设置项功能标签
     *
     * @param features 当前功能标签值
     */
    private static void applyConfigFeatureBits(long[] features) {
        // A null or empty array is left as it is.
        if (features == null || features.length == 0) {
            return;
        }
        boolean eyes = ConfigMgr.getInstance()
                .getReadConfig().mProtectEyes;
        boolean secondPage = ConfigMgr
                .getInstance().getReadConfig()
                .mEnableFullScreenNextPage;
        boolean night = ConfigMgr
                .getInstance().getGeneralConfig()
                .mEnableNight;
        boolean reflow = ConfigMgr.getInstance()
                .getGeneralConfig().mEnableReflow;
        // All four ids pass the range check, so these calls do not throw, and each slot comes out
        // as 0.
        int eyesId = TaskUtil.validateFeatureId(FEATURE_ID_PROTECT_EYES);
        int eyesSlot = TaskUtil.checkFeatureBit(FEATURE_ID_PROTECT_EYES);
        int secondPageId = TaskUtil.validateFeatureId(FEATURE_ID_FULLSCREEN_NEXT_PAGE);
        int secondPageSlot = TaskUtil.checkFeatureBit(FEATURE_ID_FULLSCREEN_NEXT_PAGE);
        int nightId = TaskUtil.validateFeatureId(FEATURE_ID_NIGHT_MODE);
        int nightSlot = TaskUtil.checkFeatureBit(FEATURE_ID_NIGHT_MODE);
        int reflowId = TaskUtil.validateFeatureId(FEATURE_ID_REFLOW);
        int reflowSlot = TaskUtil.checkFeatureBit(FEATURE_ID_REFLOW);
        // Each enabled setting ORs bit id-1 into its slot, if the slot fits the array. Eye
        // protection (id 4) adds 1L<<3 = 8, night (id 9) adds 256, full-screen next page (id 15)
        // adds 1L<<14 and reflow (id 23) adds 1L<<22. A setting that is off clears nothing, so
        // bits from the database stay set.
        if (eyes) {
            long eyesBit = 1L << (eyesId - 1);
            if (eyesSlot < features.length) {
                features[eyesSlot] |= eyesBit;
            }
        }
        if (secondPage) {
            long secondPageBit = 1L << (secondPageId - 1);
            if (secondPageSlot < features.length) {
                features[secondPageSlot] |= secondPageBit;
            }
        }
        if (night) {
            long nightBit = 1L << (nightId - 1);
            if (nightSlot < features.length) {
                features[nightSlot] |= nightBit;
            }
        }
        if (reflow) {
            long reflowBit = 1L << (reflowId - 1);
            if (reflowSlot < features.length) {
                features[reflowSlot] |= reflowBit;
            }
        }
    }

}
