/*
 * Callback for a DRM token request: XML on success, or an error code and message.
 */
package com.torbedor.iReader.core.drm;

public interface DrmTokenListener {
    public void onSuccess(String xml);

    public void onError(int error, String msg);
}
