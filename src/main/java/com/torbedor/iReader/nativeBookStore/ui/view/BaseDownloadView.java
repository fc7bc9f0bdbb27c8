/*
 * Base for book views that draw a download button, a progress value and an optional forbid tag.
 * Placement of the button and the progress drawing are left to subclasses through getDownloadRange
 * and drawProgress. updateDrawable picks the day or night state drawable. It must be called before
 * drawDownloadIcon runs with isDownload set, because stateDrawable starts out null.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;

abstract public class BaseDownloadView extends CustomAnimationView {
    protected Drawable forbidTag;
    protected boolean krForbid;
    protected float progress;
    protected Rect touchRect;
    /**
     * The paint is static, so all instances share it and each constructor resets its colour.
     */
    protected static Paint textPaint = new Paint();
    private StateListDrawable stateDrawable;
    private long lastClickTime = 0;
    protected boolean isReadMode;
    protected boolean isDownload;
    private float progressX;
    private float progressY;
    private int progressColor;
    private OnDownloadClickListener downloadClickListener;

    public BaseDownloadView(Context context) {
        super(context);
        initPaint();
    }

    public BaseDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        textPaint.setColor(getContext().getResources().getColor(R.color.md_text_color));
    }

    protected void drawDownloadIcon(Canvas canvas) {
        if (isDownload) {
            // Bounds come from the subclass on every draw, so the icon follows its layout.
            stateDrawable.setBounds(getDownloadRange());
            stateDrawable.draw(canvas);
        }
    }

    abstract protected void drawProgress(Canvas canvas, float progress);

    abstract protected Rect getDownloadRange();

    public void setDownloadClickLis(OnDownloadClickListener listener) {
        this.downloadClickListener = listener;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public void updateDrawable(boolean isReadMode, boolean isNightMode) {
        this.isReadMode = isReadMode;
        if (isNightMode)
            stateDrawable = (StateListDrawable) getResources().getDrawable(R.drawable.store_book_download_read_select);
        else
            stateDrawable = (StateListDrawable) getResources().getDrawable(R.drawable.store_book_download_select);
    }

    public void setProgress(int progress) {
        // Stored as a float; invalidate schedules a redraw with the new value.
        this.progress = progress;
        invalidate();
    }

    private Rect getDownloadTouchRange() {
        // The touch area is the download range grown by 8dp on every side.
        int shadowOffset = Util.dipToPixel(getContext(), 8);
        Rect rect = new Rect();
        rect.set(getDownloadRange().left - shadowOffset, getDownloadRange().top - shadowOffset, getDownloadRange
                ().right + shadowOffset, getDownloadRange().bottom + shadowOffset);
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setKrForbid(boolean forbid) {
        this.krForbid = forbid;
        // The tag drawable is loaded lazily, only on the first forbid.
        if (krForbid && forbidTag == null) {
            forbidTag = getResources().getDrawable(R.drawable.nineteen_forbid_tag);
        }
    }

    public boolean isKrForbid() {
        return krForbid;
    }

    public interface OnDownloadClickListener {
        void onDownloadClick();
    }
}
