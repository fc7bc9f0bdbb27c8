/*
 * The HTTP client behind Retrofit: an OkHttp client configured through Builder, whose requests
 * for the app's own hosts go to the host setting's base URL (absolute URLs in the Retrofit
 * interfaces bypass baseUrl, so the rewrite is done here, for every call).
 */
package http;

import com.torbedor.net.BackendHost;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkClient implements Call.Factory {
	private final OkHttpClient client;

	NetworkClient(OkHttpClient client) {
		this.client = client;
	}

	@Override
	public Call newCall(Request request) {
		return client.newCall(request);
	}

	public static class Builder {
		private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

		public Builder() {
			builder.addInterceptor(new Interceptor() {
				public Response intercept(Chain chain) throws IOException {
					Request request = chain.request();
					String url = request.url().toString();
					String to = BackendHost.rewrite(url);
					if (!to.equals(url)) {
						request = request.newBuilder().url(HttpUrl.get(to)).build();
					}
					return chain.proceed(request);
				}
			});
		}

		public Builder retryOnConnectionFailure(boolean retry) {
			builder.retryOnConnectionFailure(retry);
			return this;
		}

		public Builder connectTimeout(long timeout, TimeUnit unit) {
			builder.connectTimeout(timeout, unit);
			return this;
		}

		public Builder readTimeout(long timeout, TimeUnit unit) {
			builder.readTimeout(timeout, unit);
			return this;
		}

		public Builder writeTimeout(long timeout, TimeUnit unit) {
			builder.writeTimeout(timeout, unit);
			return this;
		}

		public NetworkClient build() {
			return new NetworkClient(builder.build());
		}
	}
}
