/*
 * Adds 15 dp of vertical spacing above each item that carries a position tag, and below it as well
 * when the tag is 2, which marks the last item.
 */
package feedback.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing = Util.dipToPixel(IreaderApplication.getInstance(), 15);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Integer position = (Integer) view.getTag(R.id.store_home_page_position);
        // Views without the tag, such as views not bound by the reply adapter, get no offset at
        // all.
        if (position != null) {
            if (position.intValue() == 2) {
                outRect.set(0, spacing, 0, spacing);
            } else {
                outRect.set(0, spacing, 0, 0);
            }
        }
    }
}
