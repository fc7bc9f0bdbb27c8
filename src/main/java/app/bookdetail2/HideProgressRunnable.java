/*
 * Main-thread task posted by showError that hides the loading progress view of a
 * LoadingFragmentBase. It is skipped once the activity is gone.
 */
package app.bookdetail2;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final LoadingFragmentBase owner;

    HideProgressRunnable(LoadingFragmentBase instance) {
        owner = instance;
    }

    @Override
    public void run(){
 if(!owner.isActivityGone()){
            ((LoadingFragmentBase<?>)owner).progressView.setVisibility(View.GONE);
        }
    }
};
