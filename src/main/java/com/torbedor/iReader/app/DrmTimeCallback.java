/*
 * Feeds a time into the native core after a DRM request. On cancel it passes the phone clock in
 * whole seconds (e.g. 5999 ms becomes 5); on a result it passes the returned string.
 */
package com.torbedor.iReader.app;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.core.drm.DrmResultListener;

final class DrmTimeCallback implements DrmResultListener {
    @Override
    public void onCancel() {
        core.setPhoneCurtTime(System.currentTimeMillis() / 1000);
    }

    @Override
    public void onResult(String url) {
        core.setMemTime(url);
    }
}
