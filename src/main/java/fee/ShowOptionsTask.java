/*
 * Swaps the spinner for the option area and binds the parsed options on the UI thread. windowView
 * is read when the task runs, so bindOptions skips binding if the overlay was removed in the
 * meantime.
 */
package fee;

import android.view.View;

import java.util.ArrayList;

class ShowOptionsTask implements Runnable {
    final BatchOptionsListener listener;
    final ArrayList options;

    ShowOptionsTask(BatchOptionsListener listener, ArrayList options) {
        this.listener = listener;
        this.options = options;
    }

    @Override
    public void run() {
        listener.contentView.setVisibility(View.VISIBLE);
        listener.loadingView.setVisibility(View.GONE);
        listener.window.bindOptions(options, listener.window.windowView);
    }
}
