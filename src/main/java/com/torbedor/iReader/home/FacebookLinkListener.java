/*
 * Receives the callback from com.facebook.applinks.a_2.a and posts its argument to the UI thread
 * as an OpenLinkTask.
 */
package com.torbedor.iReader.home;

class FacebookLinkListener implements com.facebook.applinks.a_2.a_3 {

    final HomeActivity activity;

    public FacebookLinkListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.facebook.applinks.a_2 linkData) {
        activity.runOnUiThread(new OpenLinkTask(this, linkData));
    }
}
