/*
 * Abstract link item with a public load state that starts at TYPE_TOLOAD; its constants repeat the
 * values in LoadStatus.
 */
package com.torbedor.iReader.nativeBookStore.model;

public abstract class LoadMoreBean extends StoreLinkItem {
    public static final int TYPE_TOLOAD = 0;
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_FINISH = 2;
    public static final int TYPE_ERROR = -1;

    public int mLoadStatus = TYPE_TOLOAD;
}
