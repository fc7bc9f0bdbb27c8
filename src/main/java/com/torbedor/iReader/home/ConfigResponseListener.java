/*
 * Handles the reply to the config request that HomeActivity.fetchRemoteConfig sends. Event 0 and a
 * parsed event 5 both end by starting the network and CDN download diagnosers. A null or empty
 * event-5 result only records an analytics label and returns. A JSON reply with code "0" passes
 * fid, language and area from its body to AreaHelper, then posts RefreshStoreTask so the store
 * refresh runs on the activity handler. Each failure path tags a "loadFidError" event with a
 * prefix plus the account user name.
 */
package com.torbedor.iReader.home;

import android.text.TextUtils;

import app.image.StringUtils;
import logging.ErrorLogger;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AreaHelper;
import com.torbedor.iReader.networkDiagnose.CdnDownloadDiagnoser;
import com.torbedor.iReader.networkDiagnose.NetworkDiagnoser;
import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigResponseListener implements OnHttpsEventListener {
    final HomeActivity activity;

    ConfigResponseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpEvent(int what, Object result) {
        // Only events 0 and 5 are acted on; any other value falls to default and does nothing.
        switch (what) {
            case 0:
                // Each analytics call has its own try/catch, so a failure reading the user name or
                // sending the event cannot stop the diagnosers below.
                try {
                    String uName = Account.getInstance().getUserName();
                    String label = "requestErr_" + uName;
                    BEvent.gaEvent("ActivityBookShelf", "loadFidError", label, null);
                } catch (Exception ignored) {

                }
                NetworkDiagnoser.startDiagnose();
                CdnDownloadDiagnoser.startDownloadDiagnose();
                break;
            case 5:
                // Null and empty results return early, so unlike the other paths they start no
                // diagnosers.
                if (result == null) {
                    try {
                        String uName = Account.getInstance().getUserName();
                        String label = "resultNull_" + uName;
                        BEvent.gaEvent("ActivityBookShelf", "loadFidError", label, null);
                    } catch (Exception ignored) {

                    }
                    return;
                }
                String resultStr = (String) result;
                if (TextUtils.isEmpty(resultStr)) {
                    try {
                        String uName = Account.getInstance().getUserName();
                        String label = "resultEmpty_" + uName;
                        BEvent.gaEvent("ActivityBookShelf", "loadFidError", label, null);
                    } catch (Exception ignored) {

                    }
                    return;
                }
                try {
                    JSONObject response = new JSONObject(resultStr);
                    String code = response.optString("code");
                    // Any other code, or a missing one, skips the update and the refresh but still
                    // falls through to the diagnosers.
                    if ("0".equals(code)) {
                        JSONObject body = response.optJSONObject("body");
                        if (body == null) {
                            // A missing body becomes an empty object, so optString gives "" and
                            // optInt gives 0; with an empty language the update below is skipped.
                            body = new JSONObject();
                        }
                        String language = body.optString("language");
                        int fid = body.optInt("fid");
                        String area = body.optString("area", "");
                        // The solution is stored only with a non-empty language. For example, fid
                        // 12 and language "en" call updateSolution("12", "en", area), where area
                        // defaults to "".
                        if (fid != -1 && !StringUtils.isEmpty(language)) {
                            AreaHelper.getInstance().updateSolution(String.valueOf(fid), language, area);
                        }
                        // Posted whenever code is "0", even when the update above was skipped.
                        activity.mHandler.post(new RefreshStoreTask(this));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and tagged "parseErr_", but it still reaches the
                    // diagnosers.
                    ErrorLogger.logException(e);
                    try {
                        String uName = Account.getInstance().getUserName();
                        String label = "parseErr_" + uName;
                        BEvent.gaEvent("ActivityBookShelf", "loadFidError", label, null);
                    } catch (Exception ignored) {

                    }
                }
                NetworkDiagnoser.startDiagnose();
                CdnDownloadDiagnoser.startDownloadDiagnose();
                break;
            default:
                break;
        }
    }
}
