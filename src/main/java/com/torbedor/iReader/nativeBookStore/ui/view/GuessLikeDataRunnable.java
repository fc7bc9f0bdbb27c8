/*
 * Replaces the guess-like view's book list and then calls loadCovers, on whatever thread this
 * runnable is posted to.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import java.util.ArrayList;

class GuessLikeDataRunnable implements Runnable {

    final GuessLikeView view;
    final ArrayList items;

    GuessLikeDataRunnable(GuessLikeView view, ArrayList items) {
        this.view = view;
        this.items = items;
    }

    @Override
    public void run() {
        view.books = items;
        view.loadCovers();
    }
}
