/*
 * Panel shown by a text selection in the reader: four highlight colours and, for a saved
 * highlight, the eraser; then note, copy, more, share and dictionary. It sits above the selection
 * when there is room, else below it. Item taps go to the highlight click listener by id (colours
 * 1 to 4, eraser 5, note 6, copy 7, more 8, share 9); the dictionary and web search buttons go to
 * the dictionary listener, tagged "1" and "3".
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.read.Core.Class.TwoPointF;

public class WindowReadHighlight extends AbsWindow {

    public interface OnHighlightClickListener {
        void onClick(int itemId);
    }

    static final int[] COLORS = { -36352, -11093194, -12408335, -6004769 };

    private final boolean dictInstalled;
    private boolean dictGuideShown;
    private boolean showRubber;
    private int paintColor;
    private OnHighlightClickListener listener;
    private View.OnClickListener dictListener;
    private LinearLayout panel;
    private int panelX, panelY, panelWidth, panelHeight;

    public WindowReadHighlight(Context context, TwoPointF rect, int x, int y, int width, int height, int type,
            boolean dictInstalled) {
        super(context);
        this.panelX = x;
        this.panelY = y;
        this.panelWidth = width;
        this.panelHeight = height;
        this.dictInstalled = dictInstalled;
    }

    public void setDictGuide(boolean shown) {
        dictGuideShown = shown;
    }

    public void setShowRubber(boolean show) {
        showRubber = show;
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    public void setListener(OnHighlightClickListener listener) {
        this.listener = listener;
    }

    public void setDictListener(View.OnClickListener listener) {
        dictListener = listener;
    }

    @Override
    public void build(int id) {
        super.build(id);
        panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xEE333333);
        LinearLayout colors = new LinearLayout(getContext());
        colors.setGravity(Gravity.CENTER);
        for (int i = 0; i < COLORS.length; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(COLORS[i]);
            if (COLORS[i] == paintColor) {
                dot.setStroke(4, 0xFFFFFFFF);
            }
            View swatch = new View(getContext());
            swatch.setBackgroundDrawable(dot);
            item(swatch, i + 1);
            colors.addView(swatch, new LinearLayout.LayoutParams(dp(28), dp(28), 1f));
        }
        if (showRubber) {
            colors.addView(button(R.string.highlight_erase, 5), new LinearLayout.LayoutParams(0, dp(36), 1f));
        }
        panel.addView(colors, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout actions = new LinearLayout(getContext());
        actions.addView(button(R.string.highlight_note, 6), new LinearLayout.LayoutParams(0, dp(36), 1f));
        actions.addView(button(R.string.highlight_copy, 7), new LinearLayout.LayoutParams(0, dp(36), 1f));
        actions.addView(button(R.string.highlight_more, 8), new LinearLayout.LayoutParams(0, dp(36), 1f));
        actions.addView(button(R.string.highlight_share, 9), new LinearLayout.LayoutParams(0, dp(36), 1f));
        panel.addView(actions, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout dict = new LinearLayout(getContext());
        if (dictInstalled) {
            dict.addView(dictButton(dictGuideShown ? R.string.highlight_dict : R.string.highlight_dict_new, "1"),
                    new LinearLayout.LayoutParams(0, dp(36), 1f));
        }
        dict.addView(dictButton(R.string.highlight_search, "3"), new LinearLayout.LayoutParams(0, dp(36), 1f));
        panel.addView(dict, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
        lp.leftMargin = panelX;
        lp.topMargin = panelY;
        addRoot(panel, lp);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private TextView button(int text, int itemId) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(0xFFFFFFFF);
        button.setGravity(Gravity.CENTER);
        item(button, itemId);
        return button;
    }

    private TextView dictButton(int text, String tag) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(0xFFFFFFFF);
        button.setGravity(Gravity.CENTER);
        button.setTag(tag);
        button.setOnClickListener(dictListener);
        return button;
    }

    private void item(View view, final int itemId) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(itemId);
                }
            }
        });
    }

    /**
     * Places the panel over the selection when there is room above it, else under it, kept
     * inside the window with the side margin.
     */
    public void setParams(int x, int y, int width, int height, TwoPointF rect, int winWidth, int winHeight, int type,
            int distance, int hMargin) {
        int top = (int) rect.mPoint1.y - height - distance;
        if (top < 0) {
            top = (int) rect.mPoint2.y + distance;
        }
        top = Math.max(0, Math.min(top, winHeight - height));
        int left = Math.max(hMargin / 2, Math.min(x, winWidth - width - hMargin / 2));
        if (panel != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) panel.getLayoutParams();
            lp.width = width;
            lp.height = height;
            lp.leftMargin = left;
            lp.topMargin = top;
            panel.setLayoutParams(lp);
        }
    }

    @Override
    protected boolean contains(float x, float y) {
        if (panel == null) {
            return false;
        }
        Rect r = new Rect(panel.getLeft(), panel.getTop(), panel.getRight(), panel.getBottom());
        return r.contains((int) x, (int) y);
    }
}
