/*
 * Runnable that fills the tab cover view from an HTTP result. Code 0 shows the error state. Code 5
 * parses the data as a JSON array of title/url objects into NavItem tabs, builds the tab layout
 * and pager, hides loading, opens the first tab, and gives every web view the shared URL
 * processor.
 */
package com.torbedor.iReader.online.ui;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.online.ui.OnlineTabHttpListener;
import com.torbedor.iReader.online.ui.ProgressWebView;

import logging.ErrorLogger;
import nav.NavItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads link list for tab cover view.
 */
class LinkListLoader implements Runnable {

    final OnlineTabHttpListener owner;
    final int what;
    final Object data;

    LinkListLoader(OnlineTabHttpListener owner, int what, Object data) {
        this.owner = owner;
        this.what = what;
        this.data = data;
    }

    @Override
    public void run() {
        switch (what) {
            case 0:
                owner.tabCoverView.showError();
                break;
            case 5:
                if (what == 0) {
                    owner.tabCoverView.showError();
                } else {
                    // Under code 5, data that is not a String is dropped, and hideLoading is not
                    // called.
                    if (data instanceof String) {
                        try {
                            String str = (String) data;
                            List<NavItem> tempNavLst = new ArrayList<NavItem>();
                            JSONArray jsonarr = new JSONArray(str);
                            for (int i = 0; i < jsonarr.length(); i++) {
                                // A missing "title" or "url" key becomes an empty string through
                                // optString. Each array element yields one tab, in array order.
                                JSONObject jsobj = jsonarr.optJSONObject(i);
                                NavItem tempItem = new NavItem();
                                tempItem.setTitle(jsobj.optString("title"));
                                tempItem.setUrl(jsobj.optString("url"));
                                tempNavLst.add(tempItem);
                            }
                            owner.tabCoverView.tabs = tempNavLst;
                            owner.tabCoverView.createTabLayout();
                            owner.tabCoverView.createViewPager();
                            owner.tabCoverView.hideLoading();
                            // Only the first tab's page is loaded at this point, and its address
                            // goes through URL.buildUserUrl first. The tab list and webViews must
                            // each hold at least one entry for these get(0) calls.
                            owner.tabCoverView.webViews.get(0).loadUrl(URL.buildUserUrl(owner.tabCoverView.tabs.get(0).getUrl()));
                            owner.tabCoverView.tabs.get(0).setSelected(false);
                            // Every web view in the pager gets the same loadUrlProcesser, assigned
                            // after the first tab's load has already been started.
                            for (ProgressWebView wv : owner.tabCoverView.webViews) {
                                wv.setLoadUrlProcesser(owner.tabCoverView.loadUrlProcesser);
                            }
                        } catch (JSONException e) {
                            // A malformed array is only logged, and the view keeps whatever state
                            // it reached before the parse failed.
                            ErrorLogger.logError(e);
                        }
                    }
                }
            default:
                break;
        }
    }
}
