/*
 * Lists a follow-system entry followed by three fixed language names, marks the saved language as
 * selected, and hands taps to LanguageItemClickListener. A LanguageFinishReceiver is registered
 * with LocalBroadcastManager for FINISH_LANG_ACTION during onCreate and unregistered in onDestroy,
 * so the receiver lives exactly as long as the activity.
 */
package com.torbedor.iReader.setting.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.ListView;

import language.RegionAdapterBase;
import language.RegionItem;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Language settings page.
 */
public class ActivitySettingLanguage extends ActivityBase {
    private ListView languageList;

    /**
     * Set in onCreate and nulled after it is unregistered, so onDestroy unregisters it at most
     * once.
     */
    private BroadcastReceiver finishReceiver;
    public static final String FINISH_LANG_ACTION = "com.torbedor.iReader.setting.finish_activity_lang";
    public static final String FINISH_ACTION = "com.torbedor.iReader.setting.finish_activity";

    /**
     * Display names; each name's list position is its index plus one, because position 0 is the
     * system row. Each name is also its row's summary.
     */
    private String[] languageNames = new String[]{"简体中文", "繁體中文", "한국어"};

    RegionAdapterBase languageAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_langguage);
        initTitleBar();
        initLanguageList();
        clearCurrentActivity();
    }


    /**
     * Also binds languageList, which initLanguageList needs, so onCreate must call this first.
     */
    private void initTitleBar() {
        ZYTitleBar titleBar = (ZYTitleBar) findViewById(R.id.public_top);
        languageList = (ListView) findViewById(R.id.setting_langguage_listview);
        Util.setContentDesc(titleBar.getLeftIconView(), "back_button");
        titleBar.setTitleRes(R.string.choose_language);
    }

    /**
     * Only registers the finish receiver; the receiver is built with this activity.
     */
    private void clearCurrentActivity() {
        // Listen for the language finish broadcast.
        finishReceiver = new LanguageFinishReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FINISH_LANG_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);
    }


    private void initLanguageList() {
        List<RegionItem> installedItemLst = new ArrayList<RegionItem>();
        RegionItem tempRegion = new RegionItem();
        tempRegion.setTitle(getResources().getString(R.string.language_from_system));
        // The summary "system" marks the follow-system row, matching the saved value that
        // selectCurrentLanguage treats as no explicit choice.
        tempRegion.setSummary("system");
        installedItemLst.add(tempRegion);

        for (String name : languageNames) {
            tempRegion = new RegionItem();
            tempRegion.setTitle(name);
            tempRegion.setSummary(name);
            installedItemLst.add(tempRegion);
        }

        languageAdapter = new RegionAdapterBase(this, installedItemLst);

        languageList.setAdapter(languageAdapter);
        languageList.setOnItemClickListener(new LanguageItemClickListener(this));

        selectCurrentLanguage();
    }

    private void selectCurrentLanguage() {
        String currentLanguageCode = LanguageUtil.getSavedLanguage();
        int i = 0;

        // An empty or "system" saved value leaves i at 0, which selects the system row. Otherwise
        // the position is the last matching index plus one, and it stays 0 when nothing matches.
        // Example: a saved code equal to the code for languageNames[2] gives position 3.
        if (!TextUtils.isEmpty(currentLanguageCode) && !currentLanguageCode.equals("system")) {
            int selected = 0;
            for (; i < languageNames.length; i++) {
                String languageCode = LanguageUtil.getLanguageCode(languageNames[i]);
                if (currentLanguageCode.equals(languageCode)) {
                    //+1 because position 0 is the system item
                    selected = i + 1;
                }
            }
            i = selected;
        }

        languageAdapter.setSelectedPosition(i);
        // Notifies the adapter so the list redraws with the new selection.
        languageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps a second onDestroy pass from unregistering twice.
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BEvent.gaSendScreen("ActivitySettingLanguage");
    }

    @Override
    public void finish() {
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

}
