/*
 * Creates the Retrofit API services on the shared Retrofit instance.
 */
package app.net.factory;

import app.network.ApiClientFactory;

public class KrServiceFactory {
	private static final KrServiceFactory INSTANCE = new KrServiceFactory();

	public static KrServiceFactory getInstance() {
		return INSTANCE;
	}

	public <T> T create(Class<T> service) {
		return ApiClientFactory.getInstance().create(service);
	}
}
