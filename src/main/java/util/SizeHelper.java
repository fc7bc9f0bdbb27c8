package util;

import android.view.View;

/**
 * Sizes for onMeasure.
 */
public class SizeHelper {

    /** The size a view that wants `size` gets under the parent's measure spec. */
    public static int measure(int measureSpec, int size) {
        int specSize = View.MeasureSpec.getSize(measureSpec);
        switch (View.MeasureSpec.getMode(measureSpec)) {
            case View.MeasureSpec.EXACTLY:
                return specSize;
            case View.MeasureSpec.AT_MOST:
                return Math.min(size, specSize);
            default:
                return size;
        }
    }
}
