/*
 * Handles the result events of the recharge-history request: event 5 carries the JSON reply text,
 * event 0 reports a failed load, and any other event id is ignored.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.nativeBookStore.model.RechargeRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the recharge history response into records for the activity. Every failure path ends in
 * refreshUi, which shows the error state.
 */
class ChargeRecoderHttpListener implements OnHttpsEventCacheListener {
    final ActivityChargeRecoder recoder;

    ChargeRecoderHttpListener(ActivityChargeRecoder recoder) {
        this.recoder = recoder;
    }

    @Override
    public void onHttpEvent(boolean result, int eventId, Object eventData) {
        switch (eventId) {
            case 5:
                // A success event without a payload is treated the same as a failed load.
                if (eventData != null) {
                    try {
                        JSONObject obj = new JSONObject((String) eventData);
                        // The get lookups throw JSONException when code, body or data is missing,
                        // so a malformed reply reaches the catch below.
                        if (obj.getInt("code") == 0) {
                            JSONObject body = obj.getJSONObject("body");
                            JSONArray array = body.getJSONArray("data");
                            List<RechargeRecord> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                RechargeRecord record = RechargeRecord.fromJson(array.getJSONObject(i));
                                // Only records whose isDisplayed is true are kept. If none are,
                                // showRecords still receives an empty list rather than triggering
                                // the error state.
                                if (record.isDisplayed()) {
                                    list.add(record);
                                }
                            }
                            recoder.showRecords(list);
                        } else {
                            recoder.refreshUi();
                        }
                    } catch (JSONException e) {
                        // Only JSONException is caught here, so a payload that is not a String is
                        // not handled by this block.
                        recoder.refreshUi();
                    }
                } else {
                    recoder.refreshUi();
                }
                break;
            case 0:
                //加载失败
                recoder.refreshUi();
                break;
        }
    }
}
