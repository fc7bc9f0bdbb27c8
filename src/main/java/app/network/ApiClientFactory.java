/*
 * Builds Retrofit instances over a NetworkClient that retries failed connections and waits up to
 * 30 seconds to connect, read and write. getInstance lazily creates one shared instance for the
 * fixed base URL. createRetrofit builds a fresh client and Retrofit on every call, so a caller
 * that needs another base URL gets its own instance, which is not cached.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import http.NetworkClient;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class ApiClientFactory {

    private static final String BASE_URL = "https://api.bookapp.example";
    private static final int CONNECT_TIMEOUT = 30;
    private static final int READ_TIMEOUT = 30;
    private static final int WRITE_TIMEOUT = 30;
    private static Retrofit instance;

    public static Retrofit getInstance() {
        // Checked again inside the lock so that two threads which both saw null create only one
        // instance.
        if (instance == null) {
            synchronized (ApiClientFactory.class) {
                if (instance == null) {
                    instance = createRetrofit(BASE_URL);
                }
            }
        }
        return instance;
    }

    public static Retrofit createRetrofit(String baseUrl) {
        NetworkClient.Builder builder = new NetworkClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout((long) CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout((long) READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout((long) WRITE_TIMEOUT, TimeUnit.SECONDS);

        configureClient(builder);

        NetworkClient client = builder.build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(converter.ConverterFactory.create())
                .callFactory(client)
                .callbackExecutor(new MainThreadExecutor())
                .build();
    }

    /**
     * Delivers the callbacks on the main thread, as Retrofit itself does when it recognises Android
     * (it does not on every host): the callers update their views from them.
     */
    static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }

    /**
     * 构建客户端前的额外配置，当前不做任何处理。
     */
    private static void configureClient(NetworkClient.Builder builder) {
    }
}
