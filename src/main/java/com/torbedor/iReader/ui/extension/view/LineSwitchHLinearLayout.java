/*
 * Row of tabs over a line indicator; owners of such a row hear of tab switches through
 * SwitchTabListener.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LineSwitchHLinearLayout extends LinearLayout {

    public interface SwitchTabListener {
        void onTabSwitched(int index);
    }

    public LineSwitchHLinearLayout(Context context) {
        super(context);
    }

    public LineSwitchHLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
