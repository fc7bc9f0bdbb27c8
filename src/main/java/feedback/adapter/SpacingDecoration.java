/*
 * Adds a 24 dp gap to the right of every item except the one tagged 2, the last tile in the photo
 * grid.
 */
package feedback.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing = Util.dipToPixel(IreaderApplication.getInstance(), 24);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Unboxing needs the position tag to be present, as bindPhoto sets it on every tile.
        int position = (Integer) view.getTag(R.id.store_home_page_position);
        if (position != 2) {
            outRect.set(0, 0, spacing, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
