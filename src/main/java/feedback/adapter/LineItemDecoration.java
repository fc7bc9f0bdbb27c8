/*
 * Adds a thin gap below every list row and paints a divider line in the middle of it.
 * getItemOffsets reserves the space and onDraw fills it, and both use the same static lineHeight,
 * so the line stays inside the reserved gap.
 */
package feedback.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

public class LineItemDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    /**
     * Half a dip, converted to pixels once when the class loads.
     */
    private static final int lineHeight = Util.dipToPixel(IreaderApplication.getInstance(), 0.5f);

    public LineItemDecoration() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(IreaderApplication.getInstance().getResources().getColor(R.color.color_list_bg));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, lineHeight);
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        // The loop stops one short of childCount, so the last attached row keeps its gap but gets
        // no line.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            float radius = lineHeight / 2.0f;
            // The line sits half the gap below the row: for example, a 2 px gap puts it 1 px under
            // the child's bottom edge.
            float bottom = child.getBottom() + radius;
            float right = child.getRight();
            c.drawLine(0, bottom, right, bottom, paint);
        }
    }
}
