/*
 * Parses a user-profile reply and hands its fields to the edit screen on the UI thread. On success
 * it posts UserInfoApplyTask; on any failure it posts SettingSlideListener, which shows the
 * loading error view. Only event 5 is acted on, and every other event, including 0, is ignored.
 * isCache is not read, so a cached reply is applied like a fresh one.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import org.json.JSONObject;

class CategoryFragment implements OnHttpsEventCacheListener {
    final ActivityUserEdit activity;

    CategoryFragment(ActivityUserEdit activityUserEdit) {
        this.activity = activityUserEdit;
    }

    @Override
    public void onHttpEvent(boolean isCache, int event, Object param) {
        boolean isVip = true;
        switch (event) {
            case 5:
                String response = (String) param;
                try {
                    JSONObject root = new JSONObject(response);
                    // A nonzero code, bad JSON, or a missing body all end in the catch block; with
                    // no body, optJSONObject returns null and the next line throws.
                    if (root.getInt("code") != 0) {
                        throw new Exception("code must be 0");
                    }
                    JSONObject body = root.optJSONObject("body");
                    String pinkloveName = body.optString("pinklove_name");
                    String nick = body.optString("nick");
                    int sex = body.optInt("sex");
                    String birth = body.optString("birth");
                    String avatar = body.optString("avatar");
                    // Any is_vip value other than 1 counts as not VIP, including a missing key,
                    // which reads as 0.
                    if (body.optInt("is_vip") != 1) {
                        isVip = false;
                    }
                    this.activity.runOnUiThread(new UserInfoApplyTask(this, avatar, pinkloveName, nick, sex, isVip, birth));
                    return;
                } catch (Exception e) {
                    this.activity.runOnUiThread(new SettingSlideListener(this));
                    return;
                }
            default:
                return;
        }
    }
}
