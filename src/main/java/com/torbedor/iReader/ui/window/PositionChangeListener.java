package com.torbedor.iReader.ui.window;

import com.torbedor.iReader.ui.extension.view.Slider;

/**
 * The progress slider of the reader menu: the page text follows it while dragged, and a value the
 * user settles on is a jump.
 */
class PositionChangeListener implements Slider.onPositionChangeDetailListener {
    final WindowReadMenu menu;

    PositionChangeListener(WindowReadMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAdjust(Slider view, boolean touched, int position, int maxProgress, int remind, int progress) {
        menu.updatePageText(progress, maxProgress);
    }

    @Override
    public void onSeek(Slider view, boolean touched, int position, int maxProgress, int remind, int progress) {
        if (touched && menu.listenerChangeSeek != null) {
            menu.updatePageText(progress, maxProgress);
            menu.listenerChangeSeek.onSeek(view, progress);
        }
    }
}
