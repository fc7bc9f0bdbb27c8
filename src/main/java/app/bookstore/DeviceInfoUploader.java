package app.bookstore;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Hands the page a store item was opened from ("PrePageInfo", e.g. "pp:channel_pt:banner_pi:12")
 * on to the page it opens, which sends it along with its first request.
 */
public class DeviceInfoUploader {
    /** Only a non-empty value is put, so the target's default ("" or null) stays otherwise. */
    public static void attachPrePageInfo(Bundle args, String prePageInfo) {
        if (args != null && !TextUtils.isEmpty(prePageInfo)) {
            args.putString("PrePageInfo", prePageInfo);
        }
    }
}
