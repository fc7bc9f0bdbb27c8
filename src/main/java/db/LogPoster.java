/*
 * Posts one log archive to a log-agent address and returns the HTTP status (-1 when nothing
 * answered). The tag names the kind of log and goes in the query; the archive is the body.
 */
package db;

import com.torbedor.net.BackendHost;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class LogPoster {
	private int timeoutMillis = 30000;

	public LogPoster() {
	}

	public LogPoster(int timeoutSeconds) {
		if (timeoutSeconds > 0) {
			timeoutMillis = timeoutSeconds * 1000;
		}
	}

	public int post(String tag, String url, byte[] data) {
		HttpURLConnection c = null;
		try {
			String to = url + (url.indexOf('?') >= 0 ? "&" : "?") + "tag=" + URLEncoder.encode(tag, "UTF-8");
			c = (HttpURLConnection) new URL(BackendHost.rewrite(to)).openConnection();
			c.setConnectTimeout(timeoutMillis);
			c.setReadTimeout(timeoutMillis);
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/octet-stream");
			c.setFixedLengthStreamingMode(data.length);
			OutputStream out = c.getOutputStream();
			out.write(data);
			out.close();
			return c.getResponseCode();
		} catch (Exception e) {
			return -1;
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
	}
}
