/*
 * Callback for a DRM result: an XML string, or a cancellation.
 */
package com.torbedor.iReader.core.drm;

public interface DrmResultListener {

    public void onResult(String xml);

    public void onCancel();
}
