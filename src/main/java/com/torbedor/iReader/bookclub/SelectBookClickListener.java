/*
 * Click handler given to the loading/error state view; onClick does nothing, so taps there are
 * ignored.
 */
package com.torbedor.iReader.bookclub;

import android.view.View;

class SelectBookClickListener implements View.OnClickListener {

    final ActivityBookShelfSelectBook activity;

    SelectBookClickListener(ActivityBookShelfSelectBook activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

    }
}
