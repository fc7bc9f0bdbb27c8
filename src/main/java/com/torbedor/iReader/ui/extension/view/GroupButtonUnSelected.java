/*
 * Row of push buttons (dialog buttons, "send" buttons): one per label, each with a value. A tap
 * tells the compound change listener the button, its label, its index and its value. The first,
 * middle and last buttons can have their own background and text colour.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

public class GroupButtonUnSelected extends RelativeLayout {
    private final LinearLayout layout;
    private Object[] values;
    private Listener_CompoundChange listener;
    private int textColorRes;
    private int colorLeft, colorMiddle, colorRight;
    private int bgLeft, bgMiddle, bgRight;
    private LinearLayout.LayoutParams firstParams, otherParams;

    public GroupButtonUnSelected(Context context) {
        this(context, null);
    }

    public GroupButtonUnSelected(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        addView(layout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public LinearLayout getBottomLayout() {
        return layout;
    }

    public void setColor(int colorRes) {
        textColorRes = colorRes;
    }

    public void setColorLeft(int color) {
        colorLeft = color;
    }

    public void setColorMiddle(int color) {
        colorMiddle = color;
    }

    public void setColorRight(int color) {
        colorRight = color;
    }

    public void setItemBackgrounds(int left, int middle, int right) {
        bgLeft = left;
        bgMiddle = middle;
        bgRight = right;
    }

    public void setButtonBackgrounds(int left, int middle, int right) {
        setItemBackgrounds(left, middle, right);
    }

    public void setItemLayoutParams(LinearLayout.LayoutParams first, LinearLayout.LayoutParams others) {
        firstParams = first;
        otherParams = others;
    }

    public void setItemValue(Object[] values) {
        this.values = values;
    }

    public void setCompoundChangeListener(Listener_CompoundChange listener) {
        this.listener = listener;
    }

    public void setItemTexts(int arrayRes) {
        setItemTexts(getResources().getTextArray(arrayRes));
    }

    public void setItemsRes(int arrayRes) {
        setItemTexts(arrayRes);
    }

    /** Builds the buttons from a text array; enabled sets whether they can be pressed. */
    public void initButtons(int arrayRes, boolean enabled) {
        setItemTexts(arrayRes);
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setEnabled(enabled);
        }
    }

    /** Marks the button at the index as chosen or not. */
    public void setItems(int index, boolean selected) {
        if (index >= 0 && index < layout.getChildCount()) {
            layout.getChildAt(index).setSelected(selected);
        }
    }

    public void setItemTexts(CharSequence[] texts) {
        layout.removeAllViews();
        int count = texts == null ? 0 : texts.length;
        for (int i = 0; i < count; i++) {
            final int index = i;
            final TextView button = new TextView(getContext());
            button.setText(texts[i]);
            button.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            button.setPadding(pad, 0, pad, 0);
            boolean first = i == 0, last = i == count - 1 && count > 1;
            int bg = first ? bgLeft : last ? bgRight : bgMiddle;
            if (bg != 0) {
                button.setBackgroundResource(bg);
            }
            if (textColorRes != 0) {
                button.setTextColor(getResources().getColor(textColorRes));
            }
            int color = first ? colorLeft : last ? colorRight : colorMiddle;
            if (color != 0) {
                button.setTextColor(color);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        Object value = values != null && index < values.length ? values[index] : null;
                        listener.onCompoundChangeListener(button, button.getText(), index, value);
                    }
                }
            });
            LinearLayout.LayoutParams lp = first ? firstParams : otherParams;
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            }
            layout.addView(button, new LinearLayout.LayoutParams(lp));
        }
    }
}
