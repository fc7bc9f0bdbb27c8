package com.torbedor.iReader.nativeBookStore.ui.view;

class GuessLikeAnimationEndRunnable implements Runnable {

    final GuessLikeAnimationListener listener;

    GuessLikeAnimationEndRunnable(GuessLikeAnimationListener guesslikeanimationlistener) {
        listener = guesslikeanimationlistener;
    }

    @Override
    public void run() {
        GuessLikeView guesslikeview = listener.view;
        // Advances by three for each finished animation and resets progress so the next frame
        // starts fresh.
        guesslikeview.currentIndex = guesslikeview.currentIndex + 3;
        listener.view.animProgress = 0.0F;
        listener.view.invalidate();
    }
}
