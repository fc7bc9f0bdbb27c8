package app.dialog.tip;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.NativeUrlHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.ErrorLogger;

/**
 * Click handler for the link in the tip dialog. An empty link only closes the dialog.
 */
final class DialogLinkClickListener implements View.OnClickListener {

    final String linkUrl;

    final JSONObject data;

    DialogLinkClickListener(String linkUrl, JSONObject data) {
        this.linkUrl = linkUrl;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(linkUrl)) {
            // Coupon links return early, so the dialog stays open here. CouponRequestCallback
            // closes it once the request finishes. Without a token the user is sent to login and
            // the dialog also stays open.
            if (linkUrl.startsWith("native://mycoupon")) {
                if (Account.getInstance().hasToken()) {
                    requestCoupon();
                } else {
                    APP.startActivity(new Intent(APP.getCurrActivity(), LoginActivity.class));
                    APP.showToast(R.string.please_login);
                }
                return;
            }
            NativeUrlHandler.handleUrl(linkUrl, "", true);
            // Only non-coupon links clear the stored dialogtipjson here. For coupon links it is
            // cleared in CouponRequestCallback.
            SPHelper.getInstance().setString("dialogtipjson", "");
            BEvent.umEvent("dialog_active_click", UmengParams.buildParams("operation", "active_daily", "link_id", linkUrl));
        }
        if (DialogTipManager.dialog != null && DialogTipManager.dialog.isShowing()) {
            DialogTipManager.dialog.dismiss();
        }
    }

    /**
     * 领取优惠券
     */
    private void requestCoupon() {
        try {
            // giftInfo may arrive as a nested object or as a JSON-encoded string. If it is
            // missing, the empty string fails to parse, and the JSONException is logged below.
            JSONObject giftInfo = this.data.optJSONObject("giftInfo");
            if (giftInfo == null) {
                giftInfo = new JSONObject(this.data.optString("giftInfo"));
            }

            JSONArray giftList = giftInfo.optJSONArray("gift_list");
            // A missing gift_list throws and is logged by the catch. Only the first gift in the
            // list is requested.
            if (giftList.length() > 0) {
                JSONObject giftItem = giftList.getJSONObject(0);
                DialogTipManager.requestGift(giftItem.optString("gift_type"), giftItem.optString("gift_amount"), giftItem.optString("gift_key"));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
