/*
 * Row of text tabs (chapter list: bookmarks, catalogue) with a line under the chosen one that
 * follows the pager as it is swiped. Tapping a tab tells the tab click listener.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ZYTabView extends LinearLayout {

    public interface OnHeadTabClickedListener {
        void onTabClicked(int index, View who);
    }

    private final Paint divPaint = new Paint();
    private final int divHeight;
    private int selectedColor = 0xFF2E8BCC;
    private int unSelectedColor = 0xFF666666;
    private int selectDivWidth;
    private int selectedIndex;
    private float divPosition;
    private OnHeadTabClickedListener tabClickedListener;

    public ZYTabView(Context context) {
        this(context, null);
    }

    public ZYTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        divHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        divPaint.setColor(selectedColor);
    }

    public void setSelectedTabColor(int color) {
        selectedColor = color;
        refreshColors();
    }

    public void setUnSelectedTabColor(int color) {
        unSelectedColor = color;
        refreshColors();
    }

    public void setDivColor(int color) {
        divPaint.setColor(color);
        invalidate();
    }

    public void setSelectDivWith(int width) {
        selectDivWidth = width;
        invalidate();
    }

    public void setOnTabClickedListener(OnHeadTabClickedListener listener) {
        tabClickedListener = listener;
    }

    /** One tab per title string. */
    public void buildTab(int[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIndexSelected(index);
                    if (tabClickedListener != null) {
                        tabClickedListener.onTabClicked(index, v);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        refreshColors();
    }

    public void setIndexSelected(int index) {
        selectedIndex = index;
        divPosition = index;
        refreshColors();
    }

    /** Places the line between a tab and the next one as the pager is swiped. */
    public void updateSelectDive(int position, float offset) {
        divPosition = position + offset;
        invalidate();
    }

    private void refreshColors() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selectedIndex ? selectedColor : unSelectedColor);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) getChildCount();
        float width = selectDivWidth > 0 ? Math.min(selectDivWidth, tabWidth) : tabWidth;
        float left = divPosition * tabWidth + (tabWidth - width) / 2;
        canvas.drawRect(left, getHeight() - divHeight, left + width, getHeight(), divPaint);
    }
}
