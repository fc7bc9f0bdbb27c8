package com.torbedor.iReader.account;

/**
 * Told what the reading-experience upload collected and when it failed (1 no books, 2 bad reply).
 */
public interface UploadCallback {
    void onDataCollected(BehaviorData data);

    void onError(int code);
}
