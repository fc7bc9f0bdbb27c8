package http;

import com.torbedor.net.DeviceInfoProvider;
import com.torbedor.net.HttpLogger;
import com.torbedor.net.HttpsApiBase;

/**
 * Supplies HttpsApiBase with the app logger and the device code provider.
 */
public class HttpsApiClient extends HttpsApiBase {

    @Override
    protected HttpLogger createLogger() {
        return new HttpsApiLogger(this);
    }

    @Override
    protected DeviceInfoProvider createDeviceInfoProvider() {
        return new HttpsApiDeviceInfo(this);
    }
}
