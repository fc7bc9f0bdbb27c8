package pay;

import com.torbedor.iReader.app.APP;

import org.json.JSONObject;

/**
 * One payment channel of the web pay pages. parse reads the channel's part of the order JSON and
 * tells whether it can pay; pay starts the payment. source is 1 for orders and 2 for recharges and
 * goes back as the first argument of the result messages (601 paid, 602 failed).
 */
public abstract class PayBase {
    public int source;

    public abstract boolean parse(JSONObject json);

    public abstract void pay();

    public void showProgress(String message) {
        APP.showProgressDialog(message);
    }
}
