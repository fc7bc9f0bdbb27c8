/*
 * Runs a CDN download test: it downloads sample files from urls one after another, records each
 * outcome and duration as a JSON entry, then posts the whole set with device and account details
 * to a report endpoint. All state is static and shared. startDownloadDiagnose seeds it,
 * downloadUrl starts each file, DownloadEventListener calls onDownloadDone when a file ends, and
 * onDownloadDone either chains the next file or reports. While running is set, a second start
 * returns at once.
 */
package com.torbedor.iReader.networkDiagnose;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AreaHelper;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.RequestUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.ErrorLogger;
import http.HttpApiClient;
import timeformat.Format;

public class CdnDownloadDiagnoser {

    private static String[] urls = new String[] {// 诊断图片连接
	    "http://book.img.cdnhost.example/group1/M01/8B/9E/CsgAEFo7VVeEdBhlAAAAAFW3i40472.jpg?v=uX-zgvjE",
	    "http://book.img.cdnhost.example/group1/M01/8B/9E/CsgAdFo7VciEXSCnAAAAAJ459d0068.jpg?v=Rze_ZjPL",
	    "http://epub.d.cdnhost.example/group1/M01/DE/4A/CsgAEFj_KP2ED9JHAAAAAP5r82w75.epub?v=-ovyTWX3" };// 最后是epub

    /**
     * Set when a run starts. DownloadReportListener clears it once the report request answers or
     * fails.
     */
    static boolean running = false;

    /**
     * downloadUrl increments this before the download starts, so during a download it is one past
     * that file's slot.
     */
    private static int index = 0;// 当前下载文件

    /**
     * Either 2 or 3, chosen at start. With 2, the epub, which is last in urls, is skipped.
     */
    private static int count = 3;// 本次要下载的文件数

    private static long startTime;// 开始下载的时间

    private static String filePath;// 当前下载文件路径

    private static JSONArray results;

    public CdnDownloadDiagnoser() {
	super();
    }

    public static void startDownloadDiagnose() {
	try {
	    if (running) {
	        return;
            }
	    if (LanguageUtil.detectLanguage().startsWith("zh-")) {
	        return;// 不支持中文诊断
            }
	    // DownloadReportListener raises netDownFileCount after an accepted report. At 0 a run
	    // starts now; at 1 a run starts only if more than 86400 seconds have passed since
	    // netDownFileTime; at 2 or more no run starts.
	    int count = SPHelper.getInstance().getInt("netDownFileCount", 0);
	    if (count == 0) {
		running = true;
		index = 0;
		results = new JSONArray();
		// The parity of the current millisecond picks the file count: an even value gives 2 files,
		// an odd value gives all 3.
		CdnDownloadDiagnoser.count = System.currentTimeMillis() % 2 == 0 ? urls.length - 1 : urls.length;
		downloadUrl(urls[index]);
	    } else if (count == 1) {// 要求间隔一天
		long time = SPHelper.getInstance().getLong("netDownFileTime", 0);
		long sec = (System.currentTimeMillis() - time) / 1000;
		if (sec > 24 * 60 * 60) {
		    running = true;
		    index = 0;
		    results = new JSONArray();
		    CdnDownloadDiagnoser.count = System.currentTimeMillis() % 2 == 0 ? urls.length - 1 : urls.length;
		    downloadUrl(urls[index]);
		}
	    }
	} catch (Exception e) {
	    ErrorLogger.log(e);
	}
    }

    private static void downloadUrl(String url) {
	HttpApiClient netClient = new HttpApiClient();
	netClient.setOnHttpEventListener(new DownloadEventListener());
	// Each file goes to a new cache path named by the current millisecond. filePath keeps that
	// path so onDownloadDone can delete it afterwards.
	String path = PATH.getCacheDir() + System.currentTimeMillis();
	filePath = path;
	index++;
	startTime = System.currentTimeMillis();
	netClient.download(url, path);
    }

    static void onDownloadDone(boolean success) {
	try {
	    long time = System.currentTimeMillis() - startTime;
	    if (filePath != null) {
		new File(filePath).delete();
	    }
	    JSONObject jo = new JSONObject();
	    // index has already been advanced, so index - 1 names the file that just finished. For
	    // example, after the first download index is 1 and the domain is 10kPic.
	    jo.put("domain", typeName(index - 1));
	    jo.put("cname", success ? "success" : "failure");
	    // ip stays empty, so each entry keeps the same keys as NetworkDiagnoser's per-host
	    // entries.
	    jo.put("ip", "");
	    jo.put("time", time);
	    results.put(jo);

	    // With count 2, index is 2 after the second file, so the epub is never fetched and the
	    // report goes out.
	    if (index < count) {
		downloadUrl(urls[index]);
		return;
	    }
	    reportResults(results);
	} catch (Exception e) {
	    ErrorLogger.log(e);
	}
    }

    /**
     * Wraps the entries under netResult with account, device, network, locale and IP details and
     * posts them as the report_info field. DownloadReportListener handles the reply.
     */
    private static void reportResults(JSONArray ja) throws Exception {
	JSONObject jo = new JSONObject();
	jo.put("username", Account.getInstance().getUserName());
	jo.put("palmCid", "GooglePlay");
	jo.put("model", DeviceInfor.model);
	jo.put("ver", DeviceInfor.osVersion);
	jo.put("netType", DeviceInfor.getNetType(IreaderApplication.getInstance()) + "");
	jo.put("time", Format.TimestampToDate(System.currentTimeMillis()));
	jo.put("locale", LanguageUtil.detectLanguage());
	jo.put("ipAddress", AreaHelper.getInstance().getIpAddress());
	jo.put("netResult", ja);

	String info = jo.toString();
	Map<String, String> map = new HashMap<String, String>();
	map.put("report_info", info);
	LOG.I("diagnoseResult", info);
	RequestUtil.onPostData("https://api.cdnhost.example/user/palm/report", map, new DownloadReportListener());
    }

    /**
     * Maps a slot in urls to its label; any other index gives unknow.
     */
    private static String typeName(int index) {
	if (index == 0) {
	    return "10kPic";
	} else if (index == 1) {
	    return "100kPic";
	} else if (index == 2) {
	    return "epub";
	}
	return "unknow";
    }

}
