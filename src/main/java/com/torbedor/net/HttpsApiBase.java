/*
 * Base of the https API client: an HttpConnection whose logger and device code come from the
 * subclass, with request (text, events 5/0) and download (file, events 7/0) for a listener.
 */
package com.torbedor.net;

import android.content.Context;

public abstract class HttpsApiBase extends HttpConnection {

	protected abstract HttpLogger createLogger();

	protected abstract DeviceInfoProvider createDeviceInfoProvider();

	@Override
	protected LogListener getLogger() {
		return HttpClientBase.asLogListener(createLogger());
	}

	@Override
	protected ValueProvider getValueProvider() {
		return HttpClientBase.asValueProvider(createDeviceInfoProvider());
	}

	public void request(Context ctx, String url, HttpEventListener listener) {
		requestStringAsync(ctx, BackendHost.rewrite(url), listener);
	}

	public void download(Context ctx, String url, String filePath, HttpEventListener listener) {
		downloadToFile(ctx, BackendHost.rewrite(url), filePath, listener);
	}
}
