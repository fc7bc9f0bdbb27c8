package imsi;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads the SIM's subscriber id (IMSI); null when there is no SIM or the app may not read it.
 */
public class ImsiProvider {

    private final Context context;

    private ImsiProvider(Context context) {
        this.context = context;
    }

    public static ImsiProvider create(Context context) {
        return new ImsiProvider(context);
    }

    public String fetch() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm == null ? null : tm.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
