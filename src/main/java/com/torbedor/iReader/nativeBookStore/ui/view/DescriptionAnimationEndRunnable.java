/*
 * Collapses the description view once its animation ends by clearing expanded and requesting a new
 * layout.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

class DescriptionAnimationEndRunnable implements Runnable {

    final DescriptionAnimationListener listener;

    DescriptionAnimationEndRunnable(DescriptionAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.expanded = false;
        listener.view.requestLayout();
    }
}
