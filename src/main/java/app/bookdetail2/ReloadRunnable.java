/*
 * Main-thread task posted by showContent. If the activity is still present, it calls the owner's
 * showError, which posts a progress hide, and then the loading helper's showError.
 */
package app.bookdetail2;

class ReloadRunnable implements Runnable {
    final LoadingFragmentBase owner;

    ReloadRunnable(LoadingFragmentBase instance) {
        owner = instance;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            owner.showError();
            ((LoadingFragmentBase<?>) owner).loadingHelper.showError();
        }
    }
}
