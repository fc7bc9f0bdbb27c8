/*
 * List view for local books that, when sortType is 1, paints a pinned header across its top edge
 * showing the author of the first visible book, and turns single taps on that header into
 * onLabelClick calls. dispatchDraw takes the header height from the first row carrying an
 * ItemHolder tag and slides the header up as the next row pushes in. The gesture listener reads
 * the same labelHeight to decide whether a tap hit the header. Tap handling starts only after
 * setListenerLabelCall installs the detector.
 */
package com.torbedor.iReader.local.filelocal;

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

import app.bookfile.FolderListener;
import app.bookmodel.LocalBookFile;
import logging.ErrorLogger;

public class FileLocalListView extends ListView {
    private LocalBookListAdapter adapter;
    private LayoutInflater inflater = null;
    /**
     * Header height in pixels, copied from a row's measured height on each sorted draw. It stays
     * -1 until then, so a tap at y of 0 or more never counts as a header tap before the first such
     * draw.
     */
    private int labelHeight = -1;
    private int labelTop;
    private int labelLeft;
    private int labelRight;
    private int labelOffsetY;
    private int labelBottom;
    private int firstChildTop;
    private TextView labelText;
    private View labelView;
    /**
     * Only the value 1 enables the header and header taps.
     */
    private int sortType;
    private LocalBookFile labelItem;
    public FolderListener labelListener;
    LabelGestureDetector gestureDetector;

    public FileLocalListView(Context context) {
        super(context);
        this.initLabelView(context);
    }

    public FileLocalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initLabelView(context);
    }

    public FileLocalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initLabelView(context);
    }

    private void initLabelView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        labelView = inflater.inflate(R.layout.file_browser_label_layout, null);
        labelText = (TextView) labelView.findViewById(R.id.file_list_label_text);
    }

    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that the header is painted over them.
        super.dispatchDraw(canvas);
        if (sortType == 1 && getChildCount() > 0) {
            try {
                // The cast assumes a LocalBookListAdapter. Any other adapter throws here, the
                // catch below logs it, and no header is drawn.
                adapter = (LocalBookListAdapter) getAdapter();
                int position = getFirstVisiblePosition();
                labelItem = adapter.getBook(position);
                View topChild = null;
                int childCount = getChildCount();
                // Takes the first child tagged with an ItemHolder and skips any other views. If
                // none match, labelHeight keeps its previous value and topChild stays null.
                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    if (child.getTag() instanceof LocalBookListAdapter.ItemHolder) {
                        labelHeight = child.getMeasuredHeight();
                        topChild = child;
                        break;
                    }
                }

                labelLeft = getLeft() + getLeftPaddingOffset();
                labelTop = getTop() + getTopPaddingOffset();
                labelRight = getRight() - getRightPaddingOffset();
                labelBottom = labelTop + labelHeight;
                labelOffsetY = 0;
                firstChildTop = 0;
                if (topChild != null) {
                    firstChildTop = topChild.getTop();
                }
                // Example: labelHeight 60 and a first row top of 20 give labelOffsetY -40. The
                // header then ends exactly where that row begins. With a row top of 0, or of 60
                // and more, the offset stays 0.
                if (firstChildTop > 0 && firstChildTop < labelHeight) {
                    labelOffsetY = firstChildTop - labelHeight;
                }

                if (labelItem != null) {
                    labelText.setText(labelItem.author);
                }

                // When the list is at position 0 and its first row starts below the top edge, no
                // header is drawn.
                if ((position == 0 && firstChildTop > 0)) {
                    return;
                }

                // The header view is not attached to the window, so it is measured and laid out by
                // hand before every draw.
                labelView.measure(labelRight - labelLeft, labelHeight);
                labelView.layout(labelLeft, labelTop, labelRight, labelBottom);
                canvas.save();
                canvas.translate(0, labelOffsetY);
                labelView.draw(canvas);
                canvas.restore();
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    /**
     * Stores the header listener and builds the detector around LabelGestureListener, then
     * installs the touch listener built from this view. Until this is called, header taps are
     * never reported.
     */
    public void setListenerLabelCall(FolderListener folderListener) {
        this.labelListener = folderListener;
        this.gestureDetector = new LabelGestureDetector(new LabelGestureListener());
        setOnTouchListener(new LabelTouchListener(this));
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent);
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return super.onInterceptTouchEvent(motionEvent);
    }

    public void setSortType(int type) {
        this.sortType = type;
    }

    public int getSortType() {
        return sortType;
    }

    class LabelGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Returns true and calls onLabelClick only when the tap lies above labelHeight, a listener
         * exists, the adapter is non-empty and sortType is 1. Every other tap falls through to the
         * default result.
         */
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            boolean handled = true;
            Adapter listAdapter = getAdapter();
            if (labelHeight <= motionEvent.getY() || labelListener == null || listAdapter == null || listAdapter.getCount() <= 0 || sortType != 1) {
                handled = super.onSingleTapUp(motionEvent);
            } else {
                labelListener.onLabelClick();
            }
            return handled;
        }

        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            return super.onSingleTapConfirmed(motionEvent);
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    class LabelGestureDetector extends GestureDetector {
        public LabelGestureDetector(OnGestureListener onGestureListener) {
            super(onGestureListener);
        }

        public boolean onTouchEvent(MotionEvent motionEvent) {
            return super.onTouchEvent(motionEvent);
        }
    }
}
