package http;

import com.torbedor.iReader.app.Device;
import com.torbedor.net.DeviceInfoProvider;

/**
 * Supplies the app's device code to the network layer.
 */
class HttpsApiDeviceInfo implements DeviceInfoProvider {
    final HttpsApiClient client;

    HttpsApiDeviceInfo(HttpsApiClient httpsApiClient) {
        this.client = httpsApiClient;
    }

    @Override
    public int getDeviceCode() {
        return Device.getDeviceCode();
    }
}
