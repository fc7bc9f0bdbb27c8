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
	
    @Override
    public void onReceive(Context context, Intent intent) {
        // The app's data is set up before a broadcast is handled (the process may have been
        // started for it). Not in the constructor: a host may create the receiver before the
        // application itself.
        APP.init2();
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
