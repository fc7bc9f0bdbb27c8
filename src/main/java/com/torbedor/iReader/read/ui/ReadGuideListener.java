/*
 * Guide callback for the TXT reader that shows the menu bar when the guide reports event type 3 or
 * 12. Other types are ignored.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.guide.GuideHelper;

class ReadGuideListener implements GuideHelper.GuideEventListener {
    final Activity_BookBrowser_TXT activity;

    ReadGuideListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onGuideEvent(int type) {
        if ((type == 3) || (type == 12))
            this.activity.showMenuBar();
    }
}
