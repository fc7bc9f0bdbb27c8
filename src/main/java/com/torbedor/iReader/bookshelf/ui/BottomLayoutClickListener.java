/*
 * Forwards each click to the owning layout's clickListener field, read at click time. A listener
 * set or cleared later therefore takes effect, and with none set the click is ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class BottomLayoutClickListener implements View.OnClickListener {
    final BottomRelativeLayout bottomLayout;

    BottomLayoutClickListener(final BottomRelativeLayout own) {
        super();

        bottomLayout = own;
    }

    @Override
    public void onClick(final View view) {
        if (bottomLayout.clickListener != null) {
            bottomLayout.clickListener.onClick (view);
        }
    }
}
