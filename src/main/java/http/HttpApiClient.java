package http;

import com.torbedor.net.DeviceInfoProvider;
import com.torbedor.net.HttpLogger;
import com.torbedor.net.HttpTask;

/**
 * Supplies HttpTask with the app logger and the device code provider.
 */
public class HttpApiClient extends HttpTask {

    @Override
    protected HttpLogger createLogger() {
        return new HttpApiLogger(this);
    }

    @Override
    protected DeviceInfoProvider createDeviceInfoProvider() {
        return new HttpApiDeviceInfo(this);
    }
}
