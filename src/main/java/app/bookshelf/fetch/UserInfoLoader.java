/*
 * Starts at most one user info request at a time. The loading flag is set atomically before the
 * request and cleared by UserInfoListener, so calls made while a request is pending do nothing.
 */
package app.bookshelf.fetch;

import com.torbedor.iReader.tools.RequestUtil;

import listener.LoadCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads user info from server.
 */
public class UserInfoLoader {

    LoadCallback callback;
    AtomicBoolean loading = new AtomicBoolean(false);

    public UserInfoLoader(LoadCallback callback) {
        this.callback = callback;
    }

    public void loadUserInfo() {
        if (loading.compareAndSet(false, true)) {
            RequestUtil.onGetData(true, false, "https://api.bookapp.example/user/info", new UserInfoListener(this));
        }
    }

    /**
     * This does not reset the loading flag.
     */
    public void release() {
        callback = null;
    }
}
