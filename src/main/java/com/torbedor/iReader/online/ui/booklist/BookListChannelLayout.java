/*
 * A two-child FrameLayout that drags child 1 down to reveal child 0 behind it, moving between
 * collapsed (child 1 scrollY 0) and expanded (scrollY of minus getSearchHeight()). Child 0 must be
 * a ScrollView and child 1 a ViewGroup whose first child is a ListView. onInterceptTouchEvent
 * claims vertical drags that start at the list top while collapsed or at the scroll view bottom
 * while expanded. onTouchEvent then moves child 1 with the finger. On release, animateToState
 * picks the target state from distance and fling speed and runs a SettleAnimation. dispatchDraw
 * shows child 0 only while child 1 is offset and paints a shadow and a fading overlay over the
 * revealed strip.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

import java.util.HashMap;

public class BookListChannelLayout extends FrameLayout {
	/**
	 * Target state chosen by animateToState or snapToState; it changes before the settle animation
	 * finishes.
	 */
	public int state = STATE_COLLAPSED;
	public static final int STATE_COLLAPSED = 10;
	public static final int STATE_EXPANDED = 11;
	
	public static final int STATE_DEFAULT = 14;

	
	private VelocityTracker velocityTracker;//用于判断甩动手势
	private Drawable frontDrawable;
	
	/**
	 * Overlay alpha is 255*(maxAlpha - ratio*maxAlpha), where ratio is the revealed height over
	 * getSearchHeight(); half open gives 255*0.3, about 76, and fully open gives 0.
	 */
	private float maxAlpha = 0.6f;

	private float expandThreshold = Util.dipToPixel2(
			IreaderApplication.getInstance(), 150);// 滚动触发点
	private float lastDragY;

	private float downX;
	private float downY;
	private float touchSlop;
	
	private GradientDrawable shadowDrawable;
	private int shadowHeight;
	
	/**
	 * Float copy of child 1's scrollY that collects drag deltas, so sub-pixel moves are not lost
	 * to int truncation between events.
	 */
	float scrollOffset;
	private boolean layerSet = false; 

	public BookListChannelLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BookListChannelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BookListChannelLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Before measurement it falls back to 430 from Util.dipToPixel2; afterwards it is the measured
	 * height less 50 from Util.dipToPixel2. Whenever the measured height differs from the last
	 * call, it also sets child 0's layout height to that value.
	 */
	public float getSearchHeight(){
		float searchHeight = Util.dipToPixel2(IreaderApplication.getInstance(), 430);

		if (getMeasuredHeight() > 0) {
			
			searchHeight = getMeasuredHeight() - Util.dipToPixel2(getContext(), 50);
		}
		
		if(lastMeasuredHeight != getMeasuredHeight()){

			LayoutParams param = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
			param.height = (int) searchHeight;
			getChildAt(0).setLayoutParams(param);
		}
		
		lastMeasuredHeight = getMeasuredHeight();
		
		return searchHeight;
	}
	
	private int lastMeasuredHeight;	
	

	@Override
	protected void dispatchDraw(Canvas canvas) {
		
		// Child 0 is hidden whenever child 1 sits at its resting position.
		if (Math.abs(getChildAt(1).getScrollY()) > 0) {
			getChildAt(0).setVisibility(View.VISIBLE);
		} else {
			getChildAt(0).setVisibility(View.INVISIBLE);
		}

		super.dispatchDraw(canvas);

		// The shadow and overlay drawables exist only on this API level, so drawing them is
		// guarded the same way as init.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			// The shadow band ends at the revealed edge, just above where child 1's content
			// begins.
			shadowDrawable.setBounds(0, Math.abs(getChildAt(1).getScrollY())
					- shadowHeight, getWidth(), Math.abs(getChildAt(1)
					.getScrollY()));
			shadowDrawable.draw(canvas);

			frontDrawable.setBounds(0, 0, getWidth(),
					Math.abs(getChildAt(1).getScrollY()));
			float alpha = Math.abs(getChildAt(1).getScrollY()) / getSearchHeight();
			frontDrawable.setAlpha((int) (255 * (maxAlpha - alpha * maxAlpha)));
			frontDrawable.draw(canvas);
		}
	}

	private void init(Context context) {
		touchSlop = ViewConfiguration.getTouchSlop();

		setAlwaysDrawnWithCacheEnabled(false);
		setBackgroundDrawable(null);
		setDrawingCacheEnabled(false);
		setWillNotCacheDrawing(false);

		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			frontDrawable = getResources()
					.getDrawable(R.drawable.main_right_frontground);
			shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0x00BBBBBB, 0x77BBBBBB });

			shadowHeight = Util.dipToPixel2(getContext(), 10);
		}

	}

	/**
	 * True when position 0 is the first visible item and its view starts at the top, or when there
	 * is no child view to test.
	 */
	public boolean isListAtTop() {
		ListView listView = (ListView) ((ViewGroup) getChildAt(1)).getChildAt(0);
		int top = listView.getFirstVisiblePosition();
		if (top == 0) {
			View view = listView.getChildAt(top);
			if (view != null) {
				return view.getTop() == 0;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * True once the scroll position plus the visible height reaches the height of the scroll
	 * view's content.
	 */
	public boolean isScrollViewAtBottom() {
		ScrollView scrollView = (ScrollView) getChildAt(0);
		return scrollView.getScrollY() + getSearchHeight() >= scrollView.getChildAt(0)
				.getMeasuredHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// 处于两种状态之间时拦截所有事件
		if (getChildAt(1).getScrollY() != 0&&Math.abs(getChildAt(1).getScrollY())!=getSearchHeight()) {
			return true;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// Down coordinates are updated only at an edge, so a drag starting mid-list keeps the
			// previous gesture's values.
			if (isListAtTop() || isScrollViewAtBottom()) {
				downX = ev.getX();
				downY = ev.getY();
			}

			// While expanded, a touch below the revealed area lands on the visible part of child 1
			// and is taken by this layout.
			if(Math.abs(getChildAt(1).getScrollY())==getSearchHeight()&&Math.abs(ev.getY())>getSearchHeight()){
				if(!layerSet){
					ViewCompat.setLayerType(getChildAt(0), ViewCompat.LAYER_TYPE_HARDWARE, null);// 硬件加速
					layerSet = true;
				}
				
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			float currY = ev.getY();
			float dy = currY - downY;
			float dyabs = Math.abs(dy);
			float dxabs = Math.abs(ev.getX() - downX);

			// Only drags longer than the touch slop and more vertical than horizontal are
			// considered.
			if (dyabs > touchSlop && dyabs > dxabs) {
				if (Math.abs(getChildAt(1).getScrollY()) == getSearchHeight()) {//全屏
					// Expanded, content scrolled to its end and finger moving up: the layout takes
					// over to collapse.
					if (isScrollViewAtBottom() && dy <=-0.0001f) {
						downY = currY;
						if(!layerSet){
							ViewCompat.setLayerType(getChildAt(0), ViewCompat.LAYER_TYPE_HARDWARE, null);// 硬件加速
							layerSet = true;
						}
						
						return true;
					}
				}
				if (getChildAt(1).getScrollY() == 0) {
					// Collapsed, list at its top and finger moving down: the layout takes over to
					// expand.
					if (isListAtTop() && dy >=0.0001f) {
						downY = currY;
						if(!layerSet){
							ViewCompat.setLayerType(getChildAt(0), ViewCompat.LAYER_TYPE_HARDWARE, null);// 硬件加速
							layerSet = true;
						}
						
						return true;
					}
				}
				
			}
			
			// The hardware layer set while intercepting is dropped on the next move the layout
			// does not claim.
			if(layerSet){
				ViewCompat.setLayerType(getChildAt(0), ViewCompat.LAYER_TYPE_NONE, null);
				layerSet = false;
			}
			
			break;
		}
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float newY = event.getY();

		int speed = 0;// 甩动手势初始速度，用于判断该向上还是向下
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {

			// Dragging resumes from the current position, which may be mid-animation.
			scrollOffset = getChildAt(1).getScrollY();
			lastDragY = newY;
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
			}

			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// reset lastY
			if (lastDragY == -1) {
				lastDragY = newY;
			}
			// Positive when the finger moves up; for example offset -300 with the finger moving
			// down 20 px gives dy -20 and offset -320, further open.
			float dy = lastDragY - newY;// 相对前一个touch事件的偏移dy

			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(event);// 增加数据

			if (lastDragY != 0) {

				scrollOffset += dy;
				// Clamped to the range from minus getSearchHeight() to 0.
				if (scrollOffset > 0)
					scrollOffset = 0;
				if (scrollOffset < -getSearchHeight())
					scrollOffset = -getSearchHeight();

				getChildAt(1).scrollTo(0, (int) scrollOffset);
			}
			lastDragY = newY;
			break;
		}
		case MotionEvent.ACTION_UP: {
			lastDragY = -1;
			if (null != velocityTracker) {
				velocityTracker.addMovement(event);// 最后加入这个moveEvent
				// 1s内划过多少px
				velocityTracker.computeCurrentVelocity(1000);
				// Pixels per second; positive means a downward fling.
				speed = (int) velocityTracker.getYVelocity();
			}
			recycleVelocityTracker();

			// settle to open / close
			animateToState(speed, 2);
			break;
		}
		}

		return true;
	}

	/**
	 * @param speed
	 *            甩动手势的初速度，用于判断该展开还是关闭
	 * @param tg 划动方式(点击;下滚)
	 */
	private void animateToState(int speed, int tg) {

		// From collapsed it reports a bklistExplore event with the tg value, then expands if
		// dragged past expandThreshold or flung down faster than 1000 px/s.
		if (state == STATE_COLLAPSED) {
			HashMap<String, String> keyValue = new HashMap<String, String>();
			keyValue.put("tg", String.valueOf(tg));
			BEvent.event("bklistExplore",keyValue);
			if (Math.abs(getChildAt(1).getScrollY()) > expandThreshold
					|| speed > 1000) {
				// expand
				state = STATE_EXPANDED;
			} else {
				// close
				state = STATE_COLLAPSED;
			}
		} else {
			
			// From expanded it stays open only if still within expandThreshold of fully open and
			// not flung up faster than 1000 px/s.
			if (Math.abs(getChildAt(1).getScrollY()) > getSearchHeight()
					- expandThreshold && speed >= -1000) {
				state = STATE_EXPANDED;
			} else {
				state = STATE_COLLAPSED;
			}
		}

		SettleAnimation animation = new SettleAnimation();
		animation.setDuration(300);
		startAnimation(animation);
	}
	
	/**
	 * Speeds of 1001 and -1001 just pass the fling tests, so a collapsed layout always expands and
	 * an expanded one always collapses.
	 */
	public void toggle(){
		if(state==STATE_COLLAPSED) {
			animateToState(1001, 1);
		}else{
			animateToState(-1001, 1);
		}
	}

	/**
	 * Switches state at once with no animation and resyncs scrollOffset so the next drag starts
	 * from the new position.
	 */
	public void snapToState() {
		if (state == STATE_COLLAPSED) {
			state = STATE_EXPANDED;
			getChildAt(1).scrollTo(0, (int) (-getSearchHeight()));
		} else {
			state = STATE_COLLAPSED;
			getChildAt(1).scrollTo(0, 0);
		}
		scrollOffset = getChildAt(1).getScrollY();

		invalidate();
	}

	class SettleAnimation extends Animation {
		private SettleAnimation() {}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);

			setFillAfter(true);
			setAnimationListener(new ScrollEndListener(this));
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			// Each frame scales the current position rather than the start, so the motion eases;
			// scrollY -800 at time 0.5 becomes -400, and time 1 lands exactly on 0.
			if (state == STATE_COLLAPSED) {
				// 松手朝上
				getChildAt(1).scrollTo(
						0,
						(int) ((getChildAt(1).getScrollY()) * (1 - interpolatedTime)));
			} else {
				// Same stepping toward minus getSearchHeight(); at time 1 the result equals it
				// exactly.
				getChildAt(1).scrollTo(
						0,
						(int) (getChildAt(1).getScrollY() + (-getSearchHeight() - getChildAt(1)
								.getScrollY()) * interpolatedTime));
			}

		}
	}
	
	/**
	 * 回收速度检测
	 */
	protected void recycleVelocityTracker() {
		// Nulled after recycling so the next gesture obtains a fresh tracker.
		if (velocityTracker != null) {
			velocityTracker.recycle();
		}
		velocityTracker = null;
	}

}
