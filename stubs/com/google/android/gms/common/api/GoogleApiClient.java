/*
 * Stand-in for Google Play services' client (a, c and g are the obfuscated register-failure,
 * stop-auto-manage and disconnect calls). Play services are missing here, so the client never
 * connects: a call that needs the connection reports SERVICE_MISSING to the failure listeners.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();
    private OnConnectionFailedListener autoManageListener;
    private boolean connected;

    GoogleApiClient(OnConnectionFailedListener autoManageListener) {
        this.autoManageListener = autoManageListener;
    }

    public static final class Builder {
        private final Context context;
        private final List<Api> apis = new ArrayList<Api>();
        private OnConnectionFailedListener autoManageListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            autoManageListener = listener;
            return this;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addApi(Api api, Object options) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(autoManageListener);
        }
    }

    /** Registers a connection failure listener. */
    public void a(OnConnectionFailedListener listener) {
        if (!failedListeners.contains(listener)) {
            failedListeners.add(listener);
        }
    }

    /** Stops the automatic management by the activity. */
    public void c(FragmentActivity activity) {
        autoManageListener = null;
    }

    /** Disconnects. */
    public void g() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Tries to connect for a call; it fails, and the failure listeners are told. */
    public void connectForCall() {
        ConnectionResult result = new ConnectionResult(ConnectionResult.SERVICE_MISSING);
        if (autoManageListener != null) {
            autoManageListener.onConnectionFailed(result);
        }
        for (OnConnectionFailedListener listener : new ArrayList<OnConnectionFailedListener>(failedListeners)) {
            if (listener != autoManageListener) {
                listener.onConnectionFailed(result);
            }
        }
    }
}
