/*
 * Shows a web page from the url intent extra in a web view with close, back, forward and refresh
 * buttons. The refresh icon starts spinning before the first load and again on each reload. The
 * button fields are package-visible, so the DictWebListener given this activity can reach them.
 * Gesture handling is disabled before the layout is set.
 */
package com.torbedor.iReader.online.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torbedor.iReader.guide.RotateRefreshImageView;
import com.torbedor.iReader.tools.Util;
import com.jhq.fenai.R;

public class ActivityDictOnline extends ActivityOnlineBase implements View.OnClickListener {

    private LinearLayout titleBar;
    private ImageView closeButton;
    ImageView goBackButton;
    ImageView goForwardButton;
    RotateRefreshImageView refreshButton;
    private String url;

    /** 网页事件监听 */
    private WebEventListener webListener = new DictWebListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGuestureEnable(false);
        setContentView(R.layout.dict_online);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        initView();
    }

    private void initView() {
        titleBar = (LinearLayout) findViewById(R.id.dict_online_titlebar);
        webView = (CustomWebView) findViewById(R.id.dict_webview);
        closeButton = (ImageView) findViewById(R.id.dict_baidu_close);
        goBackButton = (ImageView) findViewById(R.id.dict_baidu_goback);
        goForwardButton = (ImageView) findViewById(R.id.dict_baidu_goforward);
        refreshButton = (RotateRefreshImageView) findViewById(R.id.dict_baidu_refresh);

        closeButton.setOnClickListener(this);
        goBackButton.setOnClickListener(this);
        goForwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        refreshButton.startRotate();
        webView.setWebEventListener(webListener);
        openUrl(url);
    }

    private void openUrl(String url) {
        // History is cleared before loading, so back navigation cannot return to pages from before
        // this load.
        webView.clearHistory();
        webView.loadUrl(url);
    }

    /**
     * Back and forward act only when the web view has history in that direction, so a tap at
     * either end does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dict_baidu_goback) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (v.getId() == R.id.dict_baidu_goforward) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (v.getId() == R.id.dict_baidu_refresh) {
            webView.reload();
            refreshButton.startRotate();
        } else if (v.getId() == R.id.dict_baidu_close) {
            finish();
        }
    }

    /**
     * Closing plays the options-panel exit animation, with no enter animation for the screen
     * beneath.
     */
    @Override
    public void finish() {
        super.finish();
        Util.overridePendingTransition(this, 0, R.anim.options_panel_exit);
    }
}
