/*
 * Pulls a scroll-into-view rectangle up out of the bottom padding before passing the request on.
 */
package com.torbedor.iReader.feedback.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;

public class CustomTextInputEditText extends TextInputEditText {

    public CustomTextInputEditText(Context context) {
        super(context);
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean requestRectangleOnScreen(Rect rect, boolean immediate) {
        // Moves the caller's rect in place and keeps its height. Example: with view height 300 and
        // paddingBottom 20, a rect spanning 250 to 310 becomes 220 to 280.
        if(rect.bottom + getPaddingBottom() > getHeight()){
            //将矩形底部限制在底部内边距之上，顶部随之上移
            int height = rect.bottom;
            rect.bottom = getHeight() - getPaddingBottom();
            rect.top = rect.top - (height - rect.bottom);
        }
        return super.requestRectangleOnScreen(rect, immediate);
    }
}
