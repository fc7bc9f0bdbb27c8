/*
 * Handles the reply to NetworkDiagnoser's report. On event 5 it parses the body, and if code is 0
 * it raises netDiagnoseCount and stores the time; startDiagnose reads both to limit reruns. Events
 * 5 and 0 both clear running.
 */
package com.torbedor.iReader.networkDiagnose;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONObject;

import logging.ErrorLogger;

final class DiagnoseReportListener implements OnHttpsEventListener {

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
		    int count = SPHelper.getInstance().getInt("netDiagnoseCount", 0);
		    SPHelper.getInstance().setInt("netDiagnoseCount", count + 1);
		    SPHelper.getInstance().setLong("netDiagnoseTime", System.currentTimeMillis());
		}
	    } catch (Exception e) {
		ErrorLogger.log(e);
	    }
	    NetworkDiagnoser.running = false;
	    break;
	case 0:
	    NetworkDiagnoser.running = false;
	    break;
	}
    }

}
