package http;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpLogger;

/**
 * Forwards transport log lines to the app LOG at info and error level.
 */
class HttpsClientLogger implements HttpLogger {

    final HttpsClient client;

    HttpsClientLogger(HttpsClient httpsClient) {
        this.client = httpsClient;
    }

    @Override
    public void info(String tag, String msg) {
        LOG.I(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        LOG.E(tag, msg);
    }

}
