package com.torbedor.iReader.home;

import com.torbedor.iReader.messageCenter.RedPointManager;

/**
 * Updates the red dot only when the bar has exactly four tabs. A negative count hides the dot,
 * and zero or more shows it.
 */
class RedDotListener implements RedPointManager.RedPointChangeListener {
    final HomeActivity activity;

    RedDotListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        if (activity.navigationView.getMenu().size() == 4) {
            if (count >= 0) {
                activity.navigationView.setRedDotDisplay(count);
            } else {
                activity.navigationView.hideRedDot();
            }
        }
    }
}
