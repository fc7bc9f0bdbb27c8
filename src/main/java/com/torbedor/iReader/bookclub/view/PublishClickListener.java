/*
 * Routes a click on the adapter's add item to the owner's selectBook, which opens the shelf
 * picker.
 */
package com.torbedor.iReader.bookclub.view;

import android.view.View;

class PublishClickListener implements View.OnClickListener {
    final BasePublishWindow owner;
    PublishClickListener(BasePublishWindow owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.selectBook();
    }
}
