/*
 * Swaps the loading spinner for the option area on the UI thread, without binding any options.
 */
package fee;

import android.view.View;

class ShowContentTask implements Runnable {
    final BatchOptionsListener listener;

    ShowContentTask(BatchOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.contentView.setVisibility(View.VISIBLE);
        listener.loadingView.setVisibility(View.GONE);
    }
}
