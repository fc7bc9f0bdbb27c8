/*
 * A section's "more" link shows all the lists of that section.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;

class CloudNoteLoader implements View.OnClickListener {
    final ActivityBookListChannel.ChannelAdapter adapter;
    final ActivityBookListChannel.ViewHolder holder;

    CloudNoteLoader(ActivityBookListChannel.ChannelAdapter adapter, ActivityBookListChannel.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) v.getContext();
        Intent intent = new Intent(activity, ActivityBookListChannelMore.class);
        intent.putExtra(ActivityBookListChannel.BOOKLIST_CLASS_ID, holder.bookList.classId);
        intent.putExtra(ActivityBookListChannel.BOOKLIST_TAG_STR, holder.bookList.className);
        intent.putExtra(ActivityBookListChannel.BOOKLIST_TYPE, ActivityBookListChannel.BOOKLIST_TYPE_CLASS);
        activity.startActivity(intent);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }
}
