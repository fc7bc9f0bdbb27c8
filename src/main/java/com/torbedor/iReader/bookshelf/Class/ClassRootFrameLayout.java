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

  public ClassRootFrameLayout(Context paramContext)
  {
    super(paramContext);
  }

  public ClassRootFrameLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public ClassRootFrameLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public ClassLayout getLayout()
  {
    return this.classLayout;
  }

  public void setListener_ClassCallBack(ClassCallBack paramClassCallBack)
  {
    if (this.classLayout != null)
      this.classLayout.setListener_ClassCallBack(paramClassCallBack);
  }

  /**
   * paramInt is the panel's top margin and paramSet is the filter set passed to the layout.
   * Example: a display 1080 pixels wide gives a panel 702 wide and side margins of (1080 - 702) >>
   * 1 = 189.
   */
  public void showPanel(int paramInt, Set<String> paramSet)
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)IreaderApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.classLayout = ((ClassLayout) localLayoutInflater.inflate(R.layout.bookshelf_class2, null));
    this.classLayout.refreshClassList();
    float f;
    f = 0.65F * DeviceInfor.DisplayWidth();
    int i = (int)(0.55F * DeviceInfor.DisplayHeight());
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams((int)f, i);
    int j = (int)(DeviceInfor.DisplayWidth() - f) >> 1;
    localLayoutParams.gravity = 1;
    localLayoutParams.setMargins(j, paramInt, j, 0);
    addView(this.classLayout, localLayoutParams);
    // Scales only vertically, from 20% of the height to full height, over 300 ms.
    ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 1.0F, 0.2F, 1.0F);
    localScaleAnimation.setDuration(300L);
    this.classLayout.setAnimation(localScaleAnimation);
    // The bounds are built from the margins and size in this frame's coordinates, so tap positions
    // can be tested against them directly; in the example above they span x 189 to 891.
    this.layoutBounds = new Rect(localLayoutParams.leftMargin, localLayoutParams.topMargin, localLayoutParams.leftMargin + localLayoutParams.width, localLayoutParams.topMargin + localLayoutParams.height);
    this.classLayout.setData(paramSet);
    GestureDetector.SimpleOnGestureListener localSimpleOnGestureListener = new OutsideTapListener();
    this.gestureDetector = new GestureDetector(localSimpleOnGestureListener);
    // The touch listener reads gestureDetector, so it is attached only after the detector exists.
    setOnTouchListener(new ClassRootTouchListener(this));
  }

  public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
    return super.dispatchKeyEvent(paramKeyEvent);
  }

  /**
   * Always reports the event as handled, so this overlay consumes touches and they never reach
   * views behind it, while children still get them through the superclass call.
   */
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    super.dispatchTouchEvent(paramMotionEvent);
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
      ClassCallBack localClassCallBack = this.classLayout.getClassCallBack();
      if (localClassCallBack != null)
      {
        ((InputMethodManager)this.classLayout.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.classLayout.getWindowToken(), 0);
        localClassCallBack.onClassPanelDismissed();
      }
    }
  }

  public void hideKeyboard()
  {
    if (this.classLayout != null)
      ((InputMethodManager)this.classLayout.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.classLayout.getWindowToken(), 0);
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

    public boolean onSingleTapUp(MotionEvent paramMotionEvent)
    {
      if (!ClassRootFrameLayout.this.layoutBounds.contains((int)paramMotionEvent.getX(), (int)paramMotionEvent.getY()))
      {
        ClassRootFrameLayout.this.dismissPanel(false);
        return true;
      }
      return super.onSingleTapUp(paramMotionEvent);
    }
  }
}
