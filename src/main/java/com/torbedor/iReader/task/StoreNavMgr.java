/*
 * Keeps the store navigation menu and tells listeners about it. A fresh menu comes from the server
 * through NavHttpCallback. A cached one comes from the gzipped file that NavFileWriter writes, or
 * else from a plain JSON asset shipped with the app. Whichever menu is used, its item URLs are
 * resolved into URL.PRELOAD_URLS. The flags canLoad, needRefresh and lastTimestamp are
 * package-private because the callback reads and writes them. getMenuItems serves grouped tab
 * lists from a second gzipped file, which it loads lazily on its first call.
 */
package com.torbedor.iReader.task;

import android.content.Context;
import android.content.res.AssetManager;

import com.torbedor.iReader.account.AccountApiBase;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.ZipUtil;

import logging.ErrorLogger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import http.HttpApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreNavMgr {

    /**
     * Listeners in registration order get onMenuLoaded from applyMenu with each applied server
     * menu, and onReset from notifyReset.
     */
    public interface NavListener {
        void onMenuLoaded(List<nav.NavItem> items);
        void onReset();
    }

    private static final String NAV_CONFIG_FILE = "store_nav.cfg";
    private static StoreNavMgr instance;
    private Map<String, List<nav.NavItem>> navGroups;
    private HttpApiClient requester;
    /**
     * Server timestamp of the menu last applied, or -1 when unknown; loadTimestamp seeds it from
     * the cache and NavHttpCallback compares and updates it.
     */
    long lastTimestamp;
    /**
     * False while a request is in flight; NavHttpCallback sets it back on completion or error.
     */
    boolean canLoad = true;
    /**
     * Starts true so the first fetchFromServer call goes out; the callback clears it once a reply
     * passes its timestamp check, and requestRefresh sets it again.
     */
    boolean needRefresh = true;
    private List<NavListener> listeners = new ArrayList<>();

    private StoreNavMgr() {
    }

    /**
     * Created lazily on first use; after releaseInstance the next call builds a new one with
     * default flags.
     */
    public static StoreNavMgr getInstance() {
        if (instance == null) {
            instance = new StoreNavMgr();
        }
        return instance;
    }

    public void fetchFromServer() {
        // Sends only when a refresh is wanted and no request is pending; the client and its
        // callback are built once and reused.
        if (needRefresh && canLoad) {
            if (requester == null) {
                requester = new HttpApiClient();
                requester.setListener(new NavHttpCallback(this));
            }
            // Cleared before sending so repeat calls do nothing until the callback reopens
            // loading.
            canLoad = false;
            String url = "https://abs.bookapp.example/store/api.php?Act=menuconf&scheme_id=" + AccountApiBase.getSchemeId();
            String fetchUrl = URL.appendURLParam(url);
            requester.get(fetchUrl);
        }
    }

    public void requestRefresh() {
        this.needRefresh = true;
    }

    public void notifyReset() {
        for (NavListener listener : listeners) {
            listener.onReset();
        }
    }

    public void addListener(NavListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NavListener listener) {
        listeners.remove(listener);
    }

    /**
     * Called by NavHttpCallback with a new server menu: stores the resolved URLs first, then hands
     * the same list to each listener.
     */
    void applyMenu(List<nav.NavItem> items) {
        saveMenuUrls(items);
        for (NavListener listener : listeners) {
            listener.onMenuLoaded(items);
        }
    }

    /**
     * A null or empty list leaves URL.PRELOAD_URLS as it was; otherwise it is replaced by one
     * resolved absolute URL per item, in the same order.
     */
    private void saveMenuUrls(List<nav.NavItem> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        String[] urls = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            urls[i] = URL.resolveAbsoluteUrl(items.get(i).getUrl());
        }
        URL.PRELOAD_URLS = urls;
    }

    /**
     * 读取上一次更新的服务端时间戳
     */
    public void loadTimestamp() {
        // Gunzips the cached reply and takes body.timestamp, where a missing key gives 0; any
        // failure while reading, unzipping or parsing is logged and leaves -1.
        try {
            String path = PATH.getStoreNavDataPath();
            byte[] in = FILE.readToByte(path);
            if (in == null) {
                lastTimestamp = -1;
            }

            byte[] out = ZipUtil.gunzipBytes(in);
            String json = new String(out, "UTF-8");
            JSONObject jsonObject = new JSONObject(json);
            JSONObject body = jsonObject.optJSONObject("body");
            lastTimestamp = body.optLong("timestamp");
        } catch (Exception e) {
            ErrorLogger.log(e);
            lastTimestamp = -1;
        }
    }

    /**
     * 尝试读取一份缓存的菜单
     */
    public List<nav.NavItem> loadMenuFromCache() {
        List<nav.NavItem> items = null;
        List<nav.NavItem> result = null;
        //加载sd卡缓存
        try {
            String path = PATH.getStoreNavDataPath();
            byte[] in = FILE.readToByte(path);
            if (in != null) {
                String json = new String(ZipUtil.gunzipBytes(in), "UTF-8");
                result = items = parseMenuList(json);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            // A failure on the cache file returns null at once, without trying the asset.
            return null;
        }

        try {
            //加载本地assets缓存
            if (items == null || items.size() == 0) {
                Context context = IreaderApplication.getInstance();
                AssetManager assetManager = context.getAssets();
                InputStream is = assetManager.open(NAV_CONFIG_FILE);
                byte[] in = FILE.readToByte(is);
                if (in == null) {
                    return null;
                }
                String json = new String(in, "UTF-8");
                result = items = parseMenuList(json);
            }
            //保存菜单链接
            saveMenuUrls(items);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // An exception in the asset step is logged, and the list parsed up to then is still
        // returned.
        return result;
    }

    /**
     * Turns body.records into NavItems with nav.NavItemParser and drops entries it returns null
     * for. Gives null when body is absent or records is missing or empty; an error partway through
     * returns the items added before it.
     */
    List<nav.NavItem> parseMenuList(String json) {
        List<nav.NavItem> items = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject body = jsonObject.optJSONObject("body");
            JSONArray msArr = body.optJSONArray("records");
            if (msArr == null || msArr.length() == 0) {
                return items;
            }
            items = new ArrayList<>();
            for (int i = 0; i < msArr.length(); i++) {
                JSONObject msg = msArr.getJSONObject(i);
                nav.NavItem item = nav.NavItemParser.parse(msg);
                if (item != null) {
                    items.add(item);
                }
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return items;
    }

    /**
     * After the first load it returns the group for id, with each item marked as coming from
     * cache, or null when that group is missing or empty. On the first call it loads the map
     * synchronously and returns the stored group unmarked, which may be null.
     */
    public List<nav.NavItem> getMenuItems(String id) {
        List<nav.NavItem> items;
        if (navGroups != null) {
            items = navGroups.get(id);
            if (items == null || items.size() == 0) {
                return null;
            } else {
                for (nav.NavItem item : items) {
                    item.setFromCache(true);
                }
                return items;
            }
        }
        //首次同步加载
        loadNavMap();
        // Still null when the file was missing or failed before the map was made, so the next call
        // tries the load again.
        if (navGroups == null) {
            return null;
        }
        return navGroups.get(id);
    }

    /**
     * Rebuilds navGroups from the gzipped JSON at PATH.getWebSecondDataPath(). Each top-level key
     * becomes a group, and a key whose value is empty or not an array maps to null. Entries are
     * parsed with nav.FeaturedTabItem and nulls are dropped. A missing file leaves navGroups
     * unchanged, and an exception partway leaves a partial map.
     */
    private void loadNavMap() {
        try {
            String path = PATH.getWebSecondDataPath();
            byte[] in = FILE.readToByte(path);
            if (in != null) {
                String json = new String(ZipUtil.gunzipBytes(in), "UTF-8");
                JSONObject cache = new JSONObject(json);
                // Emptying the old map also empties it for any caller still holding it.
                if (navGroups != null) {
                    navGroups.clear();
                }
                navGroups = new HashMap<>();
                Iterator<String> it = cache.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    JSONArray subMenu = cache.optJSONArray(key);
                    if (subMenu == null || subMenu.length() == 0) {
                        navGroups.put(key, null);
                        continue;
                    }
                    List<nav.NavItem> items = new ArrayList<>();
                    for (int i = 0; i < subMenu.length(); i++) {
                        JSONObject msg = subMenu.getJSONObject(i);
                        nav.NavItem tab = nav.FeaturedTabItem.parse(msg);
                        if (tab != null) {
                            items.add(tab);
                        }
                    }
                    navGroups.put(key, items);
                }
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Drops the groups, the listeners and the HTTP client; the flags and lastTimestamp keep their
     * values.
     */
    public void clearData() {
        if (navGroups != null) {
            navGroups.clear();
            navGroups = null;
        }
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        requester = null;
    }

    public static void releaseInstance() {
        if (instance != null) {
            instance.clearData();
            instance = null;
        }
    }
}
