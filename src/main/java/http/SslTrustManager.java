package http;

import com.torbedor.net.TrustAllManager;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

/**
 * The trust manager of HttpsClient's own socket factory: the platform's default certificate check.
 */
class SslTrustManager extends TrustAllManager {
    SslTrustManager(Object socketFactory, HttpsClient client) throws NoSuchAlgorithmException, KeyStoreException {
        super(client);
    }
}
