/*
 * Detaches the overlay from the decor view after the fade-out and clears windowView. The attached
 * check makes any later queued run do nothing and keeps umOnPageEnd from firing twice.
 */
package fee;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class RemoveWindowTask implements Runnable {
    final FadeOutListener listener;

    RemoveWindowTask(FadeOutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.window.windowView != null && listener.window.windowView.getParent() != null) {
            listener.window.decorView.removeView(listener.window.windowView);
            listener.window.windowView = null;
            BEvent.umOnPageEnd("store_bookdetails_chapters_box");
        }
    }
}
