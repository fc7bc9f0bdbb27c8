/*
 * Keeps a per-account count of message-center items and the server time that count came from, asks
 * the server for a newer count, and sets a number on the launcher icon badge. requestNewMsgCount
 * builds the query URL, raises the requesting flag and hands the response to MsgNumCallback. That
 * callback compares the returned time with getMsgNumTime and, only when it is newer, stores both
 * values through setMsgNum and setMsgNumTime. The values live in SPHelperTemp under a fixed prefix
 * plus the current user name, so each account has its own entries and nothing is read or written
 * without a user name. updateBadge clamps the count and picks a broadcast format by the device
 * manufacturer string.
 */
package com.torbedor.iReader.thirdplatform.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.vellelor.iReader.ui.activity.WelcomeActivity;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.point.PointCallback;

import http.HttpApiClient;

public class MsgBadgeManager
{
    
    /**
     * Key prefix for the stored count; the user name is appended directly, e.g. user "amy" gives
     * "MsgCenter_MsgNumamy".
     */
    private final static String MSG_NUM_KEY_PREFIX = "MsgCenter_MsgNum";
    
    /**
     * Same scheme as the count key, so the count and its time stay paired per user.
     */
    private final static String MSG_NUM_TIME_KEY_PREFIX = "MsgCenter_MsgNumTime";
    
    /**
     * Raised by requestNewMsgCount just before sending and lowered by MsgNumCallback on event
     * codes 0 and 5; while it is true, new requests are skipped.
     */
    boolean requesting;
    
    private static MsgBadgeManager instance;
    
    private MsgBadgeManager()
    {
    }
    
    /**
     * Double-checked lazy creation: the outer check avoids taking the lock once the instance
     * exists, and the inner check stops two threads that both saw null from creating two
     * instances.
     */
    public static MsgBadgeManager getInstance()
    {
        if (instance == null)
        {
            synchronized (MsgBadgeManager.class)
            {
                if (instance == null)
                {
                    instance = new MsgBadgeManager();
                }
            }
        }
        return instance;
    }
    /**
     * 记录最新消息条数
     * 
     * @param msgNum
     */
    public synchronized void setMsgNum(int msgNum)
    {
        String userName = Account.getInstance().getUserName();
        // With a null or empty user name the count is discarded instead of being stored under the
        // bare prefix.
        if(!TextUtils.isEmpty(userName)) {
        	SPHelperTemp.getInstance().setInt(MSG_NUM_KEY_PREFIX + userName, msgNum);
        }
    }
    
    /**
     * 获取上次保存的最新消息条数
     */
    public synchronized int getMsgNum()
    {
        // Returns 0 both when no user is signed in and when this user has never stored a count.
        int result = 0;
        String userName = Account.getInstance().getUserName();
        if(!TextUtils.isEmpty(userName)) {
        	result = SPHelperTemp.getInstance().getInt(MSG_NUM_KEY_PREFIX + userName, 0);
        }
        return result;
    }
    
    /**
     * 设置上次获取最新消息的时间
     * 
     * @param time
     */
    public synchronized void setMsgNumTime(long time)
    {
        String userName = Account.getInstance().getUserName();
        if(!TextUtils.isEmpty(userName)) {
        	SPHelperTemp.getInstance().setLong(MSG_NUM_TIME_KEY_PREFIX + userName, time);
        }
    }
    
    public synchronized long getMsgNumTime()
    {
    	// Returns 0 when no user name is set or nothing has been saved yet, so any server time
    	// above 0 counts as newer in MsgNumCallback.
    	long result = 0;
    	String userName = Account.getInstance().getUserName();
        if(!TextUtils.isEmpty(userName)) {
        	result = SPHelperTemp.getInstance().getLong(MSG_NUM_TIME_KEY_PREFIX + userName, 0);
        }
        return result;
    }
	
    public void sendPullMsgCenterBroadcast(Context context, String url) {
    	// Asks receivers registered for this action to pull the count, passing url as the "url"
    	// extra; a null context sends nothing.
    	if(context != null) {
    		Intent intent = new Intent();
    		intent.setAction("com.vellelor.iReaderFree_pull_msgcenter_num");
    		intent.putExtra("url", url);
    		context.sendBroadcast(intent);
    	}
    }
    
