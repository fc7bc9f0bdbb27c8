package http;

import android.text.TextUtils;

import com.torbedor.net.BackendHost;
import com.torbedor.net.OnHttpsEventListener;
import com.torbedor.net.DeviceInfoUploader;
import com.torbedor.net.DeviceInfoProvider;
import com.torbedor.net.HttpClientBase;
import com.torbedor.net.HttpLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

import logging.ErrorLogger;

/**
 * Sends GET, file and form requests. Each request runs as a task through
 * DeviceInfoUploader.execute, and its results come back through the listener as event codes.
 */
public final class HttpsClient extends HttpClientBase {
    OnHttpsEventListener listener;
    @Override
    protected HttpLogger createLogger() {
        return new HttpsClientLogger(this);
    }
    @Override
    protected DeviceInfoProvider createDeviceInfoProvider() {
        return new HttpsClientDeviceInfo(this);
    }
    public HttpsClient(OnHttpsEventListener onHttpsEventListener) {
        super(onHttpsEventListener);
        this.listener = onHttpsEventListener;
    }
    public void sendGet(String url, Map<String, String> headers) {
        DeviceInfoUploader.execute(new GetRequestTask(this, BackendHost.rewrite(url), headers));
    }
    public void postFile(String url, String filePath, Map<String, String> params, Map<String, String> headers) {
        DeviceInfoUploader.execute(new PostFileTask(this, BackendHost.rewrite(url), headers, params, filePath));
    }
    public void postForm(String url, Map<String, String> params, Map<String, String> headers) {
        DeviceInfoUploader.execute(new PostFormTask(this, BackendHost.rewrite(url), headers, params));
    }
    class TrustAllSocketFactory extends SSLSocketFactory {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        public TrustAllSocketFactory(KeyStore keyStore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(keyStore);
            this.sslContext.init(null, new TrustManager[]{new SslTrustManager(this, HttpsClient.this)}, null);
        }
        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
            return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }
        @Override
        public Socket createSocket() throws IOException {
            return this.sslContext.getSocketFactory().createSocket();
        }
    }
    /**
     * Entries with an empty key or a null value are skipped. setHeader replaces a header of the
     * same name, so callers can override the Content-Type a task sets before calling this.
     */
    void addHeaders(HttpUriRequest httpUriRequest, Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry entry : headers.entrySet()) {
                if (!TextUtils.isEmpty((CharSequence) entry.getKey()) && entry.getValue() != null) {
                    httpUriRequest.setHeader((String) entry.getKey(), (String) entry.getValue());
                }
            }
        }
    }
    /**
     * The whole body is buffered in memory. It is gunzipped when Content-Encoding contains "gzip"
     * in any case, then decoded with the platform default charset. The stream is closed even on
     * error.
     */
    String readBody(HttpResponse httpResponse) throws IOException {
        HttpEntity entity = httpResponse.getEntity();
        InputStream content = null;
        try {
            content = entity.getContent();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            Header firstHeader = httpResponse.getFirstHeader("Content-Encoding");
            if (!(firstHeader == null || firstHeader.getValue().toLowerCase().indexOf("gzip") <= -1)) {
                content = new GZIPInputStream(content);
            }
            byte[] buffer = new byte[512];
            while (true) {
                int read = content.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            String body = new String(byteArrayOutputStream.toByteArray());
            return body;
        } finally {
            if (content != null) {
                try {
                    content.close();
                } catch (Exception e) {
                }
            }
        }
    }
    // 自有域名使用默认的证书校验
    private boolean isTrustedHost(String host) {
        return !TextUtils.isEmpty(host) && (host.endsWith("alpha-books.example") || host.endsWith("beta-books.example"));
    }

    final HttpClient createHttpClient(String host) {
        DefaultHttpClient defaultHttpClient;
        try {
            // The https scheme uses the default socket factory. Timeouts are set on the same
            // params object later passed to the client, so they still apply.
            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
            BasicHttpParams basicHttpParams = new BasicHttpParams();
            HttpProtocolParams.setVersion(basicHttpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(basicHttpParams, "UTF-8");
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", (SocketFactory) socketFactory, 443));
            ThreadSafeClientConnManager threadSafeClientConnManager = new ThreadSafeClientConnManager(basicHttpParams, schemeRegistry);
            // Connect and read timeouts are 30000 ms each, that is 30 s.
            HttpConnectionParams.setConnectionTimeout(basicHttpParams, 30000);
            HttpConnectionParams.setSoTimeout(basicHttpParams, 30000);
            HttpClientParams.setCookiePolicy(basicHttpParams, CookiePolicy.BROWSER_COMPATIBILITY);
            defaultHttpClient = new DefaultHttpClient(threadSafeClientConnManager, basicHttpParams);
        } catch (Exception e) {
            ErrorLogger.log(e);
            // If setup fails, the fallback client has none of the settings above.
            defaultHttpClient = new DefaultHttpClient();
        }
        return defaultHttpClient;
    }
    /**
     * Entries with a null key or value are skipped. Values are URL-encoded and keys are not. Each
     * pair is followed by '&', and the last one is cut off. For example, {a=1, b="x y"} gives
     * "a=1&b=x+y". Callers pass only non-empty maps.
     */
    String buildQuery(Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder(10);
        stringBuilder.setLength(0);
        for (Map.Entry entry : params.entrySet()) {
            if (entry != null) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (!(key == null || value == null)) {
                    stringBuilder.append((String) entry.getKey() + "=" + URLEncoder.encode((String) entry.getValue()) + "&");
                }
            }
        }
        String query = stringBuilder.toString();
        return query.substring(0, query.length() - 1);
    }
}
