/*
 * Vertical group of setting rows headed by a group title.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingGroupLinearLayout extends LinearLayout {
    private final TextView titleView;

    public SettingGroupLinearLayout(Context context) {
        this(context, null);
    }

    public SettingGroupLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding / 2);
        titleView.setTextColor(0xFF888888);
        titleView.setVisibility(GONE);
        addView(titleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setGroupTitle(int resId) {
        titleView.setText(resId);
        titleView.setVisibility(VISIBLE);
    }
}
