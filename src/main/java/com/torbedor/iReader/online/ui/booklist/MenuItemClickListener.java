/*
 * Opens the book-list channel screen with a left-push transition.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Intent;
import android.view.View;

import com.jhq.fenai.R;

import com.torbedor.iReader.tools.Util;

class MenuItemClickListener implements View.OnClickListener
{
    final ActivityMyBookList activity;

    MenuItemClickListener(ActivityMyBookList activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The flag is set on the activity before the channel screen starts, marking that it was
        // opened.
        activity.channelOpened = true;
        Intent intent = new Intent(activity, ActivityBookListChannel.class);
        activity.startActivity(intent);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);// 页面过渡动画
    }
}
