/*
 * Shared load-state contract: 0 to load, 1 loading, 2 finished, -1 error.
 */
package com.torbedor.iReader.nativeBookStore.model;

public interface LoadStatus {
    int TYPE_TOLOAD = 0;
    int TYPE_LOADING = 1;
    int TYPE_FINISH = 2;
    int TYPE_ERROR = -1;

    int getLoadStatus();
    void setLoadStatus(int type);
}
