package com.torbedor.iReader.bookCityWindow;

/**
 * Receives a call made by a page's script, with the script's argument.
 */
public interface JsCallback {
    public void onJsCall(String arg);
}
