/*
 * A FrameLayout that lays out its children against the full incoming width, then reports a third
 * of that width and the height it measured as its own size.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class LimitGridViewFixFrameLayout extends FrameLayout {

    public LimitGridViewFixFrameLayout(@NonNull Context context) {
        super(context);
    }

    public LimitGridViewFixFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a width spec of size 900 gives a reported width of 300. The children keep
        // the sizes they were measured with before this line.
        int widthSize = View.MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 3,  MeasureSpec.EXACTLY);
        int heightSize = MeasureSpec.makeMeasureSpec(getMeasuredHeight(),  MeasureSpec.EXACTLY);
        setMeasuredDimension(widthSize, heightSize);

    }
}
