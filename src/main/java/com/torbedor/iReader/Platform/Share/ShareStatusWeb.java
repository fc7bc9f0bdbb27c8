/*
 * Book share listener for a WebView page. On top of ShareStatusBook's handling, each success event
 * (0) calls the page's JavaScript shareStatus function with a JSON object holding the request's
 * type, position, attract value and lowercase channel name.
 */
package com.torbedor.iReader.Platform.Share;

import logging.ErrorLogger;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * 用于web调用的分享，分享成功后回调页面的shareStatus<br>
 */
public class ShareStatusWeb extends ShareStatusBook
{

    private WebView mWebView;

    public ShareStatusWeb(WebView webView)
    {
        this.mWebView = webView;
    }

    @Override
    public void onOther(MessageReq midreq, int event, String msg)
    {
        super.onOther(midreq, event, msg);

        if (event == 0)
        {
            callShareStatusSuccess(midreq);
        }
    }

    private void callShareStatusSuccess(MessageReq msg)
    {
        try
        {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("type", msg.mMsgType);
            jsonObj.put("pos", msg.mPos);
            jsonObj.put("attr", msg.mAttract);
            // The enum name is lowercased, so WEIXIN becomes "weixin" and NONE becomes "none".
            jsonObj.put("way", String.valueOf(msg.mEnum).toLowerCase());

            String args = jsonObj.toString();
            String url = "javascript:shareStatus(" + args + ")";

            // A javascript: URL runs the call inside the current page.
            mWebView.loadUrl(url);

        } catch (Exception e)
        {
            // Errors are only logged, so the page gets no callback for this success.
            ErrorLogger.log(e);
        }
    }
}
