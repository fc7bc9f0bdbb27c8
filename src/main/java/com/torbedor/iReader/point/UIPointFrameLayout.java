package com.torbedor.iReader.point;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red badge with a count; counts over 99 show the "more" text instead.
 */
public class UIPointFrameLayout extends FrameLayout {
    private final TextView countView;
    private String moreShowing = "";

    public UIPointFrameLayout(Context context) {
        super(context);
        countView = new TextView(context);
        countView.setTextColor(Color.WHITE);
        countView.setTextSize(10);
        countView.setGravity(Gravity.CENTER);
        GradientDrawable badge = new GradientDrawable();
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(Color.RED);
        countView.setBackgroundDrawable(badge);
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMoreShowing(String text) {
        moreShowing = text;
    }

    public void setPoint(int count) {
        countView.setText(count > 99 ? moreShowing : String.valueOf(count));
    }
}
