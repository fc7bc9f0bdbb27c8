package http;

import com.torbedor.net.OnHttpsEventListener;

import java.util.Map;

/**
 * A GET with headers, reported to the listener as HttpsClient reports it (5 body, 0 failure).
 */
public class HttpGetClient {
    private final HttpsClient client;

    public HttpGetClient(OnHttpsEventListener listener) {
        this.client = new HttpsClient(listener);
    }

    public void get(String url, Map<String, String> headers) {
        client.sendGet(url, headers);
    }
}
