/*
 * Runnable that overwrites the store menu cache file at PATH.getStoreNavDataPath() with its bytes;
 * NavHttpCallback runs it on a new thread with gzipped JSON.
 */
package com.torbedor.iReader.task;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

class NavFileWriter implements Runnable {
    final NavHttpCallback callback;
    final byte[] data;

    NavFileWriter(NavHttpCallback callback, byte[] in) {
        this.callback = callback;
        this.data = in;
    }

    @Override
    public void run() {
        String path = PATH.getStoreNavDataPath();
        FILE.writeFile(data, path);
    }
}
