/*
 * When a bookmark row on the chapters screen is tapped, opens the cartoon at the bookmarked spot
 * and closes the chapters screen.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.read.Book.BookMark;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityCartoonChapters chapters;

    BookmarkItemClickListener(ActivityCartoonChapters activityCartoonChapters) {
        this.chapters = activityCartoonChapters;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's BookMark is stored as a view tag under tag_key, and rows without one are
        // ignored. parseOpenPosition turns its position into an int array whose first two entries
        // go to openCartoon, and cartoonId must parse as an int.
        BookMark bookMark = (BookMark) view.getTag(R.id.tag_key);
        if (bookMark != null) {
            int[] openCartoon = CartoonUtils.parseOpenPosition(bookMark.position);
            CartoonUtils.openCartoon(Integer.parseInt(chapters.cartoonId), openCartoon[0], openCartoon[1]);
            chapters.finish();
        }
    }

}
