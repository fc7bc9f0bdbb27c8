package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.AbsDownloadWebView;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.online.NativeUrlHandler;
import com.torbedor.net.BackendHost;

/**
 * The app's web view for store and pay pages. Pages reach the app through JavascriptAction under
 * the name JS_NAME. Its clients keep loadingCount, hasError, errorShown and titleMissing up to
 * date and report them as numbered events to the WebEventListener. Links go first to the
 * UrlProcessor, then native:// links to NativeUrlHandler. URLs of the app's backend hosts follow
 * the host setting.
 */
public class CustomWebView extends AbsDownloadWebView {

    /**
     * Decides whether a link is handled by the app instead of being loaded here.
     */
    public interface UrlProcessor {
        boolean processUrl(CustomWebView view, String url);
    }

    public static final String JS_NAME = "ReaderJs";

    int loadingCount;
    boolean hasError;
    boolean errorShown;
    boolean titleMissing = true;
    WebEventListener webEventListener = (view, event, data) -> { };
    private UrlProcessor urlProcessor;
    private boolean loadStarted;
    private boolean loadFinished;
    private boolean released;
    private int urlLoadType;
    private int urlBackButtonAction = -1;
    private String lastUrl;
    private String firstUrl;
    /** Cache mode set for a page, by URL. */
    final HashMap<String, Integer> cacheStates = new HashMap<String, Integer>();
    /** Load result of a page, by URL: 1 loaded, 0 failed. */
    final HashMap<String, Integer> recordStates = new HashMap<String, Integer>();

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initSettings();
        setWebViewClient(new CustomWebViewClient(this));
        setWebChromeClient(new CustomWebChromeClient(this));
        addJavascriptInterface(new JavascriptAction(this), JS_NAME);
    }

    protected void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(BackendHost.rewrite(url));
    }

    public void setWebEventListener(WebEventListener listener) {
        webEventListener = listener;
    }

    public void setLoadUrlProcesser(UrlProcessor processor) {
        urlProcessor = processor;
    }

    /**
     * The app takes the link when the processor does or when it is a native:// link.
     */
    boolean handleUrlLoading(WebView view, String url) {
        if (urlProcessor != null && urlProcessor.processUrl(this, url)) {
            return true;
        }
        if (url != null && url.startsWith("native://")) {
            NativeUrlHandler.handleUrl(url, "web");
            return true;
        }
        return false;
    }

    void onLoadStart() {
        loadStarted = true;
        loadFinished = false;
    }

    void onLoadFinish() {
        loadFinished = true;
        post(new RecordPageRunnable(this, hasError ? 0 : 1));
    }

    public boolean isLoadError() {
        Integer state = recordStates.get(getOriginalUrl());
        return state != null && state == 0;
    }

    void onTitleReceived() {
        titleMissing = false;
    }

    void saveState(String url) {
        lastUrl = url;
        if (firstUrl == null) {
            firstUrl = url;
        }
    }

    public void stopPageLoad() {
        stopLoading();
    }

    public boolean isBlankPage() {
        String url = getUrl();
        return TextUtils.isEmpty(url) || "about:blank".equals(url);
    }

    /**
     * A store root page (one of the menu pages): back leaves the store from here.
     */
    public boolean isRootPage() {
        String url = getUrl();
        if (url != null) {
            for (String root : URL.PRELOAD_URLS) {
                if (url.startsWith(root)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Links of a root page open over it as new covers.
     */
    public boolean isHomePage() {
        return isRootPage();
    }

    /**
     * This view was opened for a launch=newpage link, so its links open as new covers too.
     */
    public boolean isFromNewWindow() {
        return firstUrl != null && firstUrl.contains("launch=newpage");
    }

    public boolean isLoadStarted() {
        return loadStarted;
    }

    public boolean isLoadFinished() {
        return loadFinished;
    }

    /**
     * Clears the error and load state before a new page is loaded.
     */
    public void resetState() {
        loadingCount = 0;
        hasError = false;
        errorShown = false;
        titleMissing = true;
        loadStarted = false;
        loadFinished = false;
    }

    public void setUrlLoadType(int type) {
        urlLoadType = type;
    }

    public void setUrlBackButtonAction(int action) {
        urlBackButtonAction = action;
    }

    /**
     * The page asked that back closes it instead of going back in its history (BackButtonAction 1).
     */
    public boolean isBackDisabled() {
        return urlBackButtonAction == 1;
    }

    /**
     * While the error page is shown, back leaves instead of going back to the failed page.
     */
    public boolean isBackLocked() {
        return errorShown;
    }

    /**
     * Pages built for a user (they carry usr=) have to be loaded again after the user changed.
     */
    public boolean needsLoginReload() {
        return lastUrl != null && lastUrl.contains("usr=");
    }

    public void setCacheMode(int mode) {
        getSettings().setCacheMode(mode);
        post(new CachePageRunnable(this, mode));
    }

    public void setShowImage(boolean show) {
        getSettings().setLoadsImagesAutomatically(show);
    }

    public boolean isValid() {
        return !released;
    }

    public void release() {
        released = true;
        removeJavascriptInterface(JS_NAME);
        stopLoading();
        destroy();
    }

    @Override
    public String getOriginalUrl() {
        String url = super.getOriginalUrl();
        return TextUtils.isEmpty(url) ? lastUrl : url;
    }
}
