package fee;

import android.telephony.SmsManager;

import com.torbedor.iReader.app.APP;

import java.io.Serializable;

import logging.ErrorLogger;

/**
 * One pay SMS: send() sends the order text to the service number and reports message 601 (sent)
 * or 602 (failed) with the order's source.
 */
public class FeeSMS implements Serializable {
    private final String number;
    private final String content;
    private final int source;

    public FeeSMS(String number, String content, int source) {
        this.number = number;
        this.content = content;
        this.source = source;
    }

    public void send() {
        try {
            SmsManager.getDefault().sendTextMessage(number, null, content, null, null);
            APP.sendMessage(601, source, 0);
        } catch (Exception e) {
            ErrorLogger.log(e);
            APP.sendMessage(602, source, 0);
        }
    }
}
