package pay;

import com.torbedor.iReader.app.APP;

import org.json.JSONObject;

import app.share.WeixinApi;
import fee.FeeWX;

/**
 * Pays with WeChat Pay: ReturnUrl is the page loaded once WeChat answers (FeeWX.returnUrl). The
 * WeChat app must be installed; otherwise paying reports failure (message 602).
 */
public class WeixinPayChannel extends PayBase {
    private String returnUrl;

    @Override
    public boolean parse(JSONObject json) {
        returnUrl = json.optString("ReturnUrl");
        return json.optString("prepayid").length() > 0;
    }

    @Override
    public void pay() {
        if (!WeixinApi.isWeixinAppInstalled(APP.getAppContext(), null)) {
            APP.sendMessage(602, source, 0);
            return;
        }
        FeeWX.returnUrl = returnUrl;
        APP.sendEmptyMessage(626);
    }
}
