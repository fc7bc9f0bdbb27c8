package com.torbedor.iReader.bookshelf.search;

/**
 * Told when the pinyin index of the shelf has been built.
 */
public interface QuanPinFinishListener {
    void onFinish();
}
