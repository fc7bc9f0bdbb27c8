/*
 * Runs a DNS check over a fixed list of CDN host names on a background thread and reports the
 * results. startDiagnose checks the running flag, the system language and a stored run count, then
 * starts DiagnoseThread. The thread resolves each host through diagnoseHost, builds one JSON entry
 * per host and passes the array to reportResults. DiagnoseReportListener uses the reply to clear
 * running and record the run.
 */
package com.torbedor.iReader.networkDiagnose;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AreaHelper;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.networkDiagnose.item.DiagnoseResult;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.RequestUtil;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.ErrorLogger;
import timeformat.Format;

public class NetworkDiagnoser {

    static boolean running = false;

    /**
     * Each prefix is joined with domainSuffix, so book.img becomes book.img.cdnhost.example. The
     * report's domain field carries only the bare prefix.
     */
    private static String[] domains = new String[] {// CDN域名
	    "abs", "api", "cps", "sys", "uc", "book.d", "book.img", "epub.d", "icloud", "img", "img3", "img3-s",
	    "media.d", "other.d", "uc.img" };

    private static String domainSuffix = ".cdnhost.example";

    /**
     * Each host is resolved this many times, and the average covers only the tries that succeeded.
     */
    private static final int retryCount = 3;

    public static void startDiagnose() {
	try {
	    if (running) {
	        return;
        }
	    if (LanguageUtil.detectLanguage().startsWith("zh-")) {
	        return;// 不支持中文诊断
	    }
	    // DiagnoseReportListener raises netDiagnoseCount after an accepted report. At 0 a run
	    // starts now; at 1 a run starts only once more than 86400 seconds have passed since
	    // netDiagnoseTime; at 2 or more no run starts.
	    int count = SPHelper.getInstance().getInt("netDiagnoseCount", 0);
	    if (count == 0) {
			running = true;
			new DiagnoseThread().start();
		} else if (count == 1) {// 要求间隔一天
			long time = SPHelper.getInstance().getLong("netDiagnoseTime", 0);
			long sec = (System.currentTimeMillis() - time) / 1000;
			if (sec > 24 * 60 * 60) {
				running = true;
				new DiagnoseThread().start();
			}
		}
	} catch (Exception e) {
	    ErrorLogger.log(e);
	}
    }

    private static class DiagnoseThread extends Thread {

	@Override
	public void run() {
	    try {
		JSONArray ja = new JSONArray();
		for (int i = 0; i < domains.length; i++) {
		    // A failure on one host is logged and drops only that entry, so the array may hold
		    // fewer than the 15 hosts.
		    try {
			DiagnoseResult result = diagnoseHost(domains[i], domains[i] + domainSuffix);
			JSONObject jo = new JSONObject();
			jo.put("domain", result.getHost());
			jo.put("ip", result.getIp());
			jo.put("cname", result.getOutput());
			// The time field carries the average lookup time in ms, kept in DiagnoseResult's
			// packet count slot.
			jo.put("time", result.getPacketCount());
			ja.put(jo);
		    } catch (Exception e) {
			ErrorLogger.log(e);
		    }
		}
		reportResults(ja);

	    } catch (Exception e) {
		ErrorLogger.log(e);
		// Running is cleared here only when building or sending the report throws. After a sent
		// report, DiagnoseReportListener clears it.
		running = false;
	    }
	}
    }

    private static DiagnoseResult diagnoseHost(String host, String fullHost) {
	DiagnoseResult result = null;
	InetAddress inetAddress = null;
	long timeSum = 0;
	int successCount = 0;
	for (int i = 0; i < retryCount; i++) {
	    try {
		long beginTime = System.currentTimeMillis();

		// The timing covers only the name lookup. InetAddress may answer repeat lookups from its
		// cache, so later tries can be faster.
		InetAddress inetAddress_ = InetAddress.getByName(fullHost);
		long time = System.currentTimeMillis() - beginTime;
		if (inetAddress_ != null) {
		    // The last address that resolved is the one reported.
		    inetAddress = inetAddress_;
		    timeSum += time;
		    successCount++;
		}
	    } catch (Exception e) {
		ErrorLogger.log(e);
	    }
	}

	if (inetAddress != null) {
	    result = new DiagnoseResult();
	    result.setHost(host);
	    // getCanonicalHostName does a reverse lookup on the address, and its answer fills the
	    // cname field.
	    result.setOutput(inetAddress.getCanonicalHostName());
	    result.setIp(inetAddress.getHostAddress());
	    // successCount is at least 1 here because inetAddress is only set alongside it. For
	    // example, lookups of 30 ms, 10 ms and one failure give (30+10)/2 = 20.
	    result.setPacketCount((int) (timeSum / successCount));
	} else {
	    // When every try failed, the host is reported with an empty ip and cname and a time of 0.
	    result = new DiagnoseResult();
	    result.setHost(host);
	    result.setOutput("");
	    result.setIp("");
	    result.setPacketCount(0);
	}
	return result;
    }

    /**
     * Wraps the per-host entries under netResult with account, device, network, locale and IP
     * details and posts them as the report_info field.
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
	RequestUtil.onPostData("https://api.cdnhost.example/user/palm/report", map, new DiagnoseReportListener());
    }

}
