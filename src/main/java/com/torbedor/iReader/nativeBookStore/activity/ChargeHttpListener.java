/*
 * Handles the result of the charge page's product-list request. On event 5 it parses the JSON
 * reply into RechargeProduct items and optional promotion timing, then hands them to the activity
 * on the UI thread through ChargeUiUpdater. Event 0 and any parse failure go to refreshOnUiThread
 * instead. Any reply that arrives after the activity's destroyed flag is set is ignored, and other
 * event ids do nothing.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.nativeBookStore.model.RechargeProduct;

import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ChargeHttpListener implements OnHttpsEventCacheListener {
    final ActivityCharge charge;

    ChargeHttpListener(ActivityCharge charge) {
        this.charge = charge;
    }

    @Override
    public void onHttpEvent(boolean result, int eventId, Object eventData) {
        switch (eventId) {
            case 5:
                // The destroyed flag is checked per event, so a late reply never starts UI work on
                // a destroyed activity.
                if (!charge.destroyed.get()) {
                    try {
                        JSONObject obj = new JSONObject((String) eventData);
                        int code = obj.getInt("code");
                        // A non-zero code is shown as a load error through refreshOnUiThread.
                        if (code == 0) {
                            //成功
                            JSONObject body = obj.optJSONObject("body");
                            List<RechargeProduct> list = new ArrayList<>();
                            // body and items come from opt lookups, so a missing one is null. The
                            // resulting exception lands in the outer catch, which logs it and
                            // shows the error state.
                            JSONArray items = body.optJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                RechargeProduct product = RechargeProduct.fromJson(items.getJSONObject(i));
                                list.add(product);
                            }
                            JSONObject actTime = body.optJSONObject("act_time");
                            // When act_time is absent or count_down is 0, countDown stays 0 and
                            // start and end stay null. These values reach showActiveTime
                            // unchanged.
                            long countDown = 0L;
                            String start = null;
                            String end = null;
                            try {
                                if (actTime != null) {
                                    countDown = actTime.optLong("count_down");
                                    if (countDown != 0) {
                                        // Keeps the first ten characters and turns dashes into
                                        // dots, so a value starting with yyyy-MM-dd becomes
                                        // yyyy.MM.dd.
                                        start = actTime.optString("act_start").substring(0, 10).replace("-", ".");
                                        end = actTime.optString("act_end").substring(0, 10).replace("-", ".");
                                    }
                                }
                            } catch (Exception exc) {
                                // A date string shorter than ten characters throws here. The
                                // exception is only logged and the products still show, possibly
                                // with a nonzero countDown but a null start or end.
                                ErrorLogger.log(exc);
                            }
                            final long finalEndCountDown = countDown;
                            final String finalEndStart = start;
                            final String finalEndEnd = end;
                            // Parsing happens on this callback thread. Only the finished values
                            // are passed to runOnUiThread, where the views are updated.
                            charge.runOnUiThread(new ChargeUiUpdater(this, finalEndCountDown, finalEndStart, finalEndEnd, list));
                        } else {
                            charge.refreshOnUiThread();
                        }
                    } catch (Exception exc) {
                        ErrorLogger.log(exc);
                        charge.refreshOnUiThread();
                    }
                }

                break;
            case 0:
                if (!charge.destroyed.get()) {
                    charge.refreshOnUiThread();
                }
                break;
        }

    }
}
