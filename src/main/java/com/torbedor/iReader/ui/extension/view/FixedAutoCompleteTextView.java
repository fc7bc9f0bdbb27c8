/*
 * Auto-complete text field that defers re-showing its dropdown to after drawing. After inflation
 * it registers a LayoutChangeListener on itself. When dropDownPending is set, the next onDraw
 * clears the flag and posts a DropDownRunnable. refreshDropDown re-shows the popup only if it is
 * already showing.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

public class FixedAutoCompleteTextView extends AppCompatAutoCompleteTextView
{

    public FixedAutoCompleteTextView(Context context)
    {
        super(context);
    }

    public FixedAutoCompleteTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FixedAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        addOnLayoutChangeListener(new LayoutChangeListener(this));
    }

    // when set, a DropDownRunnable is posted after the next draw
    boolean dropDownPending = false;

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (dropDownPending)
        {
            // Cleared before posting, so each time the flag is set exactly one runnable is posted.
            dropDownPending = false;
            post(new DropDownRunnable(this));
        }
    }

    public void refreshDropDown()
    {
        // Does nothing while the popup is hidden, so this call never opens the dropdown on its
        // own.
        if (isPopupShowing())
        {
            showDropDown();
        }
    }
}
