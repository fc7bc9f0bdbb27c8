/*
 * reset sets state to 2 and position back to -1, leaving hint, count and loading unchanged.
 */
package com.torbedor.iReader.nativeBookStore.model;

/**
 * 分页状态
 */
public class PagingState {
    public String hint;
    public int state;
    public int count;
    public int position = -1;
    public boolean loading = false;

    public void reset() {
        state = 2;
        position = -1;
    }
}
