/*
 * A text view that can draw a small label drawable at its top-right corner, above the text. The
 * drawable is loaded and given its bounds once at construction, and setShowTopLabel switches it on
 * or off.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;

public class TopLabelTextView extends AppCompatTextView {

    private boolean showTopLabel = false;

    private int labelTopMargin;

    private Drawable topLabelDrawable;

    public TopLabelTextView(Context context) {
        super(context);
        init(context);
    }

    public TopLabelTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopLabelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Resources resources = context.getResources();
        topLabelDrawable = resources.getDrawable(R.drawable.new_tts);
        // Bounds are anchored at 0,0, so the translation in onDraw alone decides where the label
        // lands.
        topLabelDrawable.setBounds(0, 0, topLabelDrawable.getIntrinsicWidth(), topLabelDrawable.getIntrinsicHeight());
        // The label sits 4 dp below the top edge.
        labelTopMargin = Util.dipToPixel(context, 4);

    }

    /**
     * Does not invalidate, so the change shows on the next redraw.
     */
    public void setShowTopLabel(boolean show) {
        showTopLabel = show;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showTopLabel && topLabelDrawable != null) {
            // Aligns the label with the right edge. A 300 px wide view with a 40 px drawable puts
            // it at x 260. This runs after the text is drawn, so the translation affects only the
            // label.
            canvas.translate(getMeasuredWidth() - topLabelDrawable.getIntrinsicWidth(), labelTopMargin);
            topLabelDrawable.draw(canvas);
        }
    }
}
