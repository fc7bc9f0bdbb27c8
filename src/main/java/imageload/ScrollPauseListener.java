package imageload;

import android.widget.AbsListView;

import com.torbedor.iReader.cache.BitmapLoader;

/**
 * Stops decoding cover images on the main thread while a list scrolls (pauseOnScroll) or is flung
 * (pauseOnFling) and starts again when it rests; the scroll events go on to the list's own listener.
 */
public class ScrollPauseListener implements AbsListView.OnScrollListener {

    private final BitmapLoader loader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final AbsListView.OnScrollListener next;

    public ScrollPauseListener(BitmapLoader loader, boolean pauseOnScroll, boolean pauseOnFling,
                               AbsListView.OnScrollListener next) {
        this.loader = loader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.next = next;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            loader.resume();
        } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL ? pauseOnScroll : pauseOnFling) {
            loader.pause();
        }
        if (next != null) {
            next.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (next != null) {
            next.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
