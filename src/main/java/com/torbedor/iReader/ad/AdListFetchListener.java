/*
 * Parses the ad list response and refills AdManager.adCache with it. On event 5 it reads the JSON
 * body. When the code is 0, it clears the cache and stores one AdSchedule under AdManager's type
 * key for each section present: task, read, order and sign. All other events are ignored.
 */
package com.torbedor.iReader.ad;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import org.json.JSONObject;

import logging.ErrorLogger;

final class AdListFetchListener implements OnHttpsEventCacheListener {

    @Override
    public void onHttpEvent(boolean isCache, int event, Object obj) {
        switch (event) {
            case 5:
                String s = (String) obj;
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    // A non-zero code leaves the cache as it was, while a parse failure empties
                    // it.
                    if (jsonObject.optInt("code") == 0) {
                        // optJSONObject returns null when body is missing. The next optJSONObject
                        // call then throws NullPointerException, which the catch below turns into
                        // an empty cache.
                        JSONObject bodyObj = jsonObject.optJSONObject("body");

                        JSONObject task = bodyObj.optJSONObject("task");
                        JSONObject read = bodyObj.optJSONObject("read");
                        JSONObject order = bodyObj.optJSONObject("order");
                        JSONObject sign = bodyObj.optJSONObject("sign");

                        // Clearing before the puts drops schedules for any section missing from
                        // this response. If fromJson throws on a missing field, the catch also
                        // removes entries that were already put.
                        AdManager.adCache.clear();
                        if (task != null) {
                            AdManager.adCache.put(AdManager.TYPE_TASK, AdSchedule.fromJson(task));
                        }
                        if (read != null) {
                            AdManager.adCache.put(AdManager.TYPE_READ, AdSchedule.fromJson(read));
                        }
                        if (order != null) {
                            AdManager.adCache.put(AdManager.TYPE_ORDER, AdSchedule.fromJson(order));
                        }
                        if (sign != null) {
                            AdManager.adCache.put(AdManager.TYPE_SIGN, AdSchedule.fromJson(sign));
                        }
                    }
                } catch (Exception e) {
                    AdManager.adCache.clear();
                    ErrorLogger.log(e);
                }
                break;
            default:
                break;
        }
    }
}
