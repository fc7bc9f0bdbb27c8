package imageload;

import android.content.Context;

import com.torbedor.iReader.app.DeviceInfor;

/**
 * When lists may load cover images while they scroll: 3 always (Wi-Fi), 2 except while flung
 * (mobile network), 1 only when the list rests (no network, images come from the cache).
 */
public class ImageLoadPolicy {

    public static int getMode(Context context) {
        int net = DeviceInfor.getNetType(context);
        if (net == DeviceInfor.NET_WIFI) {
            return 3;
        }
        return net == DeviceInfor.NET_UNAVAILABLE ? 1 : 2;
    }
}
