package com.torbedor.iReader.app;

import android.content.Context;

/**
 * The device as the backend sees it: this build's customer (channel) id, the device's common
 * request parameters and the current network type (-1 none, 3 wifi, see DeviceInfor).
 */
public class Device {

    /** The key under which the first customer id is kept, so that later versions report it. */
    public static final String CUSTOMER_ID_KEY = "customer_id";

    public static String CUSTOMER_ID = "1000";

    public static void initDeviceInfor() {
        DeviceInfor.init(IreaderApplication.getInstance());
    }

    public static String getCustomerId() {
        return CUSTOMER_ID;
    }

    public static String getChannelId() {
        return DeviceInfor.getChannel();
    }

    public static String getDeviceId() {
        return DeviceInfor.getDeviceId();
    }

    /** The "p2=...&p3=..." parameters every request to the backend carries. */
    public static String getDeviceParams() {
        return DeviceInfor.getCommonParams(IreaderApplication.getInstance());
    }

    public static int getDeviceCode(Context context) {
        return DeviceInfor.getNetType(context);
    }

    public static int getDeviceCode() {
        return getDeviceCode(IreaderApplication.getInstance());
    }

    public static int getNetType(Context context) {
        return getDeviceCode(context);
    }

    public static int getNetType() {
        return getDeviceCode();
    }

    public static int getCurrentNetType() {
        return getDeviceCode();
    }
}
