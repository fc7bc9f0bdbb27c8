/*
 * Shows the auto-scroll tip toast for a limited number of calls, keeping the count in SPHelperTemp
 * under "AutoScrollNum"; the class is a lazily created singleton.
 */
package com.torbedor.iReader.app.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.APP;

public class AutoScrollTipManager {
    private static AutoScrollTipManager instance = null;

    private AutoScrollTipManager() {
    }

    public static AutoScrollTipManager getInstance() {
        synchronized (AutoScrollTipManager.class) {
            if (instance == null) {
                instance = new AutoScrollTipManager();
            }
        }
        return instance;
    }

    public synchronized void showScrollTipIfDue() {
        int autoScrollNumber = Integer.parseInt("340044");
        int currentCount = SPHelperTemp.getInstance().getInt("AutoScrollNum", autoScrollNumber);
        // The stored count starts at the parsed threshold, so the first three calls show the toast
        // and store threshold+1, +2 and +3; after that the range test fails and nothing more is
        // shown or written.
        if (currentCount >= autoScrollNumber && currentCount < autoScrollNumber + 3) {
            SPHelperTemp.getInstance().setInt("AutoScrollNum", currentCount + 1);
            APP.showToast(R.string.tip_auto_scroll);
        }
    }
}
