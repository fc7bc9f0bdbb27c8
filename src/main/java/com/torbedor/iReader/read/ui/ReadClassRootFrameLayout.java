/*
 * Fills the screen with a root that opens a right-hand panel listing book groups, using a vertical
 * grow animation. A single tap outside the panel calls the item callback's onClose. showClassList
 * must run first: it creates the panel and the gesture detector, and until then
 * setListener_ItemCallBack does nothing. The root claims every touch event it is given.
 */
package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.DeviceInfor;

import app.bookmodel.BookGroup;

import java.util.ArrayList;

public class ReadClassRootFrameLayout extends FrameLayout {

    private ReadClassLayout classLayout;
    private Rect bounds;

    public ReadClassRootFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReadClassRootFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadClassRootFrameLayout(Context context) {
        super(context);

    }

    public ReadClassLayout getLayout() {
        return classLayout;
    }

    /**
     * Forwards the callback only if showClassList has already created the panel; otherwise the
     * callback is dropped.
     */
    public void setListener_ItemCallBack(ClassItemCallback callback) {
        if (classLayout != null) {
            classLayout.setListener_ItemCallBack(callback);
        }
    }

    public void showClassList(int topMargin, ArrayList<BookGroup> bookgroups) {
        LayoutInflater inflater = (LayoutInflater) IreaderApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        classLayout = (ReadClassLayout) inflater.inflate(R.layout.read_class2, null);
        classLayout.setClassItem(bookgroups);
        classLayout.populateItems();
        // Example on a 1000-pixel-wide display: the panel is 450 wide and its left margin is 550,
        // so it fills the right 45%.
        float width = DeviceInfor.DisplayWidth() * 0.45f;
        LayoutParams params = new LayoutParams((int) width, LayoutParams.WRAP_CONTENT);
        int rightMargin = (int) (DeviceInfor.DisplayWidth() - width);
        int bottomMargin = 0;
        int leftMarign = 0;
        params.gravity = Gravity.RIGHT;
        // The value named rightMargin is passed as the left margin, which keeps the panel against
        // the right edge along with Gravity.RIGHT.
        params.setMargins(rightMargin, topMargin, leftMarign, bottomMargin);
        addView(classLayout, params);
        // X stays at full scale while Y grows from 20% to full over 300 ms. It uses the default
        // pivot, so it unfolds from the panel's top.
        ScaleAnimation scaleanim = new ScaleAnimation(1, 1, 0.2f, 1);
        scaleanim.setDuration(300);
        classLayout.setAnimation(scaleanim);

        // params.height is WRAP_CONTENT here, a negative constant, so this rectangle is only
        // provisional. onSingleTapUp overwrites it with the panel's real hit rectangle.
        bounds = new Rect(params.leftMargin, params.topMargin, params.leftMargin + params.width, params.topMargin + params.height);
        gestureDetector = new GestureDetector(new OutsideTapListener());
        setOnTouchListener(new RootTouchListener(this));
    }

    GestureDetector gestureDetector;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Only a false argument triggers the close callback; true does nothing.
     */
    public void onVisibilityChanged(boolean hiden) {
        if (!hiden) {
            if (classLayout != null) {
                ClassItemCallback cb = classLayout.getClassCallBack();
                if (cb != null) {
                    cb.onClose();
                }
            }
        }
    }

    private class OutsideTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            boolean res = false;
            // inner is the same object as bounds, so getHitRect also updates the stored bounds. It
            // uses the panel's rectangle in this layout's coordinates, which are the same
            // coordinates the event uses.
            Rect inner = bounds;
            classLayout.getHitRect(inner);
            int x = (int) e.getX();
            int y = (int) e.getY();
            // A tap outside the panel closes it and reports the tap as consumed. A tap inside
            // defers to the default, which returns false.
            if (!inner.contains(x, y)) {
                onVisibilityChanged(false);
                res = true;
            } else {
                res = super.onSingleTapUp(e);
            }
            return res;
        }

    }

}
