package com.torbedor.iReader.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torbedor.ad.AdScheduleManager;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;

/**
 * Handles the ad-schedule update broadcasts.
 */
public class DaemonReceiver extends BroadcastReceiver{
	
	public DaemonReceiver(){
		// APP.init2 runs on construction, before any onReceive call.
		APP.init2();
	}

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an empty action is ignored.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (AdConstants.SCHEDULE_UPDATE_ACTION.equals(action)){
            LOG.E("LOG","Receiver update adSchedule broadcast");
            AdScheduleManager.getInstance().updateSchedule(context);
        }else if ("com.torbedor.ad.schedule.updated".equals(action)){
            LOG.E("LOG","AdSchedule is updated");
            AdScheduleManager.getInstance().onScheduleUpdated(context);
            AdScheduleManager.getInstance().scheduleNextUpdate(context);
        }
    }
}
