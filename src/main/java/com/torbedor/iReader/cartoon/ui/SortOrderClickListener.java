/*
 * Sort-button click handler for the chapter list: flips the stored reverse flag for the book,
 * reverses the shown chapters in place, relabels the button and logs an order_desc event. It does
 * nothing when the adapter is missing or has no chapters.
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

/**
 * 切换章节正序/倒序
 */
class SortOrderClickListener implements View.OnClickListener {
    final CartoonWindowChapList chapList;

    SortOrderClickListener(CartoonWindowChapList cartoonChapList) {
        this.chapList = cartoonChapList;
    }

    @Override
    public void onClick(View view) {
        List<CartoonChapter> list = null;
        if (chapList.chapterAdapter != null) {
            list = chapList.chapterAdapter.getChapters();
        }

        if (list != null && list.size() > 0) {
            // Read before the flip, so labels and the logged order follow the old state:
            // previously reversed gives cartoon_chapter_sort_r, "reverse_order" and order 0.
            boolean isReverse = CartoonHelper.isChapterReverse(chapList.bookId);

            CartoonHelper.setChapterReverse(chapList.bookId, !isReverse);
            if (isReverse) {
                chapList.sortButton.setText(R.string.cartoon_chapter_sort_r);
                Util.setContentDesc(chapList.sortButton, "reverse_order");
            } else {
                chapList.sortButton.setText(R.string.cartoon_chapter_sort);
                Util.setContentDesc(chapList.sortButton, "in_order");
            }

            if (list != null && list.size() > 0) {
                // The adapter's own list is reversed in place and then handed back through
                // setChapters.
                Collections.reverse(chapList.chapterAdapter.getChapters());
                chapList.chapterAdapter.setChapters(chapList.chapterAdapter.getChapters());
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("page", "0");
            map.put("order", String.valueOf(isReverse ? 0 : 1));
            BEvent.event("order_desc", map);
        }
    }
}
