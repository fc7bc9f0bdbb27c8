/*
 * Frame that holds the home screen's fragments; isAnimating is true while a fragment's view is
 * leaving with a transition, so the home layout keeps drawing what lies under it.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FragmentFrameLayout extends FrameLayout {
    public boolean isAnimating;

    public FragmentFrameLayout(Context context) {
        super(context);
    }

    public FragmentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void startViewTransition(View view) {
        isAnimating = true;
        super.startViewTransition(view);
    }

    @Override
    public void endViewTransition(View view) {
        super.endViewTransition(view);
        isAnimating = false;
    }
}
