/*
 * A ListView for highlights backed by HighLightAdapter that pins a date label over its top edge.
 * After normal drawing, dispatchDraw finds the first visible row tagged with a
 * HighLightAdapter.LabelViewHolder and takes its height. It then draws a separate label view at
 * the top, shifted up as that row comes near. The date text is built by Util.getyyyy_MM_dd from
 * the style field of the adapter item at the first visible position.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import logging.ErrorLogger;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.tools.Util;

public class NoteListView extends ListView {

    private int labelHeight = -1;
    private int labelOffset;
    private int labelLeft;
    private int labelTop;
    private int labelBottom;
    private int labelRight;
    private int nextTop;

    private LayoutInflater inflater = null;
    private TextView dateText;
    private HighLightAdapter adapter;
    private BookHighLight currentHighLight;
    private View labelView;

    public NoteListView(Context context) {
        super(context);
        initLabel(context);
    }

    public NoteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLabel(context);
    }

    public NoteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLabel(context);
    }

    private void initLabel(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.labelView = this.inflater.inflate(R.layout.cloud_note_book_list_item_label, null);
        this.dateText = (TextView)labelView.findViewById(R.id.cloudnoteDate);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        // With one child or none, nothing is pinned.
        if (count > 1) {
            try {
                // The adapter is cast on every frame. Any other adapter type throws
                // ClassCastException, which the catch only logs, and the label is skipped.
                adapter = (HighLightAdapter)getAdapter();
                int topIndex = getFirstVisiblePosition();
                // The item is looked up by adapter position, not by child tag. An item that is not
                // a BookHighLight throws, and the exception is only logged.
                currentHighLight = (BookHighLight)adapter.getItem(topIndex);
                View labelNextView = null;
                // 获取label的高度和下一个同分类项的top
                for (int i = 0; i < count; ++i) {
                    View next = getChildAt(i);
                    Object obj = next.getTag();
                    if (obj instanceof HighLightAdapter.LabelViewHolder) {
                        // No divider is added here, and nextTop below uses the raw top. Example: a
                        // 36 px label row whose top is at 20 gives labelOffset 20 - 36 = -16.
                        labelHeight = next.getMeasuredHeight();
                        labelNextView = next;
                        break;
                    }
                }

                labelLeft = getLeft() + getLeftPaddingOffset();
                labelTop = getTop() + getTopPaddingOffset();
                labelRight = getRight() - getRightPaddingOffset();
                labelBottom = labelTop + labelHeight;

                labelOffset = 0;
                nextTop = 0;
                if (labelNextView != null) {
                    nextTop = labelNextView.getTop();
                }
                if (nextTop > 0 && nextTop < labelHeight) {
                    labelOffset = nextTop - labelHeight;
                }
                if (currentHighLight != null) {
                    dateText.setText(Util.getyyyy_MM_dd(currentHighLight.style));
                }
                // 列表在顶部且下一个标签可见时，不绘制
                if (topIndex == 0 && nextTop > 0) {
                    return;
                }
                // Raw sizes go in as MeasureSpecs with mode bits of zero (unspecified). The layout
                // call then fixes the real bounds.
                labelView.measure(labelRight - labelLeft, labelHeight);
                labelView.layout(labelLeft, labelTop, labelRight, labelBottom);
                canvas.save();
                canvas.translate(0, labelOffset);
                labelView.draw(canvas);
                canvas.restore();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

}
