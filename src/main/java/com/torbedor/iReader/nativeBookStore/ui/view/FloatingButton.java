/*
 * A FloatingActionButton subclass with the two usual constructors; its setVisibility override only
 * forwards to the parent, so it behaves the same as the parent.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

public class FloatingButton extends FloatingActionButton {
    public FloatingButton(Context context) {
        super(context);
    }

    public FloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
