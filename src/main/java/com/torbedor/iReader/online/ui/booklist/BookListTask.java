/*
 * The channel's "my book lists" button opens the user's lists.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Intent;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;

class BookListTask implements View.OnClickListener {
    final ActivityBookListChannel activity;

    BookListTask(ActivityBookListChannel activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivityMyBookList.class));
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }
}
