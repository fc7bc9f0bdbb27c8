/*
 * A ListView that draws a pinned section label over its top edge and forwards taps on that label
 * to a FolderListener. After the normal child drawing, dispatchDraw finds the first visible row
 * whose CloudBookItem tag has itemType 1 and uses its height for the label. The label is pushed
 * upward as that row comes near the top, and its text comes from the tag of the first visible
 * child. dispatchTouchEvent passes touches inside the label's hit rectangle on to the label view.
 * setListenerLabelCall stores the listener, creates a LabelGestureDetector and attaches a
 * ListTouchListener to the label view. sortType is only stored and returned.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import app.bookfile.FolderListener;
import cloudmodel.CloudBookItem;
import logging.ErrorLogger;

import com.jhq.fenai.R;

public class CloudBookListView extends ListView {
    
    /**
     * Stays -1 until a row with itemType 1 is seen. After that it keeps the last measured value,
     * even in frames where no such row is visible.
     */
    private int labelHeight = -1;
    /**
     * Zero or negative vertical shift for the pinned label, so an incoming label row looks as if
     * it pushes it up.
     */
    private int labelOffset;
    private int labelLeft;
    private int labelTop;
    private int labelBottom;
    private int labelRight;
    
    /**
     * Top of the first visible label row minus one divider, or 0 when no label row is on screen.
     */
    private int nextItemTop;
    
    private LayoutInflater inflater = null;
    private TextView labelText;
    private View labelView;
    
    private CloudBookItem topItem;
    
    private int sortType;

    /**
     * Reused on every touch event instead of allocating a new Rect each time.
     */
    private Rect labelHitRect = new Rect();
    
    /**
     * Null until setListenerLabelCall runs. While it is null, label taps are not turned into
     * onLabelClick calls.
     */
    public FolderListener labelClickListener;
    LabelGestureDetector labelGestureDetector;

    public CloudBookListView(Context context) {
        super(context);
        initLabel(context);
    }

    public CloudBookListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLabel(context);
    }

    public CloudBookListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLabel(context);
    }

    private void initLabel(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once with no parent. It never joins the view hierarchy and is only measured,
        // laid out and drawn by hand in dispatchDraw.
        this.labelView = this.inflater.inflate(R.layout.file_browser_label_layout, null);
        this.labelText = (TextView) this.labelView.findViewById(R.id.file_list_label_text);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the pinned label lands on top of them.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count > 0) {
            try {
                int topIndex = getFirstVisiblePosition();
                // Every child tag is cast to CloudBookItem. Any other tag type throws
                // ClassCastException, which the catch only logs, and that frame gets no label.
                topItem = (CloudBookItem) getChildAt(0).getTag();
                View labelNextView = null;
                // 获取label的高度和下一个同分类项的top
                for (int i = 0; i < count; ++i) {
                    View next = getChildAt(i);
                    CloudBookItem item = (CloudBookItem) next.getTag();
                    if (item.itemType == 1) {
                        // The height includes two divider heights. Example: a 40 px row with 1 px
                        // dividers gives labelHeight 40 + 2 = 42.
                        labelHeight = next.getMeasuredHeight() + getDividerHeight() * 2;
                        labelNextView = next;
                        break;
                    }
                }

                // The bounds come from the list's position in its parent plus padding offsets, so
                // the label spans the list's width at its top.
                labelLeft = getLeft() + getLeftPaddingOffset();
                labelTop = getTop() + getTopPaddingOffset();
                labelRight = getRight() - getRightPaddingOffset();
                labelBottom = labelTop + labelHeight;

                labelOffset = 0;
                nextItemTop = 0;
                if (labelNextView != null) {
                    // One divider is subtracted, so the push begins when the divider above the
                    // next label reaches the pinned label.
                    nextItemTop = labelNextView.getTop() - getDividerHeight();
                }
                // Only a label row partly inside the pinned label's height pushes it. Example:
                // labelHeight 42 and nextItemTop 30 give labelOffset -12, so the label is drawn 12
                // px higher. A nextItemTop of 0, or of 42 or more, leaves the offset at 0.
                if (nextItemTop > 0 && nextItemTop < labelHeight) {
                    labelOffset = nextItemTop - labelHeight;
                }
                if (topItem != null) {
                    labelText.setText(topItem.label);
                }
                // 列表在顶部且下一个标签可见时，不绘制
                if (topIndex == 0 && nextItemTop > 0) {
                    return;
                }
                // Raw pixel sizes passed as MeasureSpecs carry mode bits of zero (unspecified).
                // The explicit layout call that follows sets the real bounds.
                labelView.measure(labelRight - labelLeft, labelHeight);
                labelView.layout(labelLeft, labelTop, labelRight, labelBottom);
                // save/restore keeps the translation from affecting anything drawn later on this
                // canvas.
                canvas.save();
                canvas.translate(0, labelOffset);
                labelView.draw(canvas);
                canvas.restore();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    public void setListenerLabelCall(FolderListener labelClickListener) {
        this.labelClickListener = labelClickListener;
        // A new detector is made on every call. Its listener reads labelHeight, labelClickListener
        // and the adapter from this view at tap time, not when it is created.
        labelGestureDetector = new LabelGestureDetector(new LabelGestureListener());
        labelView.setClickable(true);
        labelView.setOnTouchListener(new ListTouchListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatched = false;
        try {
            // The list always gets the event first, so scrolling and row taps keep working. The
            // label also receives the event when the touch falls inside its last laid-out
            // rectangle, and the event is then reported as handled.
            dispatched = super.dispatchTouchEvent(ev);
            labelView.getHitRect(labelHitRect);
            if (labelHitRect.contains((int) ev.getX(), (int) ev.getY())) {
                labelView.dispatchTouchEvent(ev);
                dispatched = true;
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return dispatched;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    class LabelGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            boolean consume = false;
            Adapter adapter = getAdapter();
            // A tap counts only above labelHeight, with a listener set and a non-empty adapter;
            // while labelHeight is still -1 no tap qualifies. Anything else falls back to the
            // default handling, which returns false.
            if (e.getY() < labelHeight && labelClickListener != null && adapter != null
                    && adapter.getCount() > 0) {
                labelClickListener.onLabelClick();
                consume = true;
            } else {
                consume = super.onSingleTapUp(e);
            }
            return consume;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }

    class LabelGestureDetector extends GestureDetector {

        public LabelGestureDetector(OnGestureListener listener) {
            super(listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return super.onTouchEvent(ev);
        }
        
    }

    /**
     * Stored only; this view reads it back solely through getSortType.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
    
    public int getSortType() {
        return sortType;
    }

}
