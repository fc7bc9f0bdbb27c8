/*
 * Applies a language picked from the list. The tapped row becomes the selected one and the list
 * redraws, the code for the row's language is saved, and the store navigation is asked to refresh.
 * A finish_activity broadcast is then sent through LocalBroadcastManager, so only receivers
 * registered in this app process see it.
 */
package com.torbedor.iReader.setting.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.task.StoreNavMgr;
import com.torbedor.iReader.tools.LanguageUtil;

import language.RegionItem;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
	final ActivitySettingLanguage activity;
	LanguageItemClickListener(ActivitySettingLanguage asl) {
		activity = asl;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.languageAdapter.setSelectedPosition(position);
		activity.languageAdapter.notifyDataSetChanged();
		// The language code is looked up from the selected item's summary, which holds the language name.
		LanguageUtil.saveLanguage(LanguageUtil
				.getLanguageCode(((RegionItem) activity.languageAdapter.getItem(position))
						.getSummary()));
		StoreNavMgr.getInstance().requestRefresh();
		LocalBroadcastManager.getInstance(activity).sendBroadcast(
				new Intent("com.torbedor.iReader.setting.finish_activity"));
	}
}
