/*
 * Base of the https client: an HttpsChannel whose logger and device code come from the subclass,
 * with the short request forms its callers use. Form posts and file uploads run on HttpsChannel's
 * tasks; GETs on the subclass's sendGet.
 */
package com.torbedor.net;

import java.util.Map;

public abstract class HttpClientBase extends HttpsChannel {

	public HttpClientBase(OnHttpsEventListener listener) {
		super(listener);
	}

	protected abstract HttpLogger createLogger();

	protected abstract DeviceInfoProvider createDeviceInfoProvider();

	@Override
	protected LogListener getLogger() {
		return asLogListener(createLogger());
	}

	@Override
	protected ValueProvider getValueProvider() {
		return asValueProvider(createDeviceInfoProvider());
	}

	public abstract void sendGet(String url, Map<String, String> headers);

	/** GET url with params added to its query. */
	public void get(String url, Map<String, String> params) {
		if (params != null && !params.isEmpty()) {
			url = url + (url.indexOf('?') >= 0 ? "&" : "?") + encodeForm(params);
		}
		sendGet(url, null);
	}

	/** POST params as an urlencoded form. */
	public void post(String url, Map<String, String> params) {
		postForm(url, params);
	}

	public void sendPost(String url, Map<String, String> params) {
		postForm(url, params);
	}

	public void postData(String url, Map<String, String> params) {
		postForm(url, params);
	}

	public void sendRequest(String url, Map<String, String> params) {
		postForm(url, params);
	}

	/** POST params and the file as multipart; the file is deleted afterwards when asked. */
	public void upload(String url, String filePath, Map<String, String> params, boolean deleteAfter) {
		postFileOptionalDelete(url, filePath, params, deleteAfter);
	}

	static LogListener asLogListener(final HttpLogger logger) {
		return new LogListener() {
			public void logInfo(String fileName, String info) {
				if (logger != null) {
					logger.info(fileName, info);
				}
			}

			public void logError(String fileName, String info) {
				if (logger != null) {
					logger.error(fileName, info);
				}
			}
		};
	}

	static ValueProvider asValueProvider(final DeviceInfoProvider provider) {
		return new ValueProvider() {
			public int getValue() {
				return provider == null ? -1 : provider.getDeviceCode();
			}
		};
	}
}
