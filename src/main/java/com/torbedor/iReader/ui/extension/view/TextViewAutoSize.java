/*
 * TextView that shrinks its text until it fits its width, from a largest size in sp.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class TextViewAutoSize extends TextView {

    public TextViewAutoSize(Context context) {
        super(context);
    }

    public TextViewAutoSize(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoText(String text, int maxSizeSp) {
        float size = maxSizeSp;
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        while (available > 0 && size > 8 && getPaint().measureText(text) > available) {
            size -= 1;
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        setText(text);
    }
}
