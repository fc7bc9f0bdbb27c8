package pay;

import com.torbedor.iReader.app.APP;

import org.json.JSONObject;

/**
 * Pays through the UnionPay SDK, which this build does not hold: the channel's trade number (tn)
 * is read, and paying reports failure (message 602, source 2).
 */
public class UnionPayChannel extends PayBase {
    private final String channel;
    private String tradeNumber;

    public UnionPayChannel(String channel) {
        this.channel = channel;
        source = 2;
    }

    @Override
    public boolean parse(JSONObject json) {
        tradeNumber = json == null ? "" : json.optString("tn");
        return tradeNumber.length() > 0;
    }

    @Override
    public void pay() {
        APP.sendMessage(602, source, 0);
    }
}
