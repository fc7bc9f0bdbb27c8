/*
 * Insets store home items by their store_home_page_position tag, always with 10 on the left and
 * right. POSITION_FIRST gets 5 above and below, POSITION_LAST gets 5 below only, and any other
 * value, POSITION_MIDDLE included, gets 5 above only.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

public class StoreHomeSpacingDecoration extends RecyclerView.ItemDecoration {

    public static final int POSITION_FIRST = 1;
    public static final int POSITION_MIDDLE = 2;
    public static final int POSITION_LAST = 3;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The default implementation clears outRect, so a view without the tag ends with no inset.
        super.getItemOffsets(outRect, view, parent, state);
            if (view.getTag(R.id.store_home_page_position) != null) {
            // The tag must be an Integer, or the unboxing cast throws.
            int position = (int) view.getTag(R.id.store_home_page_position);
            // Worked spacing: first then middle gives 5 + 5 = 10 between them, middle then middle
            // gives 0 + 5 = 5, and middle then last gives 0 + 0 = 0.
            if (position == POSITION_FIRST) {
                outRect.set(Util.dipToPixel(IreaderApplication.getInstance(), 10), Util.dipToPixel(IreaderApplication.getInstance(), 5),
                        Util.dipToPixel(IreaderApplication.getInstance(), 10), Util.dipToPixel(IreaderApplication.getInstance(), 5));
            } else if (position == POSITION_LAST) {
                // 最后一项顶部无间隔
                outRect.set(Util.dipToPixel(IreaderApplication.getInstance(), 10), Util.dipToPixel(IreaderApplication.getInstance(), 0),
                        Util.dipToPixel(IreaderApplication.getInstance(), 10), Util.dipToPixel(IreaderApplication.getInstance(), 5));
            } else {
                // 其余项底部无间隔
                outRect.set(Util.dipToPixel(IreaderApplication.getInstance(), 10), Util.dipToPixel(IreaderApplication.getInstance(), 5),
                        Util.dipToPixel(IreaderApplication.getInstance(), 10), Util.dipToPixel(IreaderApplication.getInstance(), 0));
            }
        }
    }
}
