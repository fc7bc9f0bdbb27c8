/*
 * Builds the service object for getApiClass from KrServiceFactory on the first getApi call, then
 * reuses it for this holder instance.
 */
package app.net.api;

import app.net.factory.KrServiceFactory;

/**
 * API类的公共基类
 */
public abstract class ApiHolder<T> {

    private T api;

    public T getApi() {
        if (api == null) {
            api = KrServiceFactory.getInstance().create(getApiClass());
        }
        return api;
    }

    public abstract Class<T> getApiClass();
}
