/*
 * Builds and sends the two store requests, the home navigation index and a single channel, through
 * HttpChannel, with an option to force a network fetch. Each request signs a sorted map of its
 * query values plus a millisecond timestamp with Security.hash. The signature, the common client
 * parameters and the timestamp go out as X-ZY headers. Responses are handled by
 * StoreIndexHttpListener or ChannelHttpListener, which receive the built URL as their cache key.
 */
package app.bookstore;

import android.text.TextUtils;

import com.torbedor.iReader.JNI.runtime.Security;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.httpCache.HttpChannel;
import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;
import com.torbedor.iReader.nativeBookStore.model.SectionData;
import com.torbedor.iReader.tools.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 书城相关接口.
 */

public class StoreApi {

    /**
     * 获取 书城 首页 顶部tab.
     */
    public static void fetchStoreIndex(int navType, Callback<SectionData> callback) {
        fetchStoreIndexWithCache(navType, callback, false);
    }

    /**
     * 获取 书城 首页 顶部tab 及缓存.
     */
    public static void fetchStoreIndexWithCache(int navType, Callback<SectionData> callback, boolean forceNetwork) {
        String url = "https://api.store.example/store/index?nav_type=" + navType;
        String params = URL.buildCommonParams();
        // finalUrl joins the common params with '&' and serves as the listener's cache key.
        String finalUrl = url + "&" + params;
        // onComplete is called before the request is created, not when the response arrives.
        callback.onComplete();
        HttpChannel httpChannel = HttpChannel.create(forceNetwork, true, new StoreIndexHttpListener(callback, finalUrl));
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("timestamp", timestamp);
        paramsMap.put("nav_type", String.valueOf(navType));
        // The signature covers only timestamp and nav_type, not the common params; the same
        // timestamp string is sent in X-ZY-Timestamp.
        String content = Util.getSortedParamStr(paramsMap);
        String sign = Security.hash(content);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-ZY-Sign", sign);
        headers.put("X-ZY-Client", params);
        headers.put("X-ZY-Timestamp", timestamp);
        httpChannel.request(url, url + params, headers);
    }

    /**
     * 拉取 某个指定 频道 资源.
     *
     * @param channelId  频道id
     * @param trackId    资源位的 轨迹id
     */
    public static void fetchChannel(String channelId, String trackId, Callback<List<BaseStoreItem>> callback, boolean forceNetwork) {
        String url = "https://api.store.example/store/channel?channel_id=" + channelId;
        // The URL already holds a query, so appendTrackParam adds "&track=..."; an empty trackId
        // leaves the URL unchanged.
        url = PageTrackUtil.appendTrackParam(url, trackId);
        String params = URL.buildCommonParams();
        String finalUrl = url + params;
        callback.onComplete();

        HttpChannel httpChannel = HttpChannel.create(forceNetwork, true, new ChannelHttpListener(callback, finalUrl));
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("timestamp", timestamp);
        paramsMap.put("channel_id", channelId);
        // track is signed only when present, matching whether the URL carries it.
        if (!TextUtils.isEmpty(trackId)) {
            paramsMap.put("track", trackId);
        }
        String content = Util.getSortedParamStr(paramsMap);
        String sign = Security.hash(content);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-ZY-Sign", sign);
        headers.put("X-ZY-Client", params);
        headers.put("X-ZY-Timestamp", timestamp);
        httpChannel.request(url, finalUrl, headers);
    }
}
