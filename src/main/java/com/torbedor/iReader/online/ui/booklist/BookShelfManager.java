/*
 * A tap on a tag of the channel's tag panel shows the lists carrying that tag.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;

class BookShelfManager implements AdapterView.OnItemClickListener {
    final ActivityBookListChannel activity;
    final ArrayList<String> tags;

    BookShelfManager(ActivityBookListChannel activity, ArrayList<String> tags) {
        this.activity = activity;
        this.tags = tags;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ActivityBookListChannelMore.class);
        intent.putExtra(ActivityBookListChannel.BOOKLIST_TAG_STR, tags.get(position));
        intent.putExtra(ActivityBookListChannel.BOOKLIST_TYPE, ActivityBookListChannel.BOOKLIST_TYPE_TAG);
        activity.startActivity(intent);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }
}
