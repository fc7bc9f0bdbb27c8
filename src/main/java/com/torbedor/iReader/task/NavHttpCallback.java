/*
 * Handles the store menu reply for StoreNavMgr and updates its package-private fields. On a
 * completed reply (what 5) it checks code, timestamp and records, stores the timestamp, caches the
 * gzipped JSON on a new thread, then parses the menu and applies it; an error (what 0) only
 * reopens loading.
 */
package com.torbedor.iReader.task;

import com.torbedor.iReader.tools.ZipUtil;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import logging.ErrorLogger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class NavHttpCallback implements HttpEventListener {

    final StoreNavMgr owner;

    NavHttpCallback(StoreNavMgr owner) {
        this.owner = owner;
    }

    @Override
    public void onHttpEvent(HttpTask task, int what, Object msg) {
        if (what == 5) { // 请求完成
            // A null message still reopens loading, so fetchFromServer is not blocked for good.
            if (msg == null) {
                owner.canLoad = true;
                return;
            }
            try {
                String json = (String) msg;
                JSONObject root = new JSONObject(json);
                int code = root.optInt("code");
                if (code != 0) {//服务器异常
                    return;
                }
                JSONObject body = root.optJSONObject("body");
                long timestamp = body.optLong("timestamp", -1);
                // Skips an absent or unchanged timestamp unless a refresh was asked for; a missing
                // body throws here and is only logged.
                if ((timestamp == -1 || timestamp == owner.lastTimestamp) && !owner.needRefresh) {
                    return;
                }
                owner.needRefresh = false;
                JSONArray records = body.optJSONArray("records");
                if (records == null || records.length() == 0) {
                    return;
                }
                // Stored only once records are known to be non-empty, so an empty reply does not
                // advance it.
                owner.lastTimestamp = timestamp;
                byte[] in = ZipUtil.gzipBytes(json.getBytes("UTF-8"));
                Thread thread = new Thread(new NavFileWriter(this, in));
                thread.start();
                List<nav.NavItem> items = owner.parseMenuList(json);
                owner.applyMenu(items);
            } catch (Exception e) {
                ErrorLogger.log(e);
            } finally {
                // Runs after every return and exception in the try, so a completed reply always
                // restores canLoad.
                owner.canLoad = true;
            }
        } else if (what == 0) { // 请求出错
            owner.canLoad = true;
        }

    }
}
