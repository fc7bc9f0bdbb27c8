/*
 * Click handler given to the loading-error helper. Each click calls the owner's onRetry hook,
 * which subclasses can override.
 */
package app.bookdetail2;

import android.view.View;

class LoadingRetryListener implements View.OnClickListener {
    final LoadingFragmentBase owner;

    LoadingRetryListener(LoadingFragmentBase instance) {
        owner = instance;
    }

    @Override
    public void onClick(View v){
       ((LoadingFragmentBase<?>)owner).onRetry();
    }
};
