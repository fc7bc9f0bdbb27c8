package http;

import com.torbedor.net.TrustAllManager;

/**
 * The trust manager of HttpsClient's lenient socket factory.
 */
class SslTrustManager extends TrustAllManager {
    SslTrustManager(Object socketFactory, HttpsClient client) {
        super(client);
    }
}