    /**
	 * 去云端请求看看是否有更新的消息通知
	 * @param pointUrl
	 */
	public void requestNewMsgCount(String pointUrl, PointCallback callback) {
		// One request at a time: a call made while requesting is true is dropped, and its callback
		// is not invoked.
		if(!requesting){
	        StringBuilder urlStr = new StringBuilder();
	        // A null or empty pointUrl falls back to the built-in endpoint.
	        if(pointUrl==null || "".equals(pointUrl)){
	            pointUrl = "http://notify.bookapp.example/notify/snotice/hasnew";//点拨硬编码
	        }
	        urlStr.append(pointUrl);
	        // The user name becomes the first query parameter; URL.appendUserParams then adds the
	        // shared user parameters.
	        urlStr.append("?user_name=" + Account.getInstance().getUserName());
	
	        String url = URL.appendUserParams(urlStr.toString());
	        HttpApiClient  client = new HttpApiClient();
	        client.setListener(new MsgNumCallback(this, callback));
	        // The flag is raised before the request is sent so that the reset in MsgNumCallback
	        // comes after it.
	        requesting = true;
	        client.get(url);
		}
	}
	
	/**
	 * 只清除一次桌面图标角标
	 * @param context
	 */
    public void clearIconNumOnce(Context context) {
        // The "iconnumcleared" flag in SPHelper limits this clear to one run; every later call
        // does nothing until that stored flag is removed.
        if (!SPHelper.getInstance().getBoolean("iconnumcleared", false)) {
            updateBadge(context, 0);
            SPHelper.getInstance().setBoolean("iconnumcleared", true);
        }
    }   
    
    public void updateBadge(Context context, int count) {
        // Counts are clamped to 0..99, e.g. -3 becomes 0 and 150 becomes 99; devices matching none
        // of the four manufacturer checks get no broadcast.
        if (count < 0)
            count = 0;
        if (count > 99)
            count = 99;
        // The first two manufacturers are matched by whole name ignoring case, the last two by
        // substring of the lower-cased name.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            updateXiaomiBadge(context, count);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            updateSamsungBadge(context, count);
        } else if (Build.MANUFACTURER.toLowerCase().contains("sony")) {
            updateSonyBadge(context, count);
        }
        else if (Build.MANUFACTURER.toLowerCase().contains("htc")) {
            updateHtcBadge(context, count);
        }
    }
    
    private void updateSamsungBadge(Context context, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", getLauncherClassName(context));
        context.sendBroadcast(intent);
    }
    
    private void updateXiaomiBadge(Context context, int count) {
        Intent intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
        intent.putExtra("android.intent.extra.update_application_component_name",  getLauncherClassName(context));
        intent.putExtra("android.intent.extra.update_application_message_text", count);
        context.sendBroadcast(intent);
    }
    
    private void updateSonyBadge(Context context, int count) {
        // The badge is hidden for a count of 0 and shown otherwise.
        boolean isShowMsg = (count == 0 ? false : true);
        String launchClassName = getLauncherClassName(context);
        String packagename = context.getPackageName();
        Intent intent = new Intent();
        intent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", isShowMsg);
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", count);
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launchClassName);
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", packagename);
        context.sendBroadcast(intent);
    }
    
    private void updateHtcBadge(Context context, int count) {
    	// Runs only while "htcnumcleared" is unset and sets it first; both broadcasts send 0
    	// whatever count was passed, so this branch only resets the badge.
    	if (!SPHelper.getInstance().getBoolean("htcnumcleared", false)) {
    		SPHelper.getInstance().setBoolean("htcnumcleared", true);
    		
    		Intent shortcutIntent = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
            shortcutIntent.putExtra("packagename", context.getPackageName());
            shortcutIntent.putExtra("count", 0);
            context.sendBroadcast(shortcutIntent);

            Intent shortcutIntent1 = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
            shortcutIntent1.putExtra("com.htc.launcher.extra.COMPONENT", new ComponentName(context.getPackageName(), getLauncherClassName(context)).flattenToShortString());
            shortcutIntent1.putExtra("com.htc.launcher.extra.COUNT", 0);
            context.sendBroadcast(shortcutIntent1);
        }
    }
    
    /**
     * 获取主界面的Activity名
     * @return 主界面的Activity名
     */
    private static String getLauncherClassName(Context context){
    	// Returns the WelcomeActivity class name whatever the context; the badge broadcasts use it
    	// as the component that carries the number.
    	return WelcomeActivity.class.getName();
    }  
	
}
