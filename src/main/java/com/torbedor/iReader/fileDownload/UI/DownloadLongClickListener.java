/*
 * Handles a long press on a download row: records a press_app event with the task's name and a
 * fixed position label, then opens the item menu for that task.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import java.util.HashMap;

class DownloadLongClickListener implements View.OnLongClickListener {
	final ActivityDownload.ItemHolder holder;
	
	DownloadLongClickListener(ActivityDownload.ItemHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public boolean onLongClick(View v) {
		HashMap<String, String> arg = new HashMap<String, String>();
		arg.put("app_name", holder.task.name);
		arg.put("pos", "下载管理/游戏中心");
		BEvent.event("press_app", arg);
		holder.activity.showItemMenu(v, holder.task);
		// Returning true consumes the press, so no ordinary click follows it.
		return true;
	}
}
