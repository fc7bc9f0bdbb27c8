package com.torbedor.iReader.point;

/**
 * Told when a red point's count has been fetched (data: the result, null when only the count
 * changed).
 */
public interface PointCallback {
    void onResult(Object data);
}
