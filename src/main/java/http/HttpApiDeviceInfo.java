package http;

import com.torbedor.iReader.app.Device;
import com.torbedor.net.DeviceInfoProvider;

/**
 * Supplies the app's device code to the network layer.
 */
class HttpApiDeviceInfo implements DeviceInfoProvider {

    final HttpApiClient client;

    HttpApiDeviceInfo(HttpApiClient httpApiClient) {
        this.client = httpApiClient;
    }

    @Override
    public int getDeviceCode() {
        return Device.getDeviceCode();
    }
}
