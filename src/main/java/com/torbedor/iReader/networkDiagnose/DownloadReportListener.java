package com.torbedor.iReader.networkDiagnose;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONObject;

import logging.ErrorLogger;

/**
 * Handles the reply to CdnDownloadDiagnoser's report. On event 5 it parses the body, and if code
 * is 0 it raises netDownFileCount and stores the time; startDownloadDiagnose reads both to limit
 * reruns. Events 5 and 0 both clear running.
 */
final class DownloadReportListener implements OnHttpsEventListener {

    @Override
    public void onHttpEvent(int eventType, Object data) {
	switch (eventType) {
	case 5:
	    try {
		String temp = (String) data;
		JSONObject jo = new JSONObject(temp);
		// A missing code counts as -1, so nothing is recorded.
		int code = jo.optInt("code", -1);
		if (code == 0) {
		    int count = SPHelper.getInstance().getInt("netDownFileCount", 0);
		    SPHelper.getInstance().setInt("netDownFileCount", count + 1);
		    SPHelper.getInstance().setLong("netDownFileTime", System.currentTimeMillis());
		}
	    } catch (Exception e) {
		ErrorLogger.log(e);
	    }
	    CdnDownloadDiagnoser.running = false;
	    break;
	case 0:
	    CdnDownloadDiagnoser.running = false;
	    break;
	}
    }
}
