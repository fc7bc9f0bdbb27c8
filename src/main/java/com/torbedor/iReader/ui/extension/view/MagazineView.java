/*
 * Page of a magazine issue shown over the reader; closing it tells its removed callback, which
 * takes it off the screen.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MagazineView extends FrameLayout {

    public interface RemovedCallback {
        void onViewRemoved();
    }

    private RemovedCallback removedCallback;

    public MagazineView(Context context) {
        super(context);
    }

    public MagazineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRemovedCallback(RemovedCallback callback) {
        removedCallback = callback;
    }

    public void close() {
        if (removedCallback != null) {
            removedCallback.onViewRemoved();
        }
    }
}
