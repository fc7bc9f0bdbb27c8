package checker;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;
import com.torbedor.iReader.networkDiagnose.item.ExtraItem;
import com.torbedor.net.BackendHost;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a page or file (through the host setting) and times it: the extra is the text that
 * came back, the route the URL fetched.
 */
public class UrlLoader extends BaseChecker<ExtraItem> {

    static final int TIMEOUT = 10000;

    private final String url;
    private volatile HttpURLConnection connection;

    public UrlLoader(ResultCallback<ExtraItem> callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    protected ExtraItem doTask() throws DiagnoseException {
        long start = System.currentTimeMillis();
        String target = BackendHost.rewrite(url);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
            connection = conn;
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                throw new DiagnoseException("HTTP " + code, since(start));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                conn.disconnect();
            }
            ExtraItem item = new ExtraItem();
            item.setRoute(target);
            item.setExtra(out.toString("UTF-8"));
            item.setDuration(since(start));
            return item;
        } catch (DiagnoseException e) {
            throw e;
        } catch (Exception e) {
            throw new DiagnoseException(e, since(start));
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }
}
