/*
 * Stand-in for the ad SDK's schedule manager (com.torbedor.ad.AdScheduleManager): there is no ad
 * service to fetch schedules from, so an update finds nothing and no next update is planned.
 */
package com.torbedor.ad;

import android.content.Context;

public class AdScheduleManager {
	private static final AdScheduleManager instance = new AdScheduleManager();

	public static AdScheduleManager getInstance() {
		return instance;
	}

	/** Asked to fetch the ad schedules: there is no ad service. */
	public void updateSchedule(Context context) {
	}

	/** The schedules changed: nothing is cached, so nothing to reload. */
	public void onScheduleUpdated(Context context) {
	}

	/** No schedule, so no next update is planned. */
	public void scheduleNextUpdate(Context context) {
	}
}
