/*
 * Runnable that delivers a prepared JSON result to a named JavaScript callback on a WebView.
 * checkAppStatus posts it to the UI thread.
 */
package web.bridge;

import android.webkit.WebView;

class ProgressCallbackTask implements Runnable {
    final DownloadJsCallback owner ;
    final WebView view ;
    final String callbackName ;
    final String resultJson ;
    ProgressCallbackTask( DownloadJsCallback owner, WebView view, String callbackName, String resultJson) {
        this.owner = owner;
        this.view = view ;
        this.callbackName = callbackName ;
        this.resultJson = resultJson ;
    }

    @Override
    public void run() {
        JsActionHandler.callJs(view, callbackName, resultJson);
    }
}
