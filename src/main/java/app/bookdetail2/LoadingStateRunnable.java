/*
 * Applies a loading-state report from the presenter on the handler thread. True shows the
 * fragment's error view; false puts the adapter footer into its load-error state. It does nothing
 * once the activity is gone.
 */
package app.bookdetail2;

class LoadingStateRunnable implements Runnable {
    final BookVolumesFragment fragment;
    final boolean start;

    LoadingStateRunnable(BookVolumesFragment fragment, boolean start) {
        this.fragment = fragment;
        this.start = start;
    }

    @Override
    public void run() {
        if (!this.fragment.isActivityGone()) {
            if (this.start){
                this.fragment.showErrorView();
            }else{
                this.fragment.adapter.showLoadError();
            }
        }
    }
}
