/*
 * One HTTP exchange at a time on the TaskExecutor pool, reported to an HttpEventListener:
 * 0 failure (an HttpConstants.ERROR_* text), 4 progress (HttpProgress), 6 the body bytes then
 * 5 the body text, 8 part of a download written to its file, 7 the download complete (its path,
 * or an UploadResponse for upload). Subclasses supply the logger and the device code, which picks
 * the carrier gateway as HttpConnection does. URLs of the app's own hosts go through BackendHost.
 */
package com.torbedor.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public abstract class HttpTask {
	private static final String LOG_TAG = "httptask";

	protected final HttpLogger logger;
	protected final DeviceInfoProvider deviceInfo;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private HttpEventListener listener;
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	public HttpTask() {
		logger = createLogger();
		deviceInfo = createDeviceInfoProvider();
	}

	protected abstract HttpLogger createLogger();

	protected abstract DeviceInfoProvider createDeviceInfoProvider();

	public void setListener(HttpEventListener listener) {
		this.listener = listener;
	}

	public void setCallback(HttpEventListener listener) {
		setListener(listener);
	}

	public void setOnHttpEventListener(HttpEventListener listener) {
		setListener(listener);
	}

	public void setHttpEventListener(HttpEventListener listener) {
		setListener(listener);
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	/** GET url; the body comes back with events 6 and 5. */
	public void get(String url) {
		start(url, null, null, null);
	}

	public void request(String url) {
		get(url);
	}

	public void load(String url) {
		get(url);
	}

	public void fetch(String url) {
		get(url);
	}

	public void execute(String url) {
		get(url);
	}

	/** POST data to url; the reply comes back with events 6 and 5. */
	public void post(String url, byte[] data) {
		start(url, data == null ? new byte[0] : data, null, null);
	}

	/** The same; tag only names the request in the log. */
	public void post(String url, byte[] data, String tag) {
		info("post " + tag);
		post(url, data);
	}

	public void postBytes(String url, byte[] data) {
		post(url, data);
	}

	public void postData(String url, byte[] data) {
		post(url, data);
	}

	/** GET url into filePath (appending when a Range header is set); events 4, 8, then 7 or 0. */
	public void download(String url, String filePath) {
		start(url, null, filePath, null);
	}

	public void downloadToFile(String url, String filePath) {
		download(url, filePath);
	}

	/**
	 * GET url into filePath unless it is unchanged since the given Last-Modified marker (null:
	 * always); event 7 carries an UploadResponse with the new marker, an unchanged file gives 0.
	 */
	public void upload(String url, String filePath, String modified) {
		if (modified != null) {
			headers.put("If-Modified-Since", modified);
		}
		start(url, null, filePath, new UploadResponse());
		if (modified != null) {
			headers.remove("If-Modified-Since");
		}
	}

	public void cancel() {
		cancelled = true;
		HttpURLConnection c = connection;
		if (c != null) {
			c.disconnect();
		}
	}

	public void release() {
		cancel();
		listener = null;
	}

	private void start(final String url, final byte[] body, final String filePath, final UploadResponse upload) {
		cancelled = false;
		final Map<String, String> sent = new LinkedHashMap<String, String>(headers);
		TaskExecutor.execute(new Runnable() {
			public void run() {
				exchange(url, body, sent, filePath, upload);
			}
		});
	}

	private void notify(int event, Object data) {
		HttpEventListener l = listener;
		if (l != null && !cancelled) {
			l.onHttpEvent(this, event, data);
		}
	}

	private Proxy proxy() {
		int code = deviceInfo == null ? -1 : deviceInfo.getDeviceCode();
		String gateway = null;
		if (code == 0 || code == 2 || code == 4) {
			gateway = HttpConstants.HOST_PRIMARY;
		} else if (code == 9) {
			gateway = HttpConstants.HOST_SECONDARY;
		}
		if (gateway == null || BackendHost.base() != null) {
			return Proxy.NO_PROXY;
		}
		return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(gateway, 80));
	}

	private void exchange(String url, byte[] body, Map<String, String> sent, String filePath, UploadResponse upload) {
		HttpURLConnection c;
		int status;
		try {
			String to = BackendHost.rewrite(url);
			info((body == null ? "GET " : "POST ") + to);
			c = (HttpURLConnection) new URL(to).openConnection(proxy());
			connection = c;
			c.setConnectTimeout(15000);
			c.setReadTimeout(30000);
			for (Map.Entry<String, String> h : sent.entrySet()) {
				if (h.getKey() != null && h.getKey().length() > 0 && h.getValue() != null) {
					c.setRequestProperty(h.getKey(), h.getValue());
				}
			}
			if (body != null) {
				c.setDoOutput(true);
				c.setFixedLengthStreamingMode(body.length);
				OutputStream os = c.getOutputStream();
				os.write(body);
				os.close();
			}
			status = c.getResponseCode();
		} catch (SocketTimeoutException e) {
			fail(HttpConstants.ERROR_CONNECT_TIMEOUT);
			return;
		} catch (Exception e) {
			fail(HttpConstants.ERROR_URL + ": " + e);
			return;
		}
		if (status == 304) {
			c.disconnect();
			connection = null;
			fail(HttpConstants.ERROR_STATUS_304);
			return;
		}
		if (status >= 400) {
			c.disconnect();
			connection = null;
			fail(status >= 500 ? HttpConstants.ERROR_STATUS_5XX : HttpConstants.ERROR_STATUS_4XX);
			return;
		}
		InputStream is = null;
		OutputStream out = null;
		try {
			is = c.getInputStream();
			if ("gzip".equalsIgnoreCase(c.getContentEncoding())) {
				is = new GZIPInputStream(is);
			}
			HttpProgress progress = new HttpProgress();
			progress.contentLength = c.getContentLength();
			if (filePath == null) {
				out = new ByteArrayOutputStream();
			} else {
				File f = new File(filePath);
				if (f.getParentFile() != null) {
					f.getParentFile().mkdirs();
				}
				out = new FileOutputStream(f, status == 206 && sent.containsKey("Range"));
				notify(4, progress);
			}
			byte[] buf = new byte[8192];
			int n;
			while (!cancelled && (n = is.read(buf)) > 0) {
				out.write(buf, 0, n);
				progress.received += n;
				if (filePath != null) {
					out.flush();
					notify(8, progress);
				}
			}
			out.close();
			if (cancelled) {
				return;
			}
			if (filePath == null) {
				byte[] bytes = ((ByteArrayOutputStream) out).toByteArray();
				notify(6, bytes);
				notify(5, new String(bytes, charset(c.getContentType())));
			} else if (upload != null) {
				upload.path = filePath;
				upload.url = c.getHeaderField("Last-Modified");
				notify(7, upload);
			} else {
				notify(7, filePath);
			}
		} catch (IOException e) {
			fail(HttpConstants.ERROR_RECV_BODY);
		} finally {
			FileUtils.closeQuietly(is);
			FileUtils.closeQuietly(out);
			c.disconnect();
			connection = null;
		}
	}

	private void info(String msg) {
		if (logger != null) {
			logger.info(LOG_TAG, msg);
		}
	}

	private void fail(String why) {
		if (logger != null) {
			logger.error(LOG_TAG, why);
		}
		notify(0, why);
	}

	private static String charset(String contentType) {
		if (contentType != null) {
			int i = contentType.toLowerCase().indexOf("charset=");
			if (i >= 0) {
				return contentType.substring(i + 8).replace("\"", "").trim();
			}
		}
		return "UTF-8";
	}
}
