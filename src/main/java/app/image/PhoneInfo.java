/*
 * Reads SIM and network details from the TelephonyManager. The manager is obtained once and cached
 * in a static field shared by every method. Each getter checks that manager for null first and
 * returns a fallback such as an empty string, an UNKNOWN or NONE constant, or false.
 */
package app.image;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.torbedor.iReader.tools.LOG;

public class PhoneInfo {
    private static TelephonyManager telephonyManager;

    private PhoneInfo() {
    }

    private static TelephonyManager getTelephonyManager(Context ctx) {
        // The manager comes from the first context passed in, and once the field is set, later
        // contexts are not used. A null result from getSystemService leaves the field null, so the
        // next call tries again.
        if (telephonyManager == null) {
            synchronized (PhoneInfo.class) {
                telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            }
        }
        return telephonyManager;
    }

    /**
     * 判断SIM卡是否已经准备好
     */
    public final static boolean isSimReady(Context ctx) {
        TelephonyManager tm = getTelephonyManager(ctx);
        // The SIM counts as ready only for SIM_STATE_READY. A missing manager and every other
        // state give false.
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return false;
        } else {
            return true;
        }
    }

    public final static String getDeviceId(Context ctx) {
        TelephonyManager tm = getTelephonyManager(ctx);
        String s = tm == null ? "" : tm.getDeviceId();

        // An empty or null ID is returned as "".
        return StringUtils.isEmpty(s) ? "" : s;
    }

    /**
     * Returns the service provider name of the SIM.
     */
    public final static String getSimOperatorName(Context ctx) {
        TelephonyManager tm = getTelephonyManager(ctx);
        return tm == null ? "" : tm.getSimOperatorName();
    }

    /**
     * Returns the numeric name (MCC+MNC) of the SIM provider.
     */
    public final static String getSimOperator(Context ctx) {
        TelephonyManager tm = getTelephonyManager(ctx);
        return tm == null ? "" : tm.getSimOperator();
    }

    /**
     * Only when sim is ready, return operator. otherwise return empty.
     */
    public final static String getReadySimOperator(Context ctx) {
        // When the SIM is not ready, this returns "" without querying the operator.
        if (isSimReady(ctx)) {
            return getSimOperator(ctx);
        } else {
            return "";
        }
    }

    public final static int getNetworkType(Context ctx) {
        TelephonyManager tm = getTelephonyManager(ctx);
        int type = tm == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : tm.getNetworkType();
        // Each call logs the network type code.
        LOG.I("LOG", "type:" + type);
        return type;
    }

    public final static int getPhoneType(Context ctx) {
        TelephonyManager tm = getTelephonyManager(ctx);
        return tm == null ? TelephonyManager.PHONE_TYPE_NONE : tm.getPhoneType();
    }

    public final static String getSimSerialNumber(Context ctx) {
        TelephonyManager tm = getTelephonyManager(ctx);
        return tm == null ? "" : tm.getSimSerialNumber();
    }

    public final static String getSubscriberId(Context ctx) {
        TelephonyManager tm = getTelephonyManager(ctx);
        return tm == null ? "" : tm.getSubscriberId();
    }

    public final static int getSimState(Context ctx) {
        TelephonyManager tm = getTelephonyManager(ctx);
        return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
    }

    public final static boolean isSimAbsent(Context ctx) {
        TelephonyManager tm = getTelephonyManager(ctx);
        // A missing manager gives false, so an unknown SIM state does not count as absent.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT;
    }
}
