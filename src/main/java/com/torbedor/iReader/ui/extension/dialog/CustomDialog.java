/*
 * Base dialog built from the zy_dialog_base layout, which has bar, center, bottom and root
 * LinearLayouts. It lets callers set a title, swap the center content and size the window, and it
 * reports the stored data to a ResultCallback when the dialog is cancelled. Every constructor runs
 * init, which looks up the four layouts and then calls the onInitView hook that subclasses use to
 * fill the center. show applies the stored width, height, gravity and animation to the window and
 * installs the book-browser cancel and dismiss listeners. Key, touch and trackball events are also
 * passed on to the host activity as user interaction.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import logging.ErrorLogger;

public class CustomDialog extends BaseDialog
{
	/**
	 * Zero means unset. In that case show chooses the width from gravity and sets the height to
	 * WRAP_CONTENT.
	 */
	private int width, height;
	protected int gravity;
	protected int animationRes;
	public Context context;
	protected LinearLayout barLayout, buttomLayout, centerLayout, rootLayout;
	/**
	 * Passed to callback when the dialog is cancelled.
	 */
	protected Object data;
	protected ResultCallback callback;

	public CustomDialog(Context context, int theme, int animationin)
	{
		super(context, theme);
		this.animationRes = animationin;
		init(context);
	}

	public CustomDialog(Context context, int theme, int animationin, int gravity)
	{
		super(context, theme);
		this.animationRes = animationin;
		init(context);
		// Assigned after init because init resets gravity to Gravity.CENTER; if this line moved
		// above init, the caller's gravity would be lost.
		this.gravity = gravity;
	}

	public CustomDialog(Context context, int theme)
	{
		super(context, theme);
		init(context);
	}

	/**
	 * Field initializers run before any constructor body, so this listener already exists when
	 * init registers it. Subclass fields set inside onInitView must have no initializer, because
	 * subclass initializers run only after this constructor returns and would overwrite them.
	 */
	protected DialogInterface.OnCancelListener cancelListener = new CancelCallbackListener(this);
	protected OutsideTouchListener outsideTouchListener;

	public CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, int theme)
	{
		super(context, cancelable, cancelListener);
		init(context);
	}

	public void setSize(int w, int h)
	{
		this.width = w;
		this.height = h;

	}

	public void setWidth(int w)
	{
		width = w;
	}

	protected void init(Context context)
	{
		this.gravity = Gravity.CENTER;
		this.context = context;
		try
		{
			// Any failure here is ignored so that construction can continue.
			setCanceledOnTouchOutside(true);
		}
		catch (Exception e)
		{
		}

		try
		{
			// With a null context or a finishing activity, this return leaves init itself. The
			// layout fields then stay null and onInitView is not called, which is why most methods
			// below check for null.
			if (context == null || (context != null && context instanceof Activity && ((Activity) context).isFinishing()))
				return;
			setContentView(R.layout.zy_dialog_base);
		}
		catch (Throwable e)
		{
		}
		barLayout = (LinearLayout) findViewById(R.id.zy_dialog_bar_layout);
		buttomLayout = (LinearLayout) findViewById(R.id.zy_dialog_buttom_layout);
		centerLayout = (LinearLayout) findViewById(R.id.zy_dialog_center_layout);
		rootLayout = (LinearLayout) findViewById(R.id.zy_dialog_root_layout);
		// show replaces this listener each time, and its replacement still reports to the
		// callback.
		setOnCancelListener(cancelListener);
		onInitView(context);
	}

	protected void onInitView(Context context)
	{

	}

	/**
	 * Events sent to a dialog window do not pass through the activity's own dispatch methods, so
	 * onUserInteraction is called here to keep the activity informed of input.
	 */
	private void notifyUserInteraction()
	{
		if (context instanceof Activity)
			((Activity) context).onUserInteraction();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		notifyUserInteraction();
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{

		notifyUserInteraction();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent ev)
	{
		notifyUserInteraction();
		return super.dispatchTrackballEvent(ev);
	}

	@Override
	public void show()
	{
		// Nothing is shown while the host activity is finishing.
		if (context != null && context instanceof Activity && ((Activity) context).isFinishing())
			return;
		if (!isShowing())
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Example: with width 0 and gravity Gravity.BOTTOM, the window gets MATCH_PARENT and
			// spans the full width; with width 0 and Gravity.CENTER, it wraps its content.
			if (width != 0)
				lp.width = width;
			else
				lp.width = gravity == Gravity.CENTER ? ViewGroup.LayoutParams.WRAP_CONTENT
						: ViewGroup.LayoutParams.MATCH_PARENT;

			if (height != 0)
				lp.height = height;
			else
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			lp.gravity = gravity;
			getWindow().setAttributes(lp);
			try
			{
				if (animationRes != 0)
					getWindow().setWindowAnimations(animationRes);
			}
			catch (Exception e)
			{
				ErrorLogger.error(e);
			}
		}
		try
		{
			// Set on every call, replacing the CancelCallbackListener set in init. The new cancel
			// listener still reports data to callback, and both listeners hide the reader's
			// navigation bar when the host is Activity_BookBrowser_TXT.
			setOnCancelListener(new BookBrowserCancelListener(this));
			setOnDismissListener(new BookBrowserDismissListener(this));
			super.show();
		}
		catch (Exception e)
		{
			ErrorLogger.error(e);
		}
	}

	/**
	 * 全屏显示
	 * */
	public void showFullScreen()
	{
		// Unlike show, this sets no gravity, skips the finishing check, installs no book-browser
		// listeners and calls the base show directly.
		if (!isShowing())
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			getWindow().setAttributes(lp);
			if (animationRes != 0)
				getWindow().setWindowAnimations(animationRes);
		}
		super.show();
	}

	public void replaceCenterView(View v, LinearLayout.LayoutParams params)
	{
		if (centerLayout != null)
		{
			// The whole parent is emptied, centerLayout included, so centerLayout still refers to
			// a view that is no longer on screen.
			ViewGroup centerViewParent = (ViewGroup) centerLayout.getParent();
			centerViewParent.removeAllViews();
			centerViewParent.addView(v, params);
		}
	}

	public void setCenterView(View v)
	{
		if (centerLayout != null)
		{
			ViewGroup centerViewParent = (ViewGroup) centerLayout.getParent();
			centerViewParent.removeAllViews();
			centerViewParent.addView(v, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public void setCenterViewDefault(View v)
	{
		replaceCenterViewInGroup(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void replaceCenterViewInGroup(View v, ViewGroup.LayoutParams params)
	{
		if (centerLayout != null)
		{
			// Removes the center parent from its own parent and inserts v at index 1 there, so v
			// becomes the second of the grandparent's children.
			ViewGroup centerViewParent = (ViewGroup) centerLayout.getParent(), centerViewParentParent = (ViewGroup) centerViewParent
					.getParent();
			centerViewParent.removeAllViews();
			centerViewParentParent.removeView(centerViewParent);
			centerViewParentParent.addView(v, 1, params);
		}
	}

	public void setCenterLayoutRes(int nRes)
	{
		if (centerLayout != null)
		{
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with no parent drops the root layout params, so addView uses default
			// params.
			View v = layoutInflater.inflate(nRes, null);
			ViewGroup centerViewParent = (ViewGroup) centerLayout.getParent();
			centerViewParent.removeAllViews();
			centerViewParent.addView(v);
		}
	}

	public void setGravity2(int gravity)
	{
		this.gravity = gravity;
	}

	public void setAnimation(int nRes)
	{
		this.animationRes = nRes;
	}

	public void setBarTitle(String title)
	{
		if (barLayout != null)
		{
			barLayout.setVisibility(View.VISIBLE);
			// Assumes the bar's first child is the title TextView. Setting the title also makes
			// the bar visible.
			TextView tv = (TextView) barLayout.getChildAt(0);
			tv.setText(title);
		}
	}

	public void setBarTitleColor(int nColor)
	{
		if (barLayout != null)
		{
			barLayout.setVisibility(View.VISIBLE);
			TextView tv = (TextView) barLayout.getChildAt(0);
			tv.setTextColor(nColor);
		}
	}

	@Override
	public void setTitle(int resId)
	{
		// Overrides the platform title so that it appears in the bar instead.
		if (barLayout != null)
		{
			barLayout.setVisibility(View.VISIBLE);
			TextView tv = (TextView) barLayout.getChildAt(0);
			tv.setText(resId);
		}
	}

	public void setConfirmTip(String str)
	{
		if (centerLayout != null)
		{
			TextView tv = (TextView) centerLayout.findViewById(R.id.alert_simple_confirm_tip);
			// The tip is missing once setCenterContent, setCenterContentDefault or
			// setCenterContentRes has replaced centerLayout's children.
			if (tv != null) // 中心view被替换了
			{
				tv.setText(str);
			}
		}
	}

	public void setConfirmTipRes(int nRes)
	{
		if (centerLayout != null)
		{
			TextView tv = (TextView) centerLayout.findViewById(R.id.alert_simple_confirm_tip);
			if (tv != null) // 中心view被替换了
			{
				tv.setText(nRes);
			}
		}
	}

	public void setBottomVisibility(int visibility)
	{
		if (buttomLayout != null)
			buttomLayout.setVisibility(visibility);
	}

	public void setCenterContent(View centerView, LinearLayout.LayoutParams params)
	{
		if (centerLayout != null)
		{
			centerLayout.removeAllViews();
			centerLayout.addView(centerView, params);
		}

	}

	public void setCenterContentDefault(View centerView)
	{
		if (centerLayout != null)
		{
			centerLayout.removeAllViews();
			centerLayout.addView(centerView);
		}
	}

	public void setCenterContentRes(int layoutId)
	{
		if (centerLayout != null)
		{
			centerLayout.removeAllViews();
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View centerView = layoutInflater.inflate(layoutId, null);
			centerLayout.addView(centerView);
		}
	}

	public View getCenterLayout()
	{
		return centerLayout;
	}

	public void setData(Object data)
	{
		this.data = data;
	}

	public void setCallback(ResultCallback callback)
	{
		this.callback = callback;
	}

	public void setBarBackgroundColor(int color)
	{
		// Colors the bar's parent view, not the bar itself.
		if (barLayout != null)
			((View) barLayout.getParent()).setBackgroundColor(color);

	}

	public Object getData()
	{
		return data;
	}

	public TextView getConfirmTip()
	{
		return centerLayout == null ? null : (TextView) centerLayout.findViewById(R.id.alert_simple_confirm_tip);
	}

	public void disableCancel()
	{
		setCancelable(false);
	}

	public void setOutsideTouchListener(OutsideTouchListener outsideTouchListener)
	{
		this.outsideTouchListener = outsideTouchListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only ACTION_UP counts as a tap. When it lands outside rootLayout's bounds and a listener
		// is set, the listener runs and false is returned, which skips the base handling that can
		// cancel the dialog on an outside tap.
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			try
			{
				if (outsideTouchListener != null && rootLayout != null)
				{
					float x = event.getX();
					float y = event.getY();
					if (x < rootLayout.getLeft() || x > rootLayout.getRight() || y < rootLayout.getTop()
							|| y > rootLayout.getBottom())
					{
						outsideTouchListener.onOutsideTouch();
						return false;
					}
				}
			}
			catch (Exception e)
			{
				ErrorLogger.error(e);
			}
		}
		return super.onTouchEvent(event);
	}

	public LinearLayout getBarLayout()
	{
		return barLayout;
	}

	public LinearLayout getRootLayoutView()
	{
		return rootLayout;
	}

	public interface OutsideTouchListener
	{
		void onOutsideTouch();
	}
}
