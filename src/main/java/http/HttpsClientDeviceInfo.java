package http;

import com.torbedor.iReader.app.Device;
import com.torbedor.net.DeviceInfoProvider;

/**
 * Supplies the app's device code to the network layer.
 */
class HttpsClientDeviceInfo implements DeviceInfoProvider {
    final HttpsClient client;
    HttpsClientDeviceInfo(HttpsClient httpsClient) {
        this.client = httpsClient;
    }
    @Override
    public int getDeviceCode() {
        return Device.getDeviceCode();
    }
}
