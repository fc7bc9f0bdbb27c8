/*
 * Collects device, screen, SIM and network facts into static fields and turns them into request
 * parameters and numeric network codes. init fills the fields in a fixed order: build properties,
 * then telephony and screen metrics, then the channel property and the network type, and last the
 * cached query string that getCommonParams returns. Each value read by buildCommonParams and
 * getCommonParamsMap is one of these static fields, so callers should run init before asking for
 * parameters. Screen queries recompute the metrics lazily when the cached width or height is still
 * zero. Network helpers pack carrier class, telephony type and APN code into one decimal number
 * that getNetGeneration unpacks again.
 */
package com.torbedor.iReader.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.internal.bm_2;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.LOG;
import logging.ErrorLogger;
import app.image.AppPackageUtil;
import deviceid.DeviceIdStore;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfor {

    /**
     * Size buckets produced by getScreenSize from the whole-inch screen diagonal.
     */
    public enum ScreenSize {
        THREE, FOUR, FIVE, SIX, SEVEN, TEN
    }

    public enum ScreenType {
        PHONE, PAD, TV;

        /**
         * Buckets a whole-inch diagonal: 1 to 6 gives PHONE, 7 to 14 gives PAD, and both 15 or
         * more and any value of 0 or below give TV.
         */
        public static ScreenType fromInch(int inch) {
            if (inch > 0 && inch <= 6)
                return PHONE;
            else if (inch > 6 && inch < 15)
                return PAD;
            else
                return TV;
        }
    }

    /**
     * Codes returned by getApnType; NET_UNAVAILABLE means no active or connected network was
     * found.
     */
    public static final int NET_UNAVAILABLE = -1;
    public static final int NET_STATE_DEFAULT = 1;
    public static final int NET_STATE_2 = 2;
    public static final int NET_STATE_3 = 3;
    public static final int NET_STATE_4 = 4;
    public static final int NET_WIFI = 3;

    public static final int NET_CMWAP = 0;
    public static final int NET_CMNET = 1;
    public static final int NET_UNIWAP = 2;

    public static String brand;
    public static String model;
    public static String osVersion;

    public static ScreenType screenType;

    public static int sdkVersion;
    /**
     * Last network code stored by init or setNetType; stays -1 until one of them runs.
     */
    private static int netType = -1;

    /**
     * Once initDisplayMetrics has run, screenWidth holds the shorter display edge and screenHeight
     * the longer one, whatever the orientation.
     */
    private static int screenWidth;
    private static int screenHeight;
    private static int screenInch;
    private static float screenInches;
    private static float dpi;
    /**
     * Cached once set; getScreenSizeLevel computes it only while it is null.
     */
    private static String screenSizeLevel;

    private static String androidId;
    private static String simCode;
    private static String channel = "";
    /**
     * Query string built once by buildCommonParams and reused until it is rebuilt.
     */
    private static String commonParams;
    private static boolean initialized;
    private static String packageName;
    private static String ireaderId;

    private static String subscriberId;
    private static String simSerialNumber;

    private static String buildDisplay;

    private static int networkType;
    private static final int ZERO = 0;
    private static final int DEFAULT_NET_CODE = 99;
    private static final int NET_MULTIPLIER = 100;

    static String imsi;

    /**
     * Runs again only if a previous run left the width or height at zero. Any exception is logged
     * and the class is still marked initialized, so later calls with nonzero dimensions skip the
     * work.
     */
    synchronized public static void init(Context context) {
        try {
            if (initialized && screenWidth != ZERO && screenHeight != ZERO) return;

            packageName = context.getPackageName();
            if (TextUtils.isEmpty(packageName))
                packageName = "";

            // Build info and telephony go first because ensureCommonParams reads model, osVersion,
            // simCode and androidId from them.
            initBuildInfo();
            initTelephony(context);
            getIreaderId(context);
            initChannel();
            netType = getApnType(context);
            ensureCommonParams(context);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        initialized = true;
    }

    /**
     * Returns the cached string, so network or SIM changes after the first build are not reflected
     * unless buildCommonParams is called again.
     */
    synchronized public static String getCommonParams(Context context) {
        return ensureCommonParams(context);
    }

    /**
     * In multi-window mode the width comes from the current activity's resources, so it reflects
     * the window; otherwise it is the cached shorter screen edge, not the width in the current
     * orientation.
     */
    public static int DisplayWidth() {
        if (APP.isInMultiWindow()) {
            DisplayMetrics dm = APP.getCurrActivity() instanceof ActivityBase ?
                    ((ActivityBase) APP.getCurrActivity()).getActivityResources().getDisplayMetrics() :
                    APP.getCurrActivity().getResources().getDisplayMetrics();
            return dm.widthPixels;
        } else {
            if (screenWidth == 0)
                initDisplayMetrics();
            return screenWidth;
        }
    }

    /**
     * Unlike the no-argument form, this returns the width in the context's current orientation and
     * is never cached.
     */
    public static int DisplayWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int DisplayHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Mirrors DisplayWidth(): the window height in multi-window mode, otherwise the cached longer
     * screen edge.
     */
    public static int DisplayHeight() {
        if (APP.isInMultiWindow()) {
            DisplayMetrics dm = APP.getCurrActivity() instanceof ActivityBase ?
                    ((ActivityBase) APP.getCurrActivity()).getActivityResources().getDisplayMetrics() :
                    APP.getCurrActivity().getResources().getDisplayMetrics();
            return dm.heightPixels;
        } else {
            if (screenHeight == 0)
                initDisplayMetrics();
            return screenHeight;
        }
    }

    /**
     * Uses the truncated diagonal; for example 4.69 inches is stored as 4 and gives FOUR, 6 or 7
     * gives SEVEN, and 8 or more gives TEN.
     */
    public static ScreenSize getScreenSize() {
        if (screenInch < 4)
            return ScreenSize.THREE;
        else if (screenInch < 5)
            return ScreenSize.FOUR;
        else if (screenInch < 6)
            return ScreenSize.FIVE;
        else if (screenInch < 8)
            return ScreenSize.SEVEN;
        else
            return ScreenSize.TEN;
    }

    public static float getScreenInches() {
        return screenInches;
    }

    public static float getDpi() {
        return dpi;
    }

    public static int getNetType(Context context) {
        if (context == null)
            return NET_UNAVAILABLE;
        return getApnType(context);
    }

    /**
     * Packs carrier class, telephony type and APN code into one number. For example, class 3, type
     * 13 and APN code 3 give (3 * 100 + 13) * 100 + 3 = 31303. Any throwable leaves the result at
     * 99.
     */
    public static int getNetTypeCode(Context context) {
        int ret = DEFAULT_NET_CODE;
        try {
            ret = getCarrierNetworkCode(context) * NET_MULTIPLIER + getNetworkCode(context);
        } catch (Throwable e) {
        }

        return ret;
    }

    private static int getNetworkCode(Context context) {
        int ret = DEFAULT_NET_CODE;
        if (context == null)
            return ret;
        int netCode = getApnType(context);
        // getApnType uses NET_UNAVAILABLE for no network; here that becomes 99.
        if (netCode != NET_UNAVAILABLE) {
            ret = netCode;
        }
        return ret;
    }

    // Encodes the telephony network as networkClass * 100 + networkType
    private static int getCarrierNetworkCode(Context context) {
        // Returns 0 when no context, no TelephonyManager or an unknown network type is found, so
        // the packed code then reduces to the APN code alone.
        int ret = ZERO;
        if (context == null) {
            return ret;
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return ret;
        }
        int status = manager.getNetworkType();
        if (status != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            int networkClass = ZERO;
            // getNetworkClass is looked up by reflection; if the lookup or call fails the class
            // stays 0 and only the raw type is encoded.
            try {
                Class clazz = manager.getClass();
                networkClass = (Integer) clazz.getDeclaredMethod("getNetworkClass", int.class)
                        .invoke(manager, status);
            } catch (Exception e) {
            }
            ret = networkClass * NET_MULTIPLIER + status;
        }
        return ret;
    }

    /**
     * Does not query the system; it returns whatever init or setNetType last stored.
     */
    public static int getNetTypeCached(Context context) {
        return context == null ? -1 : netType;
    }

    public static void setNetType(int type) {
        netType = type;
    }

    /**
     * Classifies the active network as Wi-Fi, as a mobile APN name mapped to a small code, or as
     * unavailable. A failure while reading the active network returns NET_STATE_DEFAULT instead of
     * NET_UNAVAILABLE.
     */
    public static int getApnType(Context context) {
        if (context == null) return NET_UNAVAILABLE;
        ConnectivityManager connectionManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        try {
            networkInfo = connectionManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return NET_UNAVAILABLE;
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
            return NET_STATE_DEFAULT;
        }
        int netType = NET_STATE_DEFAULT;
        // A connected network that is neither Wi-Fi nor mobile keeps NET_STATE_DEFAULT.
        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = NET_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String mNetType = networkInfo.getExtraInfo();
                // A mobile network without an APN name is reported as NET_STATE_DEFAULT.
                if (TextUtils.isEmpty(mNetType)) {
                    return netType;
                }
                // APN names are compared in lower case, so "CMNET" and "cmnet" both map to
                // NET_CMNET.
                mNetType = mNetType.toLowerCase();
                if (mNetType.equals("cmwap")) {
                    netType = NET_CMWAP;
                } else if (mNetType.equals("cmnet")) {
                    netType = NET_CMNET;
                } else if (mNetType.equals("3gwap")) {
                    netType = 4;
                } else if (mNetType.equals("3gnet")) {
                    netType = 5;
                } else if (mNetType.equals("uniwap")) {
                    netType = NET_UNIWAP;
                } else if (mNetType.equals("uninet")) {
                    netType = 8;
                } else if (mNetType.equals("ctwap")) {
                    netType = 9;
                } else if (mNetType.equals("ctnet") || mNetType.equals("#777")) {
                    netType = 10;
                } else {
                    netType = NET_STATE_DEFAULT;
                }
            }
        } else {
            // The active network is not connected, so every network is scanned, and the first
            // connected mobile one decides the code. Connected Wi-Fi entries are passed over in
            // this scan.
            NetworkInfo[] netInfos = connectionManager.getAllNetworkInfo();
            if (netInfos == null)
                return NET_UNAVAILABLE;
            for (int i = 0; i < netInfos.length; ++i) {
                if (netInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                    if (netInfos[i].getType() == ConnectivityManager.TYPE_MOBILE) {
                        String extraInfo = netInfos[i].getExtraInfo();
                        if (TextUtils.isEmpty(extraInfo)) {
                            return NET_STATE_DEFAULT;
                        }
                        extraInfo = extraInfo.toLowerCase();
                        if (extraInfo.equals("cmwap")) {
                            netType = NET_CMWAP;
                        } else if (extraInfo.equals("cmnet")) {
                            netType = NET_CMNET;
                        } else if (extraInfo.equals("3gwap")) {
                            netType = 4;
                        } else if (extraInfo.equals("3gnet")) {
                            netType = 5;
                        } else if (extraInfo.equals("uniwap")) {
                            netType = NET_UNIWAP;
                        } else if (extraInfo.equals("uninet")) {
                            netType = 8;
                        } else if (extraInfo.equals("ctwap")) {
                            netType = 9;
                        } else if (extraInfo.equals("ctnet") || extraInfo.equals("#777")) {
                            netType = 10;
                        } else {
                            netType = NET_STATE_DEFAULT;
                        }
                        return netType;
                    }
                }
            }
            // No connected mobile network was found in the scan.
            return NET_UNAVAILABLE;
        }
        return netType;
    }

    /**
     * Returns the Android ID with its digits turned into letters; a null ID gives an empty string.
     */
    public static String getEncodedAndroidId() {
        return shiftDigits(androidId);
    }

    public static String getPackageName() {
        return packageName;
    }

    /**
     * Computed once from the app's version name and then cached for the process.
     */
    public static String getIreaderId(Context context) {
        if (!TextUtils.isEmpty(ireaderId)) {
            return ireaderId;
        }
        ireaderId = "ireader_" + AppPackageUtil.getCurrentVersionName(context);
        return ireaderId;
    }

    public static String getImsi() {
        return imsi;
    }

    /**
     * A null Android ID is returned unchanged rather than hashed.
     */
    public static String getAndroidIdHash() {
        return androidId != null ? bm_2.a(androidId.getBytes()) : androidId;
    }

    private static void initBuildInfo() {
        brand = Build.BRAND;
        model = Build.MODEL;

        osVersion = Build.VERSION.RELEASE;
        buildDisplay = Build.DISPLAY;
        // The display string is cut to its first 32 characters.
        if ((buildDisplay != null) && (buildDisplay.length() > 32)) {
            buildDisplay = buildDisplay.substring(0, 32);
        }
        String strSdkVersion = Build.VERSION.SDK;
        // Build.VERSION.SDK is a string, so it is parsed; a non-numeric value would throw and be
        // caught by init.
        sdkVersion = Integer.valueOf(strSdkVersion);
    }

    private static void initTelephony(Context context) {
        if (context == null) return;
        ireaderId = getIreaderId(context);

        // The raw display size is stored first, but initDisplayMetrics below overwrites both
        // fields with the shorter and longer edges.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && wm.getDefaultDisplay() != null) {
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        }
        initDisplayMetrics();

        // simCode stays "2" when the SIM is not ready or no operator is reported.
        simCode = "2";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Activity.TELEPHONY_SERVICE);
        if (tm != null) {
            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                String operator = tm.getSimOperator();
                if (operator.length() > 0) {
                    // Known operator codes collapse to "0", "1" or "3"; any other operator code is
                    // stored as is.
                    if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                        simCode = "0";
                    } else if (operator.equals("46001")) {
                        simCode = "1";
                    } else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
                        simCode = "3";
                    } else {
                        simCode = operator;
                    }
                }
            }

            // Only read when a TelephonyManager exists, so androidId stays null without one.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            try {
                // Subscriber ID and SIM serial are read only when READ_PHONE_STATE is granted;
                // otherwise they keep their earlier values.
                if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED) {

                    subscriberId = tm.getSubscriberId();
                    simSerialNumber = tm.getSimSerialNumber();
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            // Trims the serial while leaving a null serial as null.
            simSerialNumber = simSerialNumber == null ? simSerialNumber : simSerialNumber.trim();
            networkType = tm.getNetworkType();
            // The loader is created and started only on the path where a TelephonyManager exists.
            DeviceInfoLoader deviceInfoLoader = new DeviceInfoLoader(context);
            deviceInfoLoader.start();
        }
    }

    /**
     * Reads metrics from the application's resources, so it needs no Activity and can run lazily
     * from any caller.
     */
    private static void initDisplayMetrics() {
        DisplayMetrics dm = IreaderApplication.getInstance().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        screenHeight = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        // ydpi is used only if it lies within 20 percent of densityDpi. For example, with
        // densityDpi 480 the range is 384 to 576, so a ydpi of 470 is kept; otherwise the bucket
        // density is used.
        if (dm.ydpi > dm.densityDpi * 4 / 5 && dm.ydpi < dm.densityDpi * 6 / 5) {
            dpi = dm.ydpi;
        } else {
            dpi = dm.densityDpi;
        }
        // Diagonal in inches: for 1080 by 1920 pixels the diagonal is about 2202.9 pixels, and
        // 2202.9 / 470 is about 4.69. That gives screenInch 4 and the PHONE type.
        screenInches = (float) (Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2)) / dpi);
        screenInch = (int) screenInches;
        LOG.I("LOG", "initDisplayMetrics ScreenInch:" + screenInch + "," + screenInches + " mScreenWidth:"
                + screenWidth + " mScreenHeight:" + screenHeight);
        screenType = ScreenType.fromInch(screenInch);
        // Because getScreenSizeLevel caches, this only computes a level if none was stored before.
        screenSizeLevel = getScreenSizeLevel();
    }

    private static void initChannel() {
        try {
            // android.os.SystemProperties is reached through reflection; any failure leaves
            // channel empty.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method meth = clz.getDeclaredMethod("get", String.class);
            channel = (String) meth.invoke(clz, "ro.ireader.channel");
        } catch (Exception ex) {
            channel = "";
        }
    }

    private static String ensureCommonParams(Context context) {
        // A zero product means the width or the height was never set, so the metrics are
        // recomputed before any parameters are built.
        if (screenHeight * screenWidth == ZERO)
            initDisplayMetrics();
        // The string is built only once; later calls return the cached copy without rebuilding.
        if (TextUtils.isEmpty(commonParams)) {
            initDisplayMetrics();
            buildCommonParams(context);
        }
        return commonParams;
    }

    /**
     * Builds the query string with fixed keys. Serial and Android ID are digit-shifted, model and
     * OS version are URL-encoded, and p21 is the live packed network code.
     */
    public static void buildCommonParams(Context context) {
        StringBuilder params = new StringBuilder();
        params.append("pc=10");
        params.append("&p2=" + Device.CUSTOMER_ID);
        params.append("&p3=340044");
        params.append("&p4=501644");
        params.append("&p5=" + (TextUtils.isEmpty(screenSizeLevel) ? getScreenSizeLevel() : screenSizeLevel));
        params.append("&p6=" + shiftDigits(simSerialNumber));
        params.append("&p7=" + shiftDigits(androidId));
        params.append("&p9=" + simCode);
        params.append("&p12=" + channel);
        params.append("&p16=" + urlEncode(model));
        params.append("&p21=" + getNetTypeCode(context));
        params.append("&p22=" + urlEncode(osVersion));
        commonParams = params.toString();
    }

    /**
     * Same values as buildCommonParams except the leading pc entry. It is rebuilt on every call
     * and never cached, so p21 reflects the current network.
     */
    public static Map<String, String> getCommonParamsMap(Context ctx) {
        Map<String, String> params = new HashMap<>();
        params.put("p2", Device.CUSTOMER_ID);
        params.put("p3", "340044");
        params.put("p4", "501644");
        params.put("p5", (TextUtils.isEmpty(screenSizeLevel) ? getScreenSizeLevel() : screenSizeLevel));
        params.put("p6", shiftDigits(simSerialNumber));
        params.put("p7", shiftDigits(androidId));
        params.put("p9", simCode);
        params.put("p12", channel);
        params.put("p16", urlEncode(model));

        int netCode = getNetTypeCode(ctx);
        params.put("p21", String.valueOf(netCode));
        params.put("p22", urlEncode(osVersion));

        return params;
    }

    /**
     * Buckets the pixel count. For example 1080 by 1920 is 2,073,600, which is above 1,024,000 and
     * gives "19", while 720 by 1280 is 921,600 and gives "16". The first result is kept, even one
     * computed while the dimensions were still zero.
     */
    public static String getScreenSizeLevel() {
        if (screenSizeLevel == null) {
            int total = screenWidth * screenHeight;
            if (total <= 640 * 480)
                screenSizeLevel = "10";
            else if (total <= 720 * 720)
                screenSizeLevel = "12";
            else if (total <= 1280 * 800)
                screenSizeLevel = "16";
            else
                screenSizeLevel = "19";
        }
        return screenSizeLevel;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getDeviceId() {
        return androidId;
    }

    public static String getSimType() {
        return simCode;
    }

    /**
     * Uses the current display size and the heap limit: the result is true when width * height *
     * 28 bytes is more than half of maxMemory. The product is computed in int before it is
     * compared with the long.
     */
    public static boolean hasEnoughMemoryForScreen(Context context) {
        long max = Runtime.getRuntime().maxMemory();
        WindowManager wm = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        return (width * height * 7 * 4 > max / 2);
    }

    public static boolean isSimReady(Context context) {
        boolean simReady = true;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            simReady = false;
        }
        return simReady;
    }

    /**
     * A null input makes URLEncoder throw NullPointerException, which is caught, so null comes
     * back unchanged.
     */
    private static String urlEncode(String st) {
        try {
            return URLEncoder.encode(st, "utf-8");
        } catch (UnsupportedEncodingException ignore) {
        } catch (NullPointerException ignore) {
        }
        return st;
    }

    // Replaces the digits '0'-'9' with the letters 'A'-'J'
    private static String shiftDigits(String s) {
        // For example "305" becomes "DAF"; characters other than digits are copied as they are.
        if (s == null)
            return "";
        final int len = s.length();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; ++i) {
            char c = s.charAt(i);
            if (c >= 48 && c <= 57) {
                c += 17;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Compares the usable display size with the real size found through reflection. In portrait
     * only the heights are compared; in landscape both must match for the result to be false.
     * Failure to read the real size counts as having soft keys.
     */
    public static boolean hasSoftKeys(Context context) {
        boolean hasSoftwareKeys = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int displayWidth;
            int displayHeight;
            displayHeight = d.getHeight();
            displayWidth = d.getWidth();
            try {
                Method getRawH = Display.class.getMethod("getRealSize", new Class[]{Point.class});
                Point realSize = new Point();
                getRawH.setAccessible(true);
                getRawH.invoke(d, realSize);
                int realWidth = realSize.x;
                int realHeight = realSize.y;
                if (displayHeight > displayWidth) {
                    if (realHeight == displayHeight) {
                        return false;
                    }
                } else {
                    if (realWidth == displayWidth && realHeight == displayHeight) {
                        return false;
                    }
                }
                hasSoftwareKeys = true;
            } catch (Exception e) {
                ErrorLogger.log(e);
                hasSoftwareKeys = true;
            }
        }
        return hasSoftwareKeys;
    }

    public static final float displayDensity(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * The bar size is the gap between the real and usable size along the long axis: the height in
     * portrait and the width in landscape. It stays 0 if the real metrics cannot be read.
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (activity == null)
            return 0;

        int navigationHeight = 0;
        Display d = activity.getWindowManager().getDefaultDisplay();
        int displayHeight;
        int displayWidth;
        displayHeight = d.getHeight();
        displayWidth = d.getWidth();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method mGetRawH = c.getMethod("getRealMetrics", DisplayMetrics.class);
            mGetRawH.invoke(d, realDisplayMetrics);

            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;

            if (displayHeight > displayWidth) {
                navigationHeight = realHeight - displayHeight;
            } else {
                navigationHeight = realWidth - displayWidth;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return navigationHeight;
    }

    /**
     * Starts as true on KitKat and later. It becomes false in landscape, or in portrait when the
     * real and usable heights match. If reflection fails the true result is kept.
     */
    public static boolean isCanImmersive(Context context) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = true;
            Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int displayHeight = d.getHeight();
            int displayWidth = d.getWidth();
            try {
                Method getRawH = Display.class.getMethod("getRealSize", Point.class);
                Point realSizePoint = new Point();
                getRawH.setAccessible(true);
                getRawH.invoke(d, realSizePoint);

                int realHeight = realSizePoint.y;
                int realWidth = realSizePoint.x;

                if (displayHeight > displayWidth) {
                    if (realHeight == displayHeight)
                        result = false;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return result;
    }

    /**
     * Unpacks getNetTypeCode. The last two digits are the APN code, the next two the telephony
     * type, and the next two the network class. For example 1301 gives APN code 1, type 13 and
     * class 0, so the class checks fail and type LTE gives 4. Wi-Fi gives 1, and an unknown code
     * of 99 gives -1.
     */
    public static int getNetGeneration() {
        int gen = -1;
        int netTypeCode = getNetTypeCode(APP.getAppContext());
        int mNetworkType = netTypeCode % NET_MULTIPLIER;
        int group = netTypeCode / NET_MULTIPLIER % NET_MULTIPLIER;
        int carrier = netTypeCode / NET_MULTIPLIER / NET_MULTIPLIER % NET_MULTIPLIER;
        // 99 is the packed code's marker for no network, which leaves gen at -1.
        if (mNetworkType != DEFAULT_NET_CODE) {
            if (mNetworkType == NET_WIFI) {
                gen = 1;
            } else if (carrier == 3) {
                gen = 4;
            } else if (carrier == 2) {
                gen = 3;
            } else if (carrier == 1) {
                gen = 2;
            } else {
                switch (group) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        gen = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        gen = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        gen = 4;
                        break;
                    default:
                        // Neither class nor telephony type matched, so the APN code from
                        // getApnType decides.
                        switch (mNetworkType) {
                            case 0:
                            case 1:
                            case 2:
                            case 8:
                            case 9:
                            case 10:
                                gen = 2;
                                break;

                            case 4:
                            case 5:
                                gen = 3;
                                break;

                            default:
                                if (carrier != 0 && group != 0) {
                                    gen = 3;
                                }
                                break;
                        }
                        break;
                }
            }
        }
        return gen;
    }

    /**
     * Filled once by getUniqueId from DeviceIdStore; it stays null until a store read returns a
     * non-empty ID.
     */
    private static String uniqueId;
    static final Object lock = new Object();

    /**
     * An empty or missing stored ID is not cached, so a later call with a context tries the store
     * again.
     */
    synchronized public static String getUniqueId(Context context) {
        if (uniqueId != null)
            return uniqueId;

        if (context != null) {
            uniqueId = readUniqueIdFromStore(context);
        }
        return uniqueId;
    }

    /**
     * Falls back to a fixed all-f string when no stored ID is available.
     */
    public static String getDeviceIdOrDefault(Context context) {
        String deviceID = getUniqueId(context);
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = "ffffffffffffffffffffffff";
        }
        return deviceID;
    }

    private static String readUniqueIdFromStore(Context context) {
        if (context != null) {
            // Guards the store read with its own lock object, separate from the class-level lock
            // that getUniqueId holds.
            synchronized (lock) {
                String id = DeviceIdStore.getInstance(context).readId();
                if (!TextUtils.isEmpty(id)) {
                    // Only a single trailing newline is stripped; other whitespace is kept.
                    if (id.endsWith("\n")) {
                        id = id.substring(0, id.length() - 1);
                    }
                    return id;
                }
            }
        }
        return null;
    }
}
