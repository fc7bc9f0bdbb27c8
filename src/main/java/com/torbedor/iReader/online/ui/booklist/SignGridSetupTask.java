/*
 * A tap on a channel row opens that list; the channel keeps its position to take back the counts.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.iReader.Entrance.BookListLauncher;

class SignGridSetupTask implements View.OnClickListener {
    final ActivityBookListChannel.ChannelAdapter adapter;
    final int position;
    final ActivityBookListChannel.ViewHolder holder;

    SignGridSetupTask(ActivityBookListChannel.ChannelAdapter adapter, int position, ActivityBookListChannel.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ActivityBookListChannel activity = (ActivityBookListChannel) v.getContext();
        activity.selectedIndex = position;
        BookListLauncher.openBookListForResult(activity, holder.bookList.id);
    }
}
