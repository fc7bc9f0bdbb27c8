/*
 * Static helpers for incoming pushes: preference key names, a time-of-day window, a daily delivery
 * limit, JSON parsing of payloads into PushItem, and storage of a device id in a backup file.
 * parsePushMessage may Base64-decode and decrypt the text first, reads the fields, and passes the
 * style object to parseStyle on the PushItem. checkDailyPushQuota keeps a "date-count" string in
 * SPHelperTemp and both checks and uses up one delivery per call. getYunbaDeviceId reads the file
 * first, falls back to the SPHelper preference, and writes that value back through
 * saveYunbaDeviceId.
 */
package com.torbedor.iReader.thirdplatform.push;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Base64Util;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import logging.ErrorLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtil
{
    
    public static final String cidKey = "PUSH_CID_KEY";
    public static final String userKey = "PUSH_USER_KEY";
    public static final String p2Key = "PUSH_P2";
    public static final String p3Key = "PUSH_P3";
    public static final String timeReqKey = "PUSH_TIME_REQ";
    public static final String silentTimeKey = "PUSH_SILENT_TIME";
    public static final String refreshPullKey = "push_refresh_pull";
    public static final String refreshKey = "refresh";
    // 每天最多8条
    public static final String numMaxDayKey = "push_num_max_day";
    // 每天推送的限制次数
    public static final int MAX_PUSH_PER_DAY = 8;
    public static final int MODE_ONE = 1;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
    // yunba
    public static final String yunbaCidKey = "PUSH_YUNBA_CID_KEY";
    public static final String yunbaUserKey = "PUSH_YUNBA_USER_KEY";
    public static final String removeAction = "com.torbedor.iReader.push.remove";
    public static final int removeErrorCode = -1000;
    
    public static final String buRemovePfKey = "PUSH_BU_REMOVE_PF";
    
    public static final String buNumPfKey = "PUSH_BU_NUM_PF";
    
    /**
     * Shared formatter giving 24-hour "HH:mm" text in the default time zone, e.g. 13:05.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    
    /**
     * 是否在推送时间段
     */
    public static boolean isInPushWindow()
    {
        boolean result = false;// 默认断定不在时间段内
        boolean notLate = true;
        try
        {
            // Local hour of day, 0 to 23.
            int ltime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (ltime >= 22 && ltime <= 24)
            {
                notLate = false;
            }
            // Together with the check above, pushing is allowed from 08:00 to 21:59: hour 7 gives
            // false, hour 9 gives true, hour 22 gives false.
            if (ltime < 0 || ltime >= 8)
            {
                result = notLate;
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
            // When the time lookup fails, pushing is allowed rather than blocked.
            result = true; // 出现异常,允许推送
        }
        return result;
    }
    
    public static String getYunbaAppKey()
    {
        // Reads the "YUNBA_APPKEY" string from the application's manifest meta-data; returns null
        // when the package info, the meta-data or the key is missing.
        String yunbaAppKey = null;
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        final String packageName = IreaderApplication.getInstance().getPackageName();
        try
        {
            packageManager = IreaderApplication.getInstance().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null)
            {
                yunbaAppKey = applicationInfo.metaData.getString("YUNBA_APPKEY");
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            ErrorLogger.log(e);
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
        return yunbaAppKey;
    }
    
    /**
     * 当前用户是否同意接收推送
     */
    public static boolean isPushEnabled()
    {
        // Reflects the user's push setting in the general reader config.
        return ConfigMgr.getInstance().getGeneralConfig().enablePush;
    }
    
    /**
     * 返回推送消息的url
     */
    public static String getUrl(String data)
    {
        // Returns "" for empty input, unparsable JSON or a missing "url" key, so callers need only
        // an emptiness check.
        String result = "";
        try
        {
            if (!TextUtils.isEmpty(data))
            {
                JSONObject jo = new JSONObject(data);
                result = jo.optString("url", "");
            }
        }
        catch (JSONException e)
        {
            ErrorLogger.log(e);
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
        return result;
    }
    
    /**
     * 返回推送消息的url
     */
    public static String getUrlQuietly(String data)
    {
        // Same result as getUrl; JSON errors are still logged, but any other exception is
        // swallowed without logging.
        String result = "";
        try
        {
            if (!TextUtils.isEmpty(data))
            {
                JSONObject jo = new JSONObject(data);
                result = jo.optString("url", "");
            }
        }
        catch (JSONException e)
        {
            ErrorLogger.log(e);
        }
        catch (Exception e)
        {
        }
        return result;
    }
    
    /**
     * 格式化服务器给的时间，获取HH:MM样式
     */
    public static String formatTime(long time)
    {
        String result = "";
        try
        {
            // The long is taken as epoch milliseconds, e.g. 0 gives 08:00 in a UTC+8 zone.
            result = timeFormat.format(time);
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
        return result;
    }
    
    /**
     * 透传消息 status状态
     */
    public static boolean isStatusOk(String data)
    {
        boolean result = false;
        try
        {
            if (!TextUtils.isEmpty(data))
            {
                JSONObject jo = new JSONObject(data);
                String status = jo.optString("status", "");
                // Only the status "0" counts as success; a numeric 0 in the JSON also reads as "0"
                // through optString.
                if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("0"))
                {
                    result = true;// 成功
                }
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
        return result;
    }
    
    /**
     * 解析推送消息，isGetui 时先解密
     */
    public static PushItem parsePushMessage(String message, boolean isGetui)
    {
        // Returns null for empty text or any decode or parse failure, so callers must check for
        // null.
        PushItem result = null;
        if (!TextUtils.isEmpty(message))
        {
            try
            {
                JSONObject join = null;
                // Encrypted payloads are Base64-decoded, decrypted by Util.desDecrypt, then turned
                // into text with the platform default charset.
                if (isGetui)
                {
                    // 解密
                    byte[] bytes = Util.desDecrypt(Base64Util.decode(message), "YOUR_DES_KEY");
                    String value = new String(bytes);
                    LOG.I("dalongTest", "解密后数据:" + value);
                    
                    join = new JSONObject(value);
                    
                }
                else
                {
                    LOG.I("dalongTest", "原始的数据:" + message);
                    join = new JSONObject(message);
                }
                PushItem pi = new PushItem();
                pi.id = join.optString("id", "");
                pi.title = join.optString("title", "");
                pi.msg = join.optString("msg", "");
                pi.url = join.optString("url", "");
                pi.action = join.optString("action", "");
                pi.time = join.optString("time", "");
                // show defaults to "3"; a non-numeric value makes Integer.valueOf throw
                // NumberFormatException, which is caught below and drops the whole message.
                String showType = join.optString("show", "3");
                String type = join.optString("type", "");
                if (TextUtils.isEmpty(type))
                {
                    // 默认4
                }
                pi.show = Integer.valueOf(showType);
                JSONObject style = join.optJSONObject("style");
                JSONObject data = join.optJSONObject("data");
                // An empty type is passed on unchanged, and parseStyle turns it into show type
                // "4".
                pi.parseStyle(type, style);
                if (data != null)
                {
                    // data is kept as JSON text rather than as an object.
                    pi.data = data.toString();
                }
                result = pi;
            }
            catch (JSONException e)
            {
                ErrorLogger.log(e);
            }
            catch (Exception e)
            {
                ErrorLogger.log(e);
            }
        }
        return result;
    }
    
    /**
     * 检测每天推送增量
     */
    public static boolean checkDailyPushQuota()
    {
        // Starts as true, so a stored value that fails to parse lets the push through after
        // logging.
        boolean canPush = true;
        try
        {
            // Stored as "<currDate>-<count>": with count 3 on the same day this call saves 4 and
            // returns true, at 8 it returns false and saves nothing, and on a new day it restarts
            // at 1.
            String value = SPHelperTemp.getInstance().getString(numMaxDayKey, "");
            int currentDate = Util.getCurrDate();
            if (TextUtils.isEmpty(value))
            {
                int pushNumPerDay = 1;
                value = "" + currentDate + "-" + pushNumPerDay;
                SPHelperTemp.getInstance().setString(numMaxDayKey, value);
            }
            else
            {
                
                String[] split = value.split("-");
                // A value without "-" makes split[1] throw; the catch below leaves the value
                // unchanged and canPush true.
                int savedDate = Integer.valueOf(split[0]);
                int savedPushNumPerDay = Integer.valueOf(split[1]);
                
                if (currentDate == savedDate)
                {
                    if (savedPushNumPerDay < MAX_PUSH_PER_DAY)
                    {
                        int pushNumPerDay = savedPushNumPerDay + 1;
                        value = "" + currentDate + "-" + pushNumPerDay;
                        SPHelperTemp.getInstance().setString(numMaxDayKey, value);
                    }
                    else
                    {
                        canPush = false;
                    }
                }
                else
                {
                    int pushNumPerDay = 1;
                    value = "" + currentDate + "-" + pushNumPerDay;
                    SPHelperTemp.getInstance().setString(numMaxDayKey, value);
                }
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
        return canPush;
    }
    
    public static String buildGidInfoUrl(String aid, String getuiId, int pf)
    {
        // Builds the registration URL from aid, the client id and the platform code pf by plain
        // string concatenation.
        String url = "http://push.bookapp.example/message/advice/addGidBaseInfo?aid=" + aid + "&cid=" + getuiId + "&pf="
                + pf;
        return url;
    }
    
    /**
     * 云吧Device_Id
     */
    public static String getYunbaDeviceId()
    {
        String deviceId = "";
        // The id file sits in the backup directory under a dot-prefixed name.
        String filePath = PATH.getBackupDir() + ".yunba_device_id";
        File file = new File(filePath);
        if (file.exists())
        {
            FileReader fr = null;
            BufferedReader br = null;
            try
            {
                fr = new FileReader(file);
                br = new BufferedReader(fr);
                String line = null;
                while ((line = br.readLine()) != null)
                {
                    // Lines are joined with no separator, so a single-line id written by
                    // saveYunbaDeviceId reads back unchanged.
                    deviceId = deviceId + line;
                }
            }
            catch (FileNotFoundException e)
            {
                ErrorLogger.log(e);
            }
            catch (Exception e)
            {
                ErrorLogger.log(e);
            }
            finally
            {
                FILE.close(fr);
                FILE.close(br);
            }
        }
        
        // 文件中没有时从配置中读取，并写回文件
        if (TextUtils.isEmpty(deviceId))
        {
            deviceId = SPHelper.getInstance().getString(yunbaCidKey, "");
            saveYunbaDeviceId(deviceId);
        }
        
        return deviceId;
    }
    
    private static void saveYunbaDeviceId(String deviceId)
    {
        // Empty ids are skipped, so an existing file is not replaced with empty content.
        if (!TextUtils.isEmpty(deviceId))
        {
            String filePath = PATH.getBackupDir() + ".yunba_device_id";
            BufferedWriter bfw = null;
            File file = new File(filePath);
            try
            {
                // FileWriter replaces any earlier file contents with this id.
                bfw = new BufferedWriter(new FileWriter(file));
                bfw.write(deviceId);
                bfw.flush();
            }
            catch (IOException e)
            {
                ErrorLogger.log(e);
            }
            finally
            {
                if (bfw != null)
                {
                    try
                    {
                        bfw.close();
                    }
                    catch (IOException e)
                    {
                        ErrorLogger.log(e);
                    }
                }
            }
        }
    }
}
