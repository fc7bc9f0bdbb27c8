/*
 * Reports the result of adding a book to a book list back to a web page: on success it calls the
 * named JavaScript function with a JSON object holding the list id, and failure does nothing.
 */
package web.bridge;

import android.text.TextUtils;
import android.webkit.WebView;


import logging.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

final class BookListCallback implements com.torbedor.iReader.online.ui.booklist.BookListCallback {
    final String callbackName;
    final WebView webView;

    BookListCallback(String methodName, WebView wv){
        this.callbackName = methodName;
        this.webView = wv;
    }
    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int bookListId) {
        if (!TextUtils.isEmpty(callbackName)){
            JSONObject json = new JSONObject();
            try {
                json.put("id",bookListId);
            } catch (JSONException e) {
                ErrorLogger.logException(e);
            }
            // With callbackName "onAdded" and id 7, this builds javascript:onAdded({"id":7}),
            // which loadUrl evaluates in the page.
            String callJsStr = "javascript:" + callbackName + "("+json+")";
            webView.loadUrl(callJsStr);
        }
    }
}
