/*
 * Rebuilds the sub-category chips in the fragment's flow layout from a list of entries. It hides
 * the whole tag row when the list is null or empty.
 */
package app.bookdetail2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.ValueEntry;
import com.torbedor.iReader.tools.Util;

import java.util.List;

class ShowTagsTask implements Runnable {
    final CategoryDetailFragment f;
    final List<ValueEntry> tags;

    ShowTagsTask(CategoryDetailFragment f, List<ValueEntry> tags) {
        this.f = f;
        this.tags = tags;
    }

    @Override
    public void run() {
        if (f.isActivityGone()) return;
        if (null == tags || tags.size() == 0) {
            f.tagsContainer.setVisibility(View.GONE);
        } else {
            f.tagsContainer.setVisibility(View.VISIBLE);
            // Old chips are cleared first, so each chip's stored index i equals its child
            // position, which onClick relies on through getChildAt.
            f.tagsLayout.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                ValueEntry tag = tags.get(i);
                TextView tagView = new TextView(f.getContext());
                tagView.setBackgroundResource(R.drawable.category_item_bg);
                tagView.setTextColor(f.getResources().getColor(R.color.store_item_bar_more_color));
                // Sizes are converted from dips: an 8 left margin, 6 horizontal padding and 8
                // vertical padding.
                int margin = Util.dipToPixel(IreaderApplication.getInstance(), 8);
                tagView.setTextSize(12f);
                int pHorizontal = Util.dipToPixel(IreaderApplication.getInstance(), 6);
                int pVertical = Util.dipToPixel(IreaderApplication.getInstance(), 8);
                tagView.setPadding(pHorizontal, pVertical, pHorizontal, pVertical);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT);
                params.leftMargin = margin;
                tagView.setLayoutParams(params);
                tagView.setText(tag.getImage());
                // The plain tag holds the entry value that onClick casts to an int category id,
                // and the keyed tag holds the index. Clicks go to the fragment, which recognizes
                // chips by their FlowLayout parent.
                tagView.setTag(tag.getValue());
                tagView.setTag(R.id.category_tag_id, i);
                tagView.setOnClickListener(f);
                f.tagsLayout.addView(tagView);
            }
        }
    }
}
