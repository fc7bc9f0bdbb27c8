/*
 * Runs on the UI thread for FacebookLinkListener and passes the string form of link.a() to
 * NativeUrlHandler.handleUrl; any exception, such as one from a null link, is dropped.
 */
package com.torbedor.iReader.home;

import com.torbedor.iReader.online.NativeUrlHandler;

class OpenLinkTask implements Runnable {

    final FacebookLinkListener parent;
    final com.facebook.applinks.a_2 link;

    OpenLinkTask(FacebookLinkListener parent, com.facebook.applinks.a_2 linkData) {
        this.parent = parent;
        this.link = linkData;
    }

    @Override
    public void run() {
        try {
            NativeUrlHandler.handleUrl(link.a().toString(), "");
        } catch (Exception e) {
            // Ignore
        }
    }
}
