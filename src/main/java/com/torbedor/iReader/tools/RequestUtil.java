/*
 * Sends signed HTTP GET, form POST and file upload requests. Each path collects the key=value
 * pairs from the URL's query, merges in the caller's map, adds the current millisecond timestamp,
 * sorts everything into one string with Util.getSortedParamStr and turns it into a signature,
 * through Account.getInstance().encryptWithKey when islogin is set or through Security.hash
 * otherwise. The signature, the common client parameters from URL.buildCommonParams and that same
 * timestamp go into the headers, so the signed timestamp and the X-ZY-Timestamp header always
 * agree. GET goes through HttpsEventCacheClient, the POSTs through HttpsClient.
 */
package com.torbedor.iReader.tools;

import com.torbedor.iReader.JNI.runtime.Security;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.httpCache.HttpsEventCacheClient;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.net.OnHttpsEventListener;
import http.HttpsClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求工具类
 *
 */
public class RequestUtil {
    /**
     * http get 请求
     */
    public static void onGetData(boolean needCache, String url, OnHttpsEventCacheListener listener) {
        // Delegates with islogin false, so the signature comes from Security.hash.
        onGetData(false, needCache, url, listener);
       
    }

    /**
     * http get 请求
     */
    public static void onGetData(boolean islogin,  boolean needCache, String url, OnHttpsEventCacheListener listener) {

        HttpsEventCacheClient httpsEventCacheClient = HttpsEventCacheClient.create(needCache, listener);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String encodeStr = "";
        Map<String, String> paramsMap = new HashMap<String, String>();
        int indexOfparam = url.indexOf("?");

        if (indexOfparam >= 0 && indexOfparam< url.length()) {
            String params = url.substring(indexOfparam + 1);
            String[] paramArr = params.split("&");
            if (paramArr != null) {
                // Only pairs that split into exactly two parts are kept: for "a=1&flag&b=x=y" only
                // a=1 survives, and a repeated key keeps its last value.
                for (String param : paramArr) {
                    String[] dealParam = param.split("=");
                    if (dealParam != null && dealParam.length == 2) {
                        paramsMap.put(dealParam[0], dealParam[1]);
                    }
                }
            }
        }

        // Put after the query pairs so a timestamp parameter already in the URL is overwritten by
        // the value that also goes into the header.
        paramsMap.put("timestamp", timestamp);
        encodeStr = Util.getSortedParamStr(paramsMap);
        if(islogin){
            encodeStr = Account.getInstance().encryptWithKey(encodeStr);
        }else{
            encodeStr = Security.hash(encodeStr);
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("", encodeStr);
        String clientStr = URL.buildCommonParams();
        headers.put("X-ZY-Client", clientStr);
        headers.put("X-ZY-Timestamp", timestamp);

        // The request gets both the bare URL and the URL with the common client parameters
        // appended after "&"; only the headers carry the signature.
        httpsEventCacheClient.request(url, url + "&" + clientStr, headers);

    }

    /**
     * http post 请求
     */
    public static void onPostData(String url, Map<String, String> mapParams, OnHttpsEventListener listener) {
        // Delegates with islogin false.
        onPostData(false, url, mapParams, listener);
    }

    /**
     * http post 请求
     */
    public static void onPostData(boolean islogin, String url, Map<String, String> mapParams, OnHttpsEventListener listener) {

        String timestamp = String.valueOf(System.currentTimeMillis());
        String encodeStr = "";
        Map<String, String> paramsMap = new HashMap<String, String>();
        int indexOfparam = url.indexOf("?");

        if (indexOfparam >= 0 && indexOfparam< url.length()) {
            String params = url.substring(indexOfparam + 1);
            String[] paramArr = params.split("&");
            if (paramArr != null) {
                for (String param : paramArr) {
                    String[] dealParam = param.split("=");
                    if (dealParam != null && dealParam.length == 2) {
                        paramsMap.put(dealParam[0], dealParam[1]);
                    }
                }
            }
        }
        if(mapParams!=null){
            // Caller entries are merged after the query pairs, so on a duplicate key the map value
            // is the one signed.
            paramsMap.putAll(mapParams);
        }

        paramsMap.put("timestamp", timestamp);
        encodeStr = Util.getSortedParamStr(paramsMap);
        if(islogin){
            encodeStr = Account.getInstance().encryptWithKey(encodeStr);
        }else {
            encodeStr = Security.hash(encodeStr);
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("", encodeStr);
        String clientStr = URL.buildCommonParams();
        headers.put("X-ZY-Client", clientStr);
        headers.put("X-ZY-Timestamp", timestamp);

        HttpsClient client = new HttpsClient(listener);
        // The form body holds only mapParams, which may be null; query parameters stay in the URL
        // and the timestamp travels in the header, while the signature covers all three.
        client.postForm(url, mapParams, headers);

    }

    /**
     * http上传文件
     */
    public static void onPostFile(String url, Map<String, String> mapParams, String filePath,
            OnHttpsEventListener listener) {

        String timestamp = String.valueOf(System.currentTimeMillis());
        String encodeStr = "";
        Map<String, String> paramsMap = new HashMap<String, String>();

        int indexOfparam = url.indexOf("?");

        if (indexOfparam >= 0 && indexOfparam < url.length()) {
            String params = url.substring(indexOfparam + 1);
            String[] paramArr = params.split("&");
            if (paramArr != null) {
                for (String param : paramArr) {
                    String[] dealParam = param.split("=");
                    if (dealParam.length == 2) {
                        paramsMap.put(dealParam[0], dealParam[1]);
                    }
                }
            }
        }

        if (mapParams != null) {
            paramsMap.putAll(mapParams);
        }

        paramsMap.put("timestamp", timestamp);
        // Uploads are always signed with Security.hash, with no login variant, and the file
        // content itself is not part of the signed string.
        encodeStr = Security.hash(Util.getSortedParamStr(paramsMap));
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("", encodeStr);
        String clientStr = URL.buildCommonParams();
        headers.put("X-ZY-Client", clientStr);
        headers.put("X-ZY-Timestamp", timestamp);

        HttpsClient client = new HttpsClient(listener);
        client.postFile(url, filePath, mapParams, headers);
    }
}
