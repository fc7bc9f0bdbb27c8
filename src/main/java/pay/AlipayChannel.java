package pay;

import com.torbedor.iReader.app.APP;

import org.json.JSONObject;

/**
 * Pays with Alipay: OrderInfo is the signed order. A web order (an http URL) is paid in the Alipay
 * H5 page (message 617), any other through the Alipay app service (message 616).
 */
public class AlipayChannel extends PayBase {
    private String orderInfo;

    @Override
    public boolean parse(JSONObject json) {
        orderInfo = json.optString("OrderInfo");
        return orderInfo.length() > 0;
    }

    @Override
    public void pay() {
        APP.sendMessageWithObj(orderInfo.startsWith("http") ? 617 : 616, orderInfo);
    }
}
