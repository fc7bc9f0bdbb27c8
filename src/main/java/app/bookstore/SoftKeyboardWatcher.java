/*
 * Detects whether the soft keyboard is shown: on each global layout it compares the root view's
 * height with the window's visible display frame and reports the result to a listener. The static
 * register and unregister methods keep one watcher per listener in a shared map. They detach any
 * earlier watcher before adding a new one, so a listener registered again is not notified twice.
 */
package app.bookstore;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Iterator;

public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onVisibilityChanged(boolean visible);
    }

    private View rootView;
    private KeyboardListener listener;
    private float density = 1;

    /**
     * Static and shared by all callers; a watcher and its root view stay referenced until
     * unregister or unregisterAll removes them.
     */
    private static HashMap<KeyboardListener, SoftKeyboardWatcher> watchers = new HashMap<KeyboardListener, SoftKeyboardWatcher>();

    public SoftKeyboardWatcher(View anchorView, KeyboardListener visiblityListener) {
        listener = visiblityListener;
        rootView = anchorView.getRootView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        density = anchorView.getContext().getResources().getDisplayMetrics().density;
    }

    public static void register(View anchorView, KeyboardListener visiblityListener) {
        // Re-registering the same listener first detaches its old watcher from the view tree.
        unregister(visiblityListener);
        SoftKeyboardWatcher watcher = new SoftKeyboardWatcher(anchorView, visiblityListener);
        watchers.put(visiblityListener, watcher);
    }

    public static void unregister(KeyboardListener visiblityListener) {
        if (watchers.containsKey(visiblityListener)) {
            watchers.get(visiblityListener).detach();
            watchers.remove(visiblityListener);
        }
    }

    public static void unregisterAll() {
        Iterator<KeyboardListener> iter = watchers.keySet().iterator();
        while (iter.hasNext()) {
            // Each watcher is detached while iterating, and the map is cleared only afterwards, so
            // it is not changed during iteration.
            watchers.get(iter.next()).detach();
        }
        watchers.clear();
    }

    private void detach() {
        // Nulling the listener also silences a layout callback that still arrives, thanks to the
        // null check in onGlobalLayout.
        listener = null;
        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        // The height hidden below the visible frame, in pixels.
        int heightDiff = (rootView.getRootView().getHeight()) - (r.bottom - r.top);
        if (listener != null) {
            // Converted to dp before comparing: a 1920 px root with a visible frame 1100 px tall
            // at density 3 gives 820 / 3 ≈ 273 dp, which is above 200, so the keyboard counts as
            // visible. This fires on every layout, so the same value can repeat.
            listener.onVisibilityChanged((heightDiff / density) > 200);
        }
    }
}
