/*
 * Sets each store home item's insets from two view tags. store_home_page_position_type picks a
 * one, two or three column layout, and store_home_page_position picks the slot within it. Views
 * with no type tag, or with an unknown type, keep the outRect they were given. Any view tagged
 * store_tag_last_view then gets 10 more at the bottom, whatever branch ran.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

@SuppressWarnings("unused")
public class StoreHomeItemDecoration extends RecyclerView.ItemDecoration {

    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_DOUBLE = 2;
    public static final int TYPE_TRIPLE = 3;
    public static final int POSITION_FIRST = 1;
    public static final int POSITION_SECOND = 2;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both tags must be Integers. equals(POSITION_FIRST) boxes 1 to an Integer, so a Long or
        // String 1 would not match and would fall through to that type's default inset.
        if (view.getTag(R.id.store_home_page_position_type) != null) {
            switch ((int) view.getTag(R.id.store_home_page_position_type)) {
                case TYPE_DOUBLE:
                    // A typed view must also have a position tag, or equals is called on null and
                    // throws.
                    if (view.getTag(R.id.store_home_page_position).equals(POSITION_FIRST)) {
                        // In a two column row, the first slot gets 12 on the left only and the
                        // second slot 12 on the right only. Any other slot gets no inset.
                        outRect.set(Util.dipToPixel(IreaderApplication.getInstance(), 12), Util.dipToPixel(IreaderApplication.getInstance(), 0),
                                Util.dipToPixel(IreaderApplication.getInstance(), 0), Util.dipToPixel(IreaderApplication.getInstance(), 0));
                        break;
                    }
                    if (view.getTag(R.id.store_home_page_position).equals(POSITION_SECOND)) {
                        outRect.set(Util.dipToPixel(IreaderApplication.getInstance(), 0), Util.dipToPixel(IreaderApplication.getInstance(), 0),
                                Util.dipToPixel(IreaderApplication.getInstance(), 12), Util.dipToPixel(IreaderApplication.getInstance(), 0));
                        break;
                    }
                    outRect.set(Util.dipToPixel(IreaderApplication.getInstance(), 0), Util.dipToPixel(IreaderApplication.getInstance(), 0),
                            Util.dipToPixel(IreaderApplication.getInstance(), 0), Util.dipToPixel(IreaderApplication.getInstance(), 0));
                    break;

                case TYPE_TRIPLE:
                    if (view.getTag(R.id.store_home_page_position).equals(POSITION_FIRST)) {
                        // In the three column case, first takes 16 on the left and 3.5 on the
                        // right, second takes the mirror image, and any other slot gets 3.5 on
                        // both sides, so two neighbouring 3.5 edges add up to 7.
                        outRect.set(Util.dipToPixel(IreaderApplication.getInstance(), 16), Util.dipToPixel(IreaderApplication.getInstance(), 0),
                                Util.dipToPixel(IreaderApplication.getInstance(), 3.5f), Util.dipToPixel(IreaderApplication.getInstance(), 0));
                        break;
                    }
                    if (view.getTag(R.id.store_home_page_position).equals(POSITION_SECOND)) {
                        outRect.set(Util.dipToPixel(IreaderApplication.getInstance(), 3.5f), Util.dipToPixel(IreaderApplication.getInstance(), 0),
                                Util.dipToPixel(IreaderApplication.getInstance(), 16), Util.dipToPixel(IreaderApplication.getInstance(), 0));
                        break;
                    }
                    outRect.set(Util.dipToPixel(IreaderApplication.getInstance(), 3.5f), Util.dipToPixel(IreaderApplication.getInstance(), 0),
                            Util.dipToPixel(IreaderApplication.getInstance(), 3.5f), Util.dipToPixel(IreaderApplication.getInstance(), 0));
                    break;

                case TYPE_SINGLE:
                    if (view.getTag(R.id.store_home_page_position).equals(POSITION_FIRST)) {
                        // Single column items keep 12 on each side. First gets 6 below only,
                        // second gets 6 above only, and any other slot gets 6 on both edges, so
                        // two consecutive other items end up 12 apart.
                        outRect.set(Util.dipToPixel(IreaderApplication.getInstance(), 12), 0,
                                Util.dipToPixel(IreaderApplication.getInstance(), 12), Util.dipToPixel(IreaderApplication.getInstance(), 6));
                        break;
                    }
                    if (view.getTag(R.id.store_home_page_position).equals(POSITION_SECOND)) {
                        outRect.set(Util.dipToPixel(IreaderApplication.getInstance(), 12), Util.dipToPixel(IreaderApplication.getInstance(), 6),
                                Util.dipToPixel(IreaderApplication.getInstance(), 12), 0);
                        break;
                    }
                    outRect.set(Util.dipToPixel(IreaderApplication.getInstance(), 12), Util.dipToPixel(IreaderApplication.getInstance(), 6),
                            Util.dipToPixel(IreaderApplication.getInstance(), 12), Util.dipToPixel(IreaderApplication.getInstance(), 6));
                    break;

                default:
                    break;
            }
        }
        if (view.getTag(R.id.store_tag_last_view) != null) {
            // Added after the switch, so it stacks on whatever the type branch set. For example, a
            // single column item in another slot ends with 6 + 10 = 16 below, in the units passed
            // to Util.dipToPixel.
            outRect.bottom += Util.dipToPixel(IreaderApplication.getInstance(), 10);
        }
    }
}
