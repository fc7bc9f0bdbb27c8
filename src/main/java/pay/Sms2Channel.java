package pay;

import android.os.Bundle;
import android.os.Message;

import com.torbedor.iReader.app.APP;

import org.json.JSONObject;

import fee.FeeSMS;

/**
 * Pays by a premium SMS: Number is the service number and Content the order text. The page that
 * is open sends it (message 606) and reports 601 or 602.
 */
public class Sms2Channel extends PayBase {
    private String number;
    private String content;

    @Override
    public boolean parse(JSONObject json) {
        number = json.optString("Number");
        content = json.optString("Content");
        return number.length() > 0 && content.length() > 0;
    }

    @Override
    public void pay() {
        Message msg = new Message();
        msg.what = 606;
        Bundle data = new Bundle();
        data.putSerializable("feeSMS", new FeeSMS(number, content, source));
        msg.setData(data);
        APP.sendMessage(msg);
    }
}
