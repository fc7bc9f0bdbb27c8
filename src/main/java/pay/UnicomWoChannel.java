package pay;

import com.torbedor.iReader.app.APP;

import org.json.JSONObject;

/**
 * Pays through the Unicom Wo store SDK, which this build does not hold: an order with its
 * OrderId is read, and paying reports failure (message 602).
 */
public class UnicomWoChannel extends PayBase {
    private String orderId;

    @Override
    public boolean parse(JSONObject json) {
        orderId = json.optString("OrderId");
        return orderId.length() > 0;
    }

    @Override
    public void pay() {
        APP.sendMessage(602, source, 0);
    }
}
