/*
 * Turns the refresh spinner on after a delay, but only while a load is still running, so a fast
 * answer does not leave it spinning.
 */
package welfare;

class DelayedRefreshRunnable implements Runnable {
    final MissionRewardFragment fragment;

    DelayedRefreshRunnable(MissionRewardFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (fragment.loading)
            fragment.refreshLayout.setRefreshing(true);
    }
}
