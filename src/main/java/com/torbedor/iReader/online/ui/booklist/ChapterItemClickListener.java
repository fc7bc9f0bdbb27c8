/*
 * A click listener that finishes the ActivityMyBookList it was given, closing that screen on any
 * click.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class ChapterItemClickListener implements View.OnClickListener
{
    final ActivityMyBookList activity;
    ChapterItemClickListener(ActivityMyBookList activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
