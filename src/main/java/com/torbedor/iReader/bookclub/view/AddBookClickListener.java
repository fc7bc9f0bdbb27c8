/*
 * Forwards a click to the owner's SendCommentListener as onAddBook; with no listener set, the
 * click does nothing.
 */
package com.torbedor.iReader.bookclub.view;

import android.view.View;

class AddBookClickListener implements View.OnClickListener {
    final CourtyPublishNewWindow owner;
    AddBookClickListener(CourtyPublishNewWindow owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        if (owner.listener != null){
            owner.listener.onAddBook();
        }
    }
}
