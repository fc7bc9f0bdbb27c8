/*
 * Supplies extra context to the crash reporter when a crash is handled. It records the current
 * activity class, the current book store fragment class and the home tab index as string pairs,
 * and it adds no binary data.
 */
package com.torbedor.iReader.app;

import com.tencent.bugly.crashreport.CrashReport;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

import logging.ErrorLogger;

import java.util.LinkedHashMap;
import java.util.Map;

class CrashExtraCallback extends CrashReport.CrashHandleCallback {

    final IreaderApplication application;

    CrashExtraCallback(IreaderApplication application) {
        this.application = application;
    }

    @Override
    public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                  String errorMessage, String errorStack) {
        // LinkedHashMap keeps the entries in the order they are put.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // If any step throws, for example when there is no current activity, the exception is
        // logged and the entries put so far are still returned.
        try {
            map.put("ActivityPosition", APP.getCurrActivity().getClass().getName());
            map.put("fragmentPosition",
                    BookStoreFragmentManager.getInstance().getCurrentFragment() != null ? BookStoreFragmentManager
                            .getInstance().getCurrentFragment().getClass().getName() : "");
            map.put("homePosition", String.valueOf(HomeActivity.currentTab));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return map;
    }

    @Override
    public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType,
                                                   String errorMessage, String errorStack) {
        // Returning null adds no binary extra data to the report.
        return null;
    }
}
