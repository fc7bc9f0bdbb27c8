/*
 * Moves the guess-like view three books ahead after its animation ends, resets the animation
 * progress to zero and redraws.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

class GuessLikeAnimationEndRunnable implements Runnable {

    final GuessLikeAnimationListener listener;

    GuessLikeAnimationEndRunnable(GuessLikeAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        GuessLikeView view = listener.view;
        view.currentIndex = view.currentIndex + 3;
        listener.view.animProgress = 0.0F;
        listener.view.invalidate();
    }
}
