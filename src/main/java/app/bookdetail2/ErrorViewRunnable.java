/*
 * Main-thread task posted by hideError. If the activity is still present, it tells the loading
 * helper to hide its error view.
 */
package app.bookdetail2;

class ErrorViewRunnable implements Runnable {
    final LoadingFragmentBase owner;

    ErrorViewRunnable(LoadingFragmentBase instance) {
        owner = instance;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            ((LoadingFragmentBase<?>) owner).loadingHelper.hideError();
        }
    }
}
