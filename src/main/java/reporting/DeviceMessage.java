/*
 * Sends the account and app identity as message id 1. The constructor snapshots the values from
 * Account and DeviceInfor, and getBodyBytes turns them into the JSON body that MessageItem wraps.
 */
package reporting;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.DeviceInfor;

import logging.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceMessage extends MessageItem {

    private String userId;
    private String deviceId;
    private String appVersion;

    /**
     * The values are read once at construction, so later account changes are not reflected in this
     * instance.
     */
    public DeviceMessage() {
        setMsgId(1);
        // deviceId takes the account's user id and userId takes its user name.
        setDeviceId(Account.getInstance().getUserId());
        setUserId(Account.getInstance().getUserName());
        setAppVersion(DeviceInfor.getIreaderId(IreaderApplication.getInstance()));
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public byte[] getBodyBytes() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dev_id", deviceId);
            jsonObject.put("userId", userId);
            jsonObject.put("appVer", appVersion);
        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }
        return jsonObject.toString().getBytes();
    }

}
