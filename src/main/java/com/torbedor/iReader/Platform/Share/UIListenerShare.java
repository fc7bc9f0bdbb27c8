/*
 * Single-method callback that receives the ShareEnum target chosen for sharing.
 */
package com.torbedor.iReader.Platform.Share;

public interface UIListenerShare {
    void onUIShare(ShareEnum mEnum);
}
