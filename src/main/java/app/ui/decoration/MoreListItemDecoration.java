/*
 * Gives each RecyclerView item left, top, right and bottom spacing, chosen by its adapter position
 * and a position-type tag. Only the first item also receives topOffset above it.
 */
package app.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

@SuppressWarnings("unused")
public class MoreListItemDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;
    private int    topOffset     = 0;
    /**
     * The constructor replaces these defaults, but the initializers still run first, so
     * IreaderApplication.getInstance() must be available at construction.
     */
    private int    leftSpacing   = Util.dipToPixel(IreaderApplication.getInstance(), 12);
    private int    topSpacing    = Util.dipToPixel(IreaderApplication.getInstance(), 8);
    private int    rightSpacing  = Util.dipToPixel(IreaderApplication.getInstance(), 12);
    private int    bottomOffset;
    private float extraBottom;

    public static final int TYPE_NONE = 1;
    public static final int TYPE_ITEM = 2;

    public MoreListItemDecoration(Context context, int leftSpacing, int topSpacing, int rightSpacing, int bottomOffset, float extraBottom) {
        this.leftSpacing = leftSpacing;
        this.topSpacing = topSpacing;
        this.rightSpacing = rightSpacing;
        this.bottomOffset = bottomOffset;
        this.extraBottom = extraBottom;
    }

    /**
     * topOffset set here affects only adapter position 0, as applied in getItemOffsets.
     */
    public void setTopOffsetAndColor(int topOffset, int dividerColor) {
        this.topOffset = topOffset;
        dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            // bottomOffset + extraBottom is truncated to an int, so for example 10 + 2.7 gives 12.
            outRect.set(leftSpacing,
                    topSpacing + topOffset, rightSpacing, (int) (bottomOffset + extraBottom));
        } else {
            // Every other child must carry an Integer tag under more_list_position_type, or the
            // unboxing cast throws. A value other than TYPE_ITEM or TYPE_NONE leaves outRect
            // untouched.
            switch ((int) view.getTag(R.id.more_list_position_type)) {
                case TYPE_ITEM:
                    outRect.set(leftSpacing,
                            topSpacing, rightSpacing, (int) (bottomOffset + extraBottom));
                    break;
                // TYPE_NONE items get no spacing at all.
                case TYPE_NONE:
                    outRect.set(0, 0, 0, 0);
                    break;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
    }
}
