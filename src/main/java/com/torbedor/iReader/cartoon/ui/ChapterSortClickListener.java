/*
 * Toggles the chapter order on the chapters screen. It flips the stored descending flag for this
 * cartoon, updates the sort button's text and accessibility description, reverses the adapter's
 * chapter list and logs the new order. Nothing happens when the adapter is missing or holds no
 * chapters.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.tools.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class ChapterSortClickListener implements View.OnClickListener {

    final ActivityCartoonChapters chapters;

    ChapterSortClickListener(ActivityCartoonChapters activityCartoonChapters) {
        this.chapters = activityCartoonChapters;
    }

    @Override
    public void onClick(View view) {
        List<CartoonChapter> list = null;
        if (chapters.chapterAdapter != null) {
            list = chapters.chapterAdapter.getChapters();
        }
        if ((list != null) && (list.size() > 0)) {
            boolean is_chapter_desc = CartoonHelper.isChapterDesc(chapters.cartoonId);
            // The flag is flipped before the branch below, which still tests the old value.
            // Example: a stored true becomes false, and the button shows cartoon_chapter_sort_r
            // with "reverse_order".
            CartoonHelper.setChapterDesc(chapters.cartoonId, !is_chapter_desc);
            if (is_chapter_desc) {
                chapters.sortButton.setText(R.string.cartoon_chapter_sort_r);
                Util.setContentDesc(chapters.sortButton, "reverse_order");
            } else {
                chapters.sortButton.setText(R.string.cartoon_chapter_sort);
                Util.setContentDesc(chapters.sortButton, "in_order");
            }
            if (list != null && list.size() > 0) {
                List<CartoonChapter> chapterList = chapters.chapterAdapter.getChapters();
                // The list is reversed in place, not re-sorted, so the result is only right if the
                // list already matched the old flag. setChapters then gets the list from
                // getChapters again.
                Collections.reverse(chapterList);
                chapters.chapterAdapter.setChapters(chapters.chapterAdapter.getChapters());
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("page", "0");
            // order logs the new flag as 1 or 0: an old value of true logs 0, and false logs 1.
            map.put("order", String.valueOf(!is_chapter_desc ? 1 : 0));
            BEvent.event("order_desc", map);
        }
    }
}
