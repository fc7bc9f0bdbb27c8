/*
 * Holds the constants used for payment: a package name, a pay intent action, a success action and
 * the result code string. It also has a helper that cuts one braced value out of a result string.
 */
package com.torbedor.iReader.online.ui;

import android.app.Activity;

/**
 * Alipay payment constants and helpers.
 */
public class AlipayPayHelper {

    public static final String alipayPackage = "com.alipay.mobilepay.android";
    public static final String alipayAppAction = "com.alipay.android.app.pay";
    public static final String successAction = "com.alipay.android.app.pay.ACTION_PAY_SUCCESS";
    public static final String successCode = "9000";

    private int payRequestCode;
    private int payResultCode;

    public AlipayPayHelper() {
    }

    public void startPay(Activity activity, String orderInfo, int requestCode, int resultCode) {
    }

    /**
     * Returns the text between "key={" and the first "}" in the data.
     */
    private String extractField(String data, String key) {
        // Worked example: key "k" and data "k={42};m={x}" give marker "k={" and start 0+3=3. The
        // end is the first "}" in the whole string, index 5, so the result is "42".
        String marker = key + "={";
        int start = data.indexOf(marker) + marker.length();
        int end = data.indexOf("}");
        return data.substring(start, end);
    }
}
