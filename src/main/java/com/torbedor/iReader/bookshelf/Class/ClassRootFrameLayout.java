/*
 * Hosts the class panel as an overlay. showPanel inflates a ClassLayout, sizes it to 65% of the
 * display width and 55% of its height, places it at a given top offset, animates it in, and
 * remembers its bounds. Every touch on this frame goes to a GestureDetector, and a single tap
 * outside those bounds calls dismissPanel(false). showPanel must run before
 * setListener_ClassCallBack, getLayout or any touch handling, because they rely on the fields it
 * creates.
 */
package com.torbedor.iReader.bookshelf.Class;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.DeviceInfor;

import java.util.Set;

public class ClassRootFrameLayout extends FrameLayout
{
  private ClassLayout classLayout;
  GestureDetector gestureDetector;
  private Rect layoutBounds;

  public ClassRootFrameLayout(Context context)
  {
    super(context);
  }

  public ClassRootFrameLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ClassRootFrameLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public ClassLayout getLayout()
  {
    return this.classLayout;
  }

  public void setListener_ClassCallBack(ClassCallBack callBack)
  {
    if (this.classLayout != null)
      this.classLayout.setListener_ClassCallBack(callBack);
  }

  /**
   * topMargin places the panel and filter is the set passed to the layout.
   * Example: a display 1080 pixels wide gives a panel 702 wide and side margins of (1080 - 702) >>
   * 1 = 189.
   */
  public void showPanel(int topMargin, Set<String> filter)
  {
    LayoutInflater inflater = (LayoutInflater)IreaderApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.classLayout = ((ClassLayout) inflater.inflate(R.layout.bookshelf_class2, null));
    this.classLayout.refreshClassList();
    float panelWidth;
    panelWidth = 0.65F * DeviceInfor.DisplayWidth();
    int panelHeight = (int)(0.55F * DeviceInfor.DisplayHeight());
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)panelWidth, panelHeight);
    int sideMargin = (int)(DeviceInfor.DisplayWidth() - panelWidth) >> 1;
    params.gravity = Gravity.CENTER_HORIZONTAL;
    params.setMargins(sideMargin, topMargin, sideMargin, 0);
    addView(this.classLayout, params);
    // Scales only vertically, from 20% of the height to full height, over 300 ms.
    ScaleAnimation animation = new ScaleAnimation(1.0F, 1.0F, 0.2F, 1.0F);
    animation.setDuration(300L);
    this.classLayout.setAnimation(animation);
    // The bounds are built from the margins and size in this frame's coordinates, so tap positions
    // can be tested against them directly; in the example above they span x 189 to 891.
    this.layoutBounds = new Rect(params.leftMargin, params.topMargin, params.leftMargin + params.width, params.topMargin + params.height);
    this.classLayout.setData(filter);
    this.gestureDetector = new GestureDetector(new OutsideTapListener());
    // The touch listener reads gestureDetector, so it is attached only after the detector exists.
    setOnTouchListener(new ClassRootTouchListener(this));
  }

  public boolean dispatchKeyEvent(KeyEvent event)
  {
    return super.dispatchKeyEvent(event);
  }

  /**
   * Always reports the event as handled, so this overlay consumes touches and they never reach
   * views behind it, while children still get them through the superclass call.
   */
  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    super.dispatchTouchEvent(ev);
    return true;
  }

  /**
   * Does nothing when paramBoolean is true or before showPanel has run; otherwise it hides the
   * keyboard and notifies the callback, both only when a callback is set.
   */
  public void dismissPanel(boolean paramBoolean)
  {
    if (!paramBoolean && this.classLayout != null)
    {
      ClassCallBack callBack = this.classLayout.getClassCallBack();
      if (callBack != null)
      {
        ((InputMethodManager)this.classLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.classLayout.getWindowToken(), 0);
        callBack.onClassPanelDismissed();
      }
    }
  }

  public void hideKeyboard()
  {
    if (this.classLayout != null)
      ((InputMethodManager)this.classLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.classLayout.getWindowToken(), 0);
  }

  /**
   * Dismisses the panel on a tap whose point lies outside layoutBounds; taps inside fall through
   * to the default handling.
   */
  private class OutsideTapListener extends GestureDetector.SimpleOnGestureListener
  {
    private OutsideTapListener()
    {
    }

    public boolean onSingleTapUp(MotionEvent e)
    {
      if (!ClassRootFrameLayout.this.layoutBounds.contains((int)e.getX(), (int)e.getY()))
      {
        ClassRootFrameLayout.this.dismissPanel(false);
        return true;
      }
      return super.onSingleTapUp(e);
    }
  }
}
