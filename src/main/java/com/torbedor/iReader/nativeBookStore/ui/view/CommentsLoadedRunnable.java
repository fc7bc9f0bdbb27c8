/*
 * Hands a loaded comment list to the presenter for caching or display, skipping it when the
 * hosting task is done.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import java.util.List;

class CommentsLoadedRunnable implements Runnable {

    final CommentListPresenter presenter;
    final List comments;

    CommentsLoadedRunnable(CommentListPresenter presenter, List list) {
        this.presenter = presenter;
        comments = list;
    }

    @Override
    public void run() {
        if (!presenter.isTaskDone()) {
            presenter.cacheOrShowComments(comments);
        }
    }
}
