/*
 * Draws a solid #333333 line under every RecyclerView child. getItemOffsets reserves
 * DIVIDER_HEIGHT below each item, and onDraw paints into exactly that space across the parent's
 * full measured width.
 */
package app.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

@SuppressWarnings("unused")
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Computed once when the class loads, so IreaderApplication.getInstance() must already be
     * available at that point.
     */
    private static final int DIVIDER_HEIGHT = Util.dipToPixel(IreaderApplication.getInstance(), 1);

    private Paint dividerPaint;

    public DividerItemDecoration() {
        dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(Color.parseColor("#333333"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, DIVIDER_HEIGHT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // The rectangle runs from the child's bottom down by DIVIDER_HEIGHT, which is the band
            // getItemOffsets left empty.
            c.drawRect(0, view.getBottom(), parent.getMeasuredWidth(), view.getBottom() + DIVIDER_HEIGHT, dividerPaint);
        }
    }
}
