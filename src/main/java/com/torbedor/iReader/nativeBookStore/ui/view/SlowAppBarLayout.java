/*
 * An AppBarLayout that CoordinatorLayout pairs with SlowBehavior by default, so it scrolls at half
 * speed. Below API 20 it also reserves bottom padding and draws a thin divider line there after
 * its children. The divider's height and stroke width are the same 0.5 dp value.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

/**
 * CoordinatorLayout creates SlowBehavior for this view unless its layout params name another
 * behavior.
 */
@CoordinatorLayout.DefaultBehavior(SlowBehavior.class)
public class SlowAppBarLayout extends AppBarLayout {

    /**
     * Static, so it is computed once from the application instance when the class loads.
     */
    private static int dividerHeight = Util.dipToPixel(IreaderApplication.getInstance(), 0.5f);
    private Paint dividerPaint = new Paint();

    public SlowAppBarLayout(Context context) {
        super(context);
        initDivider();
    }

    public SlowAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDivider();
    }


    private void initDivider() {
        // Below SDK 20 a divider line is drawn at the bottom
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            Resources resources = getResources();
            dividerPaint.setColor(resources.getColor(R.color.common_item_line_color));
            // setPadding replaces every side, so any padding from XML is dropped on these API
            // levels.
            setPadding(0, 0, 0, dividerHeight);
            dividerPaint.setStrokeWidth(dividerHeight);
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The line is drawn after super.dispatchDraw, so it sits on top of the children.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            canvas.drawLine(0, getHeight() - dividerHeight, getWidth(), getHeight() - dividerHeight, dividerPaint);
        }
    }
}
