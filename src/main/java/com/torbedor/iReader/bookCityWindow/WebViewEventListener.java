package com.torbedor.iReader.bookCityWindow;

/**
 * @Description 书城弹窗WebView的回调事件
 */
public interface WebViewEventListener
{

    /**
     * dispatchJump in CommonWindowManager also reads ONE and TWO as jump types 1 and 2, so these
     * values are shared with jump dispatch.
     */
    int TYPE_VALUE_ONE = 1;
    int TYPE_VALUE_TWO = 2;
    int TYPE_VALUE_THREE = 3;
    int TYPE_VALUE_FOUR = 4;

    /**
     * @param w       the <code>WindowWebView</code>
     * @param type    <code> WindowWebChromeClient in onReceivedTitle
     * if set type = TYPE_VALUE_TWO</code>
     * <code> WindowWebViewClient in onPageFinished
     * if set type = TYPE_VALUE_THREE</code>
     * <code> WindowWebViewClient in onReceivedError
     * if set type = TYPE_VALUE_FOUR</code>
     * @param extraStr <code>WindowWebViewClient in onPageFinished
     *                 value = ""</code>
     *                 <code>WindowWebViewClient in onReceivedError
     *                 value = ""</code>
     *                 <code>WindowWebChromeClient in onReceivedTitle
     *                 value = title of webview </code>
     */
    void onWebEvent(WindowWebView w, int type, Object extraStr);

}
