/*
 * A file list view that draws a sticky group label over its top edge. On each draw it reads the
 * group of the first visible book from its FileListAdapter and sizes the label to the height of
 * the first item row. It then slides the label up while the next row pushes in. After
 * setListenerLabelCall, taps inside the label band can call the folder listener's onLabelClick.
 * The sort type decides whether the label is drawn (not for 3) and whether a label tap is handled
 * (only for 1).
 */
package com.torbedor.iReader.local.fileindex;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.local.filelocal.FilePathUtil;

import app.bookfile.FolderListener;
import logging.ErrorLogger;

/**
 * 本地资源管理器-ListView类
 */
public class FileIndexListView extends ListView {
    /**
     * Created only in setListenerLabelCall, together with the touch listener, and null until then.
     */
    LabelGestureDetector labelGestureDetector;
    public FolderListener labelCallListener;

    private FileListAdapter adapter;
    private FileIndexBook currentEntry;        // 当前条目的分类
    private View labelView;
    private TextView labelText;
    private LayoutInflater inflater = null;
    /**
     * Height of the first child tagged with an item holder. It stays -1 until such a row has been
     * drawn, so no on-screen tap counts as a label tap before that.
     */
    private int headerHeight = -1;            // 头部文件夹的高度

    /**
     * Set by the owner through setSortType: 3 turns the sticky label off, and 1 makes label taps
     * call the listener.
     */
    private int sortType;

    private int listLeft;
    private int listTop;
    private int listRight;
    private int labelBottom;
    private int labelOffsetY;
    private int stickyTop;

    public FileIndexListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLabel(context);
    }

    public FileIndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLabel(context);
    }

    public FileIndexListView(Context context) {
        super(context);
        initLabel(context);
    }

    @SuppressWarnings("unused")
    private void initLabel(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated once with no parent. It is never added to the view tree; dispatchDraw measures,
        // lays out and draws it by hand.
        labelView = inflater.inflate(R.layout.file_browser_label_layout_index,
                null);

        labelText = (TextView) labelView
                .findViewById(R.id.file_list_label_text);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Children are drawn first so the label paints over them.
        super.dispatchDraw(canvas);
        if (sortType == 3) {
            return;
        }

        if (getChildCount() > 0) {
            try {
                // The adapter cast and lookups sit inside the try, so any exception while building
                // the label is logged and the label is skipped for that frame.
                adapter = (FileListAdapter) getAdapter();
                int topPosition = getFirstVisiblePosition();
                currentEntry = adapter.getBook(topPosition);
                View itemView = null;
                // Rows without a FileListAdapter.ItemHolder tag are skipped, so they do not set
                // the label height.
                for (int i = 0; i < getChildCount(); ++i) {
                    View child = getChildAt(i);
                    Object tag = child.getTag();
                    if (tag instanceof FileListAdapter.ItemHolder) {
                        itemView = child;
                        headerHeight = child.getMeasuredHeight();
                        break;
                    }
                }
                listLeft = this.getLeftPaddingOffset();
                listTop = this.getTopPaddingOffset();
                listRight = this.getWidth() - this.getRightPaddingOffset();
                labelBottom = listTop + headerHeight;

                labelOffsetY = 0;
                stickyTop = 0;
                if (itemView != null) {
                    stickyTop = itemView.getTop();
                }

                // Example: with headerHeight 60 and the first item row's top at 20, labelOffsetY
                // is -40. The label is drawn 40 pixels higher, so only its bottom 20 pixels show
                // above that row. When the top is 0 or at least 60, the offset stays 0.
                if (stickyTop > 0 && stickyTop < headerHeight) {
                    labelOffsetY = stickyTop - headerHeight;

                }
                if (currentEntry != null) {
                    char c = currentEntry.labelChar;
                    String tg;
                    // Label chars 1 to 4 go through FilePathUtil.getTimeRangeLabel; any other char
                    // is shown as it is.
                    if ((c <= 4) && (c >= 1)) {
                        tg = FilePathUtil.getTimeRangeLabel(c);
                    } else {
                        tg = String.valueOf(c);
                    }

                    labelText.setText(tg);
                }
                // At list position 0, with the first item row below the top edge, no sticky label
                // is drawn.
                if (topPosition == 0) {
                    if (stickyTop > 0) {
                        return;
                    }
                }
                labelView.measure(listRight - listLeft, headerHeight);
                labelView.layout(listLeft, listTop, listRight, labelBottom);
                // The translate is wrapped in save and restore so the offset does not carry into
                // later drawing on this canvas.
                canvas.save();
                canvas.translate(0, labelOffsetY);
                labelView.draw(canvas);
                canvas.restore();

            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    public void setListenerLabelCall(FolderListener el) {
        labelCallListener = el;
        // Each call replaces the detector and the touch listener with new ones.
        labelGestureDetector = new LabelGestureDetector(new TapGestureListener());
        this.setOnTouchListener(new LabelTouchListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Adapter adapter = getAdapter();
            // A tap counts as a label tap only when it lands above headerHeight, a listener is set
            // and the adapter has rows; any other tap gets the default handling.
            if (!(e.getY() < headerHeight && labelCallListener != null
                    && adapter != null && adapter.getCount() > 0)) {
                return super.onSingleTapUp(e);
            }

            if (sortType == 1) {
                labelCallListener.onLabelClick();
                return true;
            }
            // For sort types other than 1, a tap in the label band is marked as cancelled before
            // the default handling.
            e.setAction(MotionEvent.ACTION_CANCEL);
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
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

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getSortType() {
        return this.sortType;
    }

}
