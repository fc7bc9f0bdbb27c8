package imageload;

import android.support.v7.widget.RecyclerView;

import com.torbedor.iReader.cache.BitmapLoader;

/**
 * Keeps a store list smooth: while it is flung (or dragged, when pauseOnScroll is set) the image
 * loader decodes nothing new on the main thread; once the list settles it goes on.
 */
public class ScrollLoadListener extends RecyclerView.OnScrollListener {
    private final BitmapLoader imageLoader;
    private final boolean pauseOnScroll;

    public ScrollLoadListener(BitmapLoader imageLoader, boolean pauseOnScroll) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (imageLoader == null) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_SETTLING
                || (pauseOnScroll && newState == RecyclerView.SCROLL_STATE_DRAGGING)) {
            imageLoader.pause();
        } else {
            imageLoader.resume();
        }
    }
}
