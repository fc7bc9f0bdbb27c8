/*
 * Holder for one crash report's app, device and user fields. toJson turns it into a flat
 * JSONObject with one string entry per field.
 */
package com.torbedor.iReader.crashcollect;

import org.json.JSONObject;

import logging.ErrorLogger;

public class CrashInfo {
    public String id;
    public String clientVersion;
    public String systemVersion;
    public String phoneModel;
    public String errorMsg;
    public String otherMsg;
    public String crashTime;
    public String packageName;
    public String versionName;
    public String versionCode;
    public String romName;
    public String clientSource;
    public String channelId;
    public String lcdType;
    public String screenInsh;
    public String userId;

    public JSONObject toJson() {
        JSONObject result = null;
        // Any exception while building the object is logged and null is returned, so callers must
        // expect null.
        try {
            result = new JSONObject();

            // JSONObject.put with a null value removes the key, so fields left unset are absent
            // from the output.
            result.put("id", id);
            result.put("errorMsg", errorMsg);
            result.put("clientVersion", clientVersion);
            result.put("systemVerison", systemVersion);
            result.put("phoneModel", phoneModel);
            result.put("otherMsg", otherMsg);
            result.put("packageName", packageName);
            result.put("versionName", versionName);
            result.put("versionCode", versionCode);
            result.put("crashTime", crashTime);
            result.put("romName", romName);
            result.put("otherMsg", otherMsg);
            result.put("clientSource", clientSource);
            result.put("channelId", channelId);
            result.put("lcdType", lcdType);
            result.put("screenInsh", screenInsh);
            result.put("userId", userId);
        } catch (Exception e) {
            ErrorLogger.log(e);
            result = null;
        }

        return result;
    }
}
