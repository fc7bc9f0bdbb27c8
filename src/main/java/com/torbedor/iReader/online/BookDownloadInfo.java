/*
 * Keeps one process-wide record of the current online book order. parseOrder fills it from a
 * server JSON reply, the VIP checks read the order type, and reportDownload passes the stored file
 * id, path, URL and catalog fields to DownloadManager and then resets the order type. Every
 * instance method is synchronized on the single instance, so a parse and a download report cannot
 * interleave.
 */
package com.torbedor.iReader.online;

import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.LOG;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

import download.DownloadManager;

/**
 * 线上书籍订单信息
 */
public class BookDownloadInfo {

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * object.
     */
    private static volatile BookDownloadInfo instance;
    /**
     * 当前下载订单的类型，1 为VIP书，-1 为已重置
     */
    private int orderType;

    private String downloadUrl;
    private String filePath;

    private long reqTime = -1;

    private int fileId;
    private boolean drmAuth;
    private int version;
    private int genreId;
    private int orderId;
    private int resourceType;
    private String genreName;

    private BookDownloadInfo() {
    }

    public static BookDownloadInfo getInstance() {
        if (null == instance) {
            synchronized (BookDownloadInfo.class) {
                // The second check, made under the lock, stops two threads that both saw null from
                // each creating an instance.
                if (null == instance) {
                    instance = new BookDownloadInfo();
                }
            }
        }
        return instance;
    }

    /** The row id of the book open in the reader, -1 when none is open. */
    private long readingBookId = -1;

    public synchronized void setReadingBookId(long id) {
        readingBookId = id;
    }

    public synchronized void clearReadingBook() {
        readingBookId = -1;
    }

    public synchronized void setReqTime(long time) {
        reqTime = time;
    }

    /**
     * 重置请求时间。请求时间设为-1
     */
    public synchronized void clearReqTime() {
        reqTime = -1;
    }

    /**
     * 判断是否有请求时间。不等于-1则为true
     *
     * @return true或false
     */
    public synchronized boolean hasReqTime() {
        return reqTime != -1;
    }

    public synchronized void resetOrderType() {
        orderType = -1;
    }

    /**
     * The catch swallows a missing DownloadInfo, Charging, FileName, Type, FileId or DownloadUrl,
     * and also a rejected file name. Fields assigned before the failure keep their new values: a
     * reply without FileId leaves orderType and filePath updated but fileId from the previous
     * order.
     */
    public synchronized void parseOrder(JSONObject orderJson) {
        if (orderJson != null) {
            try {
                JSONObject orderObject = orderJson.getJSONObject("DownloadInfo");
                // 缺少 Charging 时视为无效订单
                orderJson.getJSONObject("Charging");
                JSONObject bookCatalog = orderJson.optJSONObject("bookCatalog");
                if (bookCatalog != null) {
                    JSONObject data = bookCatalog.optJSONObject("data");
                    // type is read from bookCatalog itself, and the genre and order fields from
                    // its nested data object; when data is absent those fields keep their earlier
                    // values.
                    resourceType = bookCatalog.optInt("type");
                    if (data != null) {
                        genreName = data.optString("genreName");
                        genreId = data.optInt("genreId");
                        orderId = data.optInt("orderId");
                    }
                }
                LOG.I("LOG", "ORder:" + orderObject.toString());
                String bookPath = resolveBookPath(orderObject.getString("FileName"));
                orderType = orderObject.getInt("Type");
                filePath = bookPath;
                fileId = orderObject.getInt("FileId");
                downloadUrl = orderObject.getString("DownloadUrl");
                version = orderObject.optInt("Version");
                // Defaults to true when the reply omits getDrmAuth.
                drmAuth = orderObject.optBoolean("getDrmAuth", true);

                if (orderType == 1 && !TextUtils.isEmpty(downloadUrl) && !isEbk3())
                    APP.sendEmptyMessage(80050);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rejects the joined path unless its canonical form lies inside the books directory, so
     * ../x.epub throws IOException. The separator is added to the base so that, for base
     * /sdcard/books, /sdcard/booksX/a fails the prefix test. The joined path is returned, not the
     * canonical one.
     */
    private static String resolveBookPath(String fileName) throws IOException {
        String booksDir = PATH.getBooksDir();
        String path = booksDir + fileName;
        String base = new File(booksDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        if (!target.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return path;
    }

    /**
     * @return 判断订单类型是否为VIP书
     */
    public synchronized boolean isVipOrder() {
        return orderType == 1;
    }

    public synchronized void reportDownload() {
        //下载
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("getDRMAuth", drmAuth);
        paramMap.put("bookVersion", version);
        paramMap.put("resourceName", genreName);
        paramMap.put("resourceId", genreId);
        paramMap.put("resourceType", resourceType);
        paramMap.put("resourceVersion", orderId);
        // Sends whatever the last parse stored; before any parse these are zeros, nulls and
        // drmAuth false.
        DownloadManager.getInstance().startDownload(fileId, filePath, 0, "", downloadUrl, paramMap);
        // After this, isVipOrder and isVipOrderValid return false until the next parse.
        resetOrderType();
    }

    public synchronized boolean isEbk3() {
        return filePath.toLowerCase().endsWith(".ebk3");
    }

    public synchronized boolean isVipOrderValid() {
        return orderType == 1;
    }
}
