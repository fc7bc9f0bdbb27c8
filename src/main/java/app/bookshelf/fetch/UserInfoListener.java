/*
 * Delivers the user info request result for UserInfoLoader. Events 0 and 5 clear the loader's
 * loading flag, so a later loadUserInfo can start a new request. Event 5 JSON with code 0 becomes
 * a UserInfo passed to onLoaded, code 7 goes to onUnauthorized, and parse errors go to
 * onLoadFailed. The callback is re-read before each call, so after the loader's release() the
 * results reach nobody.
 */
package app.bookshelf.fetch;

import com.torbedor.iReader.account.vip.VipAccountInfo;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import logging.ErrorLogger;

import userinfo.UserInfo;

import org.json.JSONObject;

// Handles HTTP callback for user info loading
class UserInfoListener implements OnHttpsEventCacheListener {
    final UserInfoLoader loader;

    UserInfoListener(UserInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object data) {
        // Event values other than 0 and 5 leave the loading flag unchanged.
        switch (event) {
            // Event 0 is reported to the callback as a load failure.
            case 0:
                loader.loading.set(false);
                if (loader.callback != null) {
                    loader.callback.onLoadFailed();
                }
                break;
            case 5:
                // The flag is cleared before parsing, so it is reset even when the body turns out
                // to be unusable.
                loader.loading.set(false);
                // A null data under event 5 notifies nobody.
                if (data != null) {
                    UserInfo userInfo = new UserInfo();
                    try {
                        JSONObject json = new JSONObject((String) data);
                        int code = json.getInt("code");
                        if (code == 0) {
                            JSONObject body = json.getJSONObject("body");
                            // Missing keys become 0 or an empty string through optInt and
                            // optString, so a partial body still yields a UserInfo.
                            userInfo.setVoucherAmount(body.optInt("voucher_amount"));
                            userInfo.setRegType(body.optInt("reg_type"));
                            userInfo.setStatus(body.optString("status"));
                            userInfo.setVersionId(body.optString("version_id"));
                            userInfo.setCoinAmount(body.optInt("coin_amount"));
                            userInfo.setNick(body.optString("nick"));
                            userInfo.setLevel(body.optInt("level"));
                            userInfo.setAvatar(body.optString("avatar"));
                            userInfo.setCouponExpire(body.optInt("coupon_expire"));
                            userInfo.setCouponTotal(body.optInt("coupon_total"));

                            // VIP details are optional; when "vip" is absent, no VIP info is set.
                            JSONObject vipObj = body.optJSONObject("vip");
                            if (vipObj != null) {
                                userInfo.setVipInfo(VipAccountInfo.fromJson(vipObj));
                            }

                            if (loader.callback != null) {
                                loader.callback.onLoaded(userInfo);
                            }
                        } else if (code == 7) {
                            if (loader.callback != null) {
                                loader.callback.onUnauthorized();
                            }
                        }
                    } catch (Exception e) {
                        // This also catches a bad cast and any exception thrown from onLoaded,
                        // either of which turns into onLoadFailed.
                        ErrorLogger.logException(e);
                        if (loader.callback != null) {
                            loader.callback.onLoadFailed();
                        }
                    }
                }
                break;
        }
    }
}
