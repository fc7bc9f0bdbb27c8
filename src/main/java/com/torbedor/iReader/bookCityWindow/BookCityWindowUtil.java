/*
 * Static helpers for a pop-up window: a once-per-day check against a date kept in SPHelperTemp,
 * selection and pruning of the item list cached in MessageChannel under key "10", deletion of a
 * cached file, a query suffix built from device and account data, and event reporting through
 * BEvent. No state is held here; everything persists in SPHelperTemp, MessageChannel or the file
 * system.
 */
package com.torbedor.iReader.bookCityWindow;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.msg.channel.MessageChannel;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import com.torbedor.iReader.tools.LOG;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookCityWindowUtil {

    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;


    public static final String SHOWED_TIME_KEY = "window_showed_time";

    /**
     * True when no date is stored or the stored value, parsed as an integer, differs from
     * Util.getCurrDate(); a stored "20" against a current 21 gives true.
     */
    public static boolean isNeedShow() {
        boolean res = false;
        String lastTime = SPHelperTemp.getInstance().getString(SHOWED_TIME_KEY, "");
        if (TextUtils.isEmpty(lastTime) || com.torbedor.iReader.tools.Util.getCurrDate() != Integer.valueOf(lastTime)) {
            res = true;
        }
        return res;
    }


    /**
     * 解析Json数组并返回最小id对应的JsonObject
     */
    public static JSONObject parseMinIdObject(String jsonStr) {
        JSONObject item = null;
        // A null, empty or literal "null" string gives a null result without parsing.
        if (!"null".equalsIgnoreCase(jsonStr) && !TextUtils.isEmpty(jsonStr)) {
            try {
                JSONArray items = new JSONArray(jsonStr);
                if (items.length() != 0) {
                    ArrayList<Integer> mIndexList = new ArrayList<>();
                    int min = -1;
                    for (int index = 0; index < items.length(); index++) {
                        // A non-object element throws ClassCastException, caught below, so the
                        // whole call returns null.
                        JSONObject object = (JSONObject) items.get(index);
                        int id = object.optInt("id");
                        mIndexList.add(id);
                        if (min == -1 || id < min) {
                            min = id;
                        }
                    }
                    // indexOf picks the first element with the smallest id, so duplicates resolve
                    // to the earliest; ids [5, 2, 7] give min 2 at index 1. Missing ids count as 0
                    // through optInt.
                    item = (JSONObject) items.get(mIndexList.indexOf(min));
                }
            } catch (Exception e) {
                LOG.E(e);
                item = null;
            }
        }
        return item;
    }

    /**
     * 在缓存的json串中移除指定id的json object
     */
    public static void removeById(int id) {

        String cache = MessageChannel.getInstance().readCache("10");

        //原缓存存在
        if (!"null".equalsIgnoreCase(cache) && !TextUtils.isEmpty(cache)) {
            try {

                JSONArray array = new JSONArray();
                // The cache holds a JSON object whose "data" field carries the item array as a
                // string.
                JSONObject cacheroot = new JSONObject(cache);
                String cacheItems = cacheroot.optString("data");
                JSONArray cacheJsonArray = new JSONArray(cacheItems);
                // Items with a different id are copied; for data [{id:1},{id:2}] and id 2 only
                // {id:1} is saved, as a bare array.
                for (int index = 0; index < cacheJsonArray.length(); index++) {
                    JSONObject object = (JSONObject) cacheJsonArray.get(index);
                    if (id != object.optInt("id")) {
                        array.put(object);
                    }
                }

                MessageChannel.getInstance().saveCache("10", array.toString());
            } catch (JSONException e) {
                LOG.E(e);
            }
        }
    }

    /**
     *
     * 删除传入路径对应的缓存文件
     */
    public static boolean deleteCachedFile(String desFilePath){

        String file = MessageChannel.getInstance().getFilePath(desFilePath);
        File desFile = new File(file);
        // A missing file counts as success; false only comes from a failed File.delete.
        if (desFile.exists()) {
            return desFile.delete();
        } else {
            return true;
        }
    }

    public static String buildParamString() {

        // Each part starts with "&", so the result is appended to a URL that already has a query;
        // p3 and p4 are fixed values.
        String screenStr = "&p5=" + DeviceInfor.getScreenSizeLevel();
        String netType = "&p21=" + DeviceInfor.getNetType(IreaderApplication.getInstance());
        String usr = "&usr=" + Account.getInstance().getUserName();
        return "&p3=340044&p4=501644" + screenStr + netType + usr;
    }


    public static void logPopEvent(String id, int subType) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("network", Device.getDeviceCode() + "");
        //上报弹窗id
        param.put("popID", subType + "");
        BEvent.event(id, param);
    }
}
