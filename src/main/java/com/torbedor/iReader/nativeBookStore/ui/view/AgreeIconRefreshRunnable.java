/*
 * Swaps an AgreeView's icon to match its state, loading the drawable through VolleyLoader, then
 * asks for a redraw on the next animation frame; state 1 selects the unlike icon and any other
 * value the like icon.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.support.v4.view.ViewCompat;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;

class AgreeIconRefreshRunnable implements Runnable {

    final AgreeView view;

    AgreeIconRefreshRunnable(AgreeView agreeView) {
        view = agreeView;
    }

    @Override
    public void run() {
        if (view.state == 1) {
            view.icon = VolleyLoader.getInstance().get(view.getContext(), R.drawable.icon_courtyard_unlike);
        } else {
            view.icon = VolleyLoader.getInstance().get(view.getContext(), R.drawable.icon_courtyard_like);
        }

        ViewCompat.postInvalidateOnAnimation(view);
    }
}
