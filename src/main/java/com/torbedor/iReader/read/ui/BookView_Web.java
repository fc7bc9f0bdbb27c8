/*
 * Extends WebView for book pages. loadUrl shows a centred placeholder page for a null, empty or
 * base URL. It sends URLs containing "b10/app", or not containing the host base URL, to an
 * external ACTION_VIEW handler. Every other URL loads in place, with a one-shot zoom from setZoom
 * or the current scale. Scroll positions can be read and restored as fractions of the scroll
 * range.
 */
package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import webserver.HostConfig;
import logging.ErrorLogger;

public class BookView_Web extends WebView {

    public BookView_Web(Context context) {
        super(context);
    }

    public BookView_Web(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookView_Web(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts at 0; setZoom sets it, and loadUrl consumes it and resets it to -1.
     */
    private int zoomLevel;

    @Override
    public void loadUrl(String url) {
        HostConfig hc = HostConfig.getInstance();
        // A null URL shows the placeholder and returns. An empty URL or the base URL also shows it
        // but then carries on to the checks below.
        if (url == null || url.length() < 1 || hc.getBaseUrl().equalsIgnoreCase(url)) {
            String baseUrl = null;
            String historyUrl = null;
            // String.format with %s renders a null url as the text "null".
            String data = "<html><body><table width='100%25' height='100%25' border=0><tr><td align=center valign=middle><b><br><br>" + String.format("%s", url) + "</b></td></tr></table></body></html>";
            String mimeType = "text/html";
            String encoding = "UTF-8";
            loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            if (url == null) {
                return;
            }
        }
        // Only the URL is lowercased; the base URL is compared exactly as HostConfig returns it.
        // The base URL itself contains itself, so after the placeholder it still loads in this
        // view unless it also contains "b10/app".
        if (url.toLowerCase().contains("b10/app") || !url.toLowerCase().contains(hc.getBaseUrl())) {
            try {

                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(it);
            } catch (Exception e) {
                // A failure to parse the URL or to start an activity for it is logged and the page
                // is left unchanged.
                ErrorLogger.log(e);
            }
        } else {
            // A zoom of 0 or more is applied to the next in-view load only. Later loads keep the
            // current scale as a percentage, so getScale() 1.5 becomes setInitialScale(150). The
            // first load with the initial value 0 passes 0, which WebView treats as its default
            // scale.
            if (zoomLevel >= 0) {
                setInitialScale(zoomLevel);
                zoomLevel = -1;
            } else {
                float scale = getScale() * 100;
                setInitialScale((int) scale);
            }
            super.loadUrl(url);
        }
    }

    /**
     * Returns the offset as a fraction of the range, for example 300 / 1200 = 0.25. It returns 0
     * when either value is 0 or below.
     */
    public float getScrollXPercent() {
        float x = 0;
        int range = computeHorizontalScrollRange();
        int offset = getScrollX();
        if (range > 0 && offset > 0) {
            x = (float) offset / (float) range;
        }
        return x;
    }

    public float getScrollYPercent() {
        float y = 0;
        int yOffset = getScrollY();
        int range = computeVerticalScrollRange();
        if (yOffset > 0 && range > 0) {
            y = (float) yOffset / (float) range;
        }
        return y;
    }

    /**
     * Reverses the getScroll*Percent methods. The products are truncated to whole pixels, so 0.25
     * of a 1201-pixel range scrolls to 300.
     */
    public void scrollToPercent(float x, float y) {
        int offsetX = (int) (x * computeHorizontalScrollRange());
        int offsetY = (int) (y * computeVerticalScrollRange());
        scrollTo(offsetX, offsetY);
        invalidate();
    }

    public void resetZoom() {
    }

    public void setZoom(int level) {
        zoomLevel = level;
    }

}
