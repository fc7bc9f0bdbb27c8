/*
 * Handles the responses to ActivitySign's sign-info request. Event 0 shows a network-error toast
 * and hides the progress dialog. Event 5 parses the JSON text and acts on its code field. Code 0
 * posts the parsed body to the UI through SignDataUpdater, code 7 sends the user to login, and any
 * other code just ends the refresh. Every other event type is ignored.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.nativeBookStore.model.SignInInfo;

import org.json.JSONObject;

class SignHttpListener implements OnHttpsEventCacheListener {
    final ActivitySign activity;
    
    SignHttpListener(ActivitySign activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int eventType, Object eventData) {
        switch (eventType)
        {
        case 0:
            APP.showToast(R.string.net_error_toast);
            APP.hideProgressDialog();
            break;
        case 5:
            String data = (String) eventData;
            try
            {
                JSONObject json = new JSONObject(data);
                int code = json.getInt("code");
                if (json.getInt("code") == 0) {
                    SignInInfo signInfo = SignInInfo.parse(json
                            .getJSONObject("body"));
                    
                    activity.runOnUiThread(new SignDataUpdater(this, signInfo));
                } else {
                    // 需要登录
                    if (code == 7) {
                        this.activity.runOnUiThread(new StartLoginDialogRunnable(this));
                    } else
                        this.activity.runOnUiThread(new ReloadSignRunnable(this));
                }
            } catch (Exception e) {
                logging.ErrorLogger.logError(e);
                // On a parse failure, onRefreshComplete runs directly on the callback's thread,
                // where every other outcome is posted to the UI thread.
                this.activity.onRefreshComplete();
            }
            break;
        } 
    }

	
}
