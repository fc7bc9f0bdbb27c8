/*
 * Receives the numbered page events of a CustomWebView: 0 load error, 1 load start, 2 resource,
 * 3 load finished, 4 title, 5 image loaded, 6 page shown, 7 progress, 8 reload.
 */
package com.torbedor.iReader.online.ui;

public interface WebEventListener {
    void onWebEvent(CustomWebView view, int event, Object data);
}
