/*
 * A horizontally paged ViewGroup. Children sit side by side, each as wide as the view, and the
 * horizontal scroll offset chooses the visible page. While the finger moves the content follows
 * directly; on release, the fling velocity or rounding to the nearest page picks a target, and the
 * Scroller animates toward it through computeScroll. onInterceptTouchEvent takes the gesture away
 * from children once horizontal travel passes the touch slop, and it shares mLastMotionX and
 * mTouchState with onTouchEvent. With notifyScrollFinished on, addPageImages appends a placeholder
 * page, and a fling toward it reports onScrollToEnd instead of paging.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;

/**
 * Show several page,you can choose one of them with right/left sliding
 */
public class ThemeScrollLayout extends ViewGroup {

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	/**
	 * Current page index, kept inside [0, childCount-1] by snapToScreen and setToScreen.
	 */
	private int curScreen;
	private int defaultScreen = 0;
	private float mLastMotionX;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	/**
	 * Compared against the tracker velocity computed in pixels per second.
	 */
	private static final int SNAP_VELOCITY = 200;
	private OnScrollPageChangeListener listener;
	// 如果到最后一页，是否通知你完毕
	private boolean notifyScrollFinished = true;
	private int touchSlop;
	/**
	 * REST or SCROLLING; a non-REST state makes onInterceptTouchEvent steal the gesture from
	 * children.
	 */
	private int mTouchState = TOUCH_STATE_REST;
	private Context context;
	public interface OnScrollPageChangeListener {
		public void onScrollToEnd();
		public void onPageChanged(int curScreen);
	}

	public ThemeScrollLayout(Context context) {
		super(context);
		init(context);
	}

	public ThemeScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ThemeScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Returns to page 0 and builds a new Scroller, which drops any snap still running on the old
	 * one.
	 */
	public void reset(Context context) {
		this.curScreen = 0;
		this.defaultScreen = 0;
		init(context);
	}

	private void init(Context context) {
		curScreen = defaultScreen;
		final ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		mScroller = new Scroller(context);
		this.context =context;
	}

	/**
	 * Children are laid out left to right from x = 0, and GONE children are skipped. Layout runs
	 * on every pass, so pages added later are placed too.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		{
			int childLeft = 0;
			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View childView = getChildAt(i);
				if (childView.getVisibility() != View.GONE) {
					final int childWidth = childView.getMeasuredWidth();
					childView.layout(childLeft, 0, childLeft + childWidth,
							childView.getMeasuredHeight());
					childLeft += childWidth;
				}
			}
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);

		// The children are given the same width and height as the scrollLayout
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Each child gets this view's own measure specs, so every page matches the layout's
			// size.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Keeps the current page aligned after a resize; for example, width 720 on page 2 gives
		// scrollX 1440.
		scrollTo(curScreen * width, 0);
	}

	public void snapToCurrentScreen() {
		int screenWidth = getWidth();
		// Rounds to the nearest page. With width 720, scrollX 1000 gives (1000+360)/720 = 1, and
		// scrollX 1100 gives 1460/720 = 2.
		snapToScreen((getScrollX() + screenWidth / 2) / screenWidth);
	}

	public void snapToScreen(int whichScreen) {
		// Clamps the target, so 5 with three children becomes 2. If the view is already aligned
		// there, nothing runs and the listener is not called.
		int index = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		if (getScrollX() != (index * getWidth())) {
			final int delta = index * getWidth() - getScrollX();
			// The duration is 2 ms per pixel, so a 720 px move takes 1440 ms.
			mScroller.startScroll(getScrollX(), 0, delta, 0,
					Math.abs(delta) * 2);
			// curScreen and the listener are updated when the animation starts, not when it ends.
			curScreen = index;
			invalidate();
			if (listener != null)
				listener.onPageChanged(curScreen);
		}
	}

	/**
	 * Jumps without animation and without notifying the listener.
	 */
	public void setToScreen(int whichScreen) {
		int index = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		curScreen = index;
		scrollTo(index * getWidth(), 0);
	}

	public int getCurScreen() {
		return curScreen;
	}

	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// Called during each draw. It moves to the scroller's current point and requests
			// another frame until computeScrollOffset reports that the animation is done.
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

    
    /**
     * There is only one gesture, which is left and right scroll, we can use onTouchEvent to deal with it.
     */
    public boolean onTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // 按下
                if (mVelocityTracker == null) {

                    // The tracker is created only on DOWN and recycled on UP, so each gesture
                    // samples its own movements.
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(event);
                }

                if (!mScroller.isFinished()) {

                    // Stops a running snap so the finger picks the page up from its current
                    // offset.
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动
                int deltaX = (int) (mLastMotionX - x);
                // Moves past the first or last page are dropped without updating mLastMotionX, so
                // the next accepted move carries the distance built up meanwhile.
                if (isScrollWithinBounds(deltaX)) {

                    if (mVelocityTracker != null) {
                        mVelocityTracker.addMovement(event);
                    }

                    mLastMotionX = x;
                    scrollBy(deltaX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 弹起
                int velocityX = 0;
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(event);
                    mVelocityTracker.computeCurrentVelocity(1000);
                    velocityX = (int) mVelocityTracker.getXVelocity();
                }

                // A positive velocity means the finger moved right, toward the previous page; 500
                // px/s on page 2 goes to page 1.
                if (velocityX > SNAP_VELOCITY && curScreen > 0) {
                    // Fling enough to move left
                    snapToScreen(curScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY
                        && curScreen < getChildCount() - 1) {
                    // Fling enough to move right
                    if (curScreen == getChildCount() - 2) {
                        // 最后一个已滑动完成
                        if (notifyScrollFinished) {
                            if (listener != null) {
                                listener.onScrollToEnd();
                            }
                        } else {
                            snapToScreen(curScreen + 1);
                        }
                    } else {
                        snapToScreen(curScreen + 1);
                    }
                } else {
                    // Slow release, or no page exists in the fling direction: settle on the
                    // nearest page.
                    snapToCurrentScreen();
                }

                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                mTouchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToCurrentScreen();
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                mTouchState = TOUCH_STATE_REST;
                break;
        }

        return true;
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		final int action = ev.getAction();
		// Once a drag is under way, every move is intercepted without checking the distance again.
		if ((action == MotionEvent.ACTION_MOVE)
				&& (mTouchState != TOUCH_STATE_REST)) {
			/*
			 * Already in a drag gesture, so keep intercepting move events.
			 */
			Log.i("", "onInterceptTouchEvent  return true");

			return true;
		}

		final float x = ev.getX();
		switch (action) {

		case MotionEvent.ACTION_MOVE:
            /*
			 * Locally do absolute value. mLastMotionX is set to the x value of
			 * the down event.
			 */
			final int xDiff = (int) Math.abs(mLastMotionX - x);
			// Only horizontal travel counts, so a purely vertical drag never starts interception.
			if (xDiff > touchSlop) {
				mTouchState = TOUCH_STATE_SCROLLING;
			}
			break;

		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			// A DOWN during a running snap is intercepted at once so the moving page can be
			// caught.
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_SCROLLING;
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			break;
		}
		if (mTouchState != TOUCH_STATE_REST) {
			Log.i("", "mTouchState != TOUCH_STATE_REST  return true");
		}
		/*
		 * The only time we want to intercept motion events is if we are in the
		 * drag mode.
		 */
		return mTouchState != TOUCH_STATE_REST;
	}
    
    private boolean isScrollWithinBounds(int deltaX) {

        // With three pages of width 720, scrolling is limited to 0..1440. A delta pushing past
        // either end is refused.
        if ((getScrollX() + deltaX < 0 && deltaX < 0) || (getScrollX() + deltaX > (getChildCount() - 1) * getWidth() && deltaX > 0)) {

            return false;
        }

        return true;
    }

	/**
	 * Must be set before addPageImages, which decides from it whether to append the placeholder
	 * page.
	 */
	public void setIsNotifyScrollFinished(boolean notifyScrollFinished) {
		this.notifyScrollFinished = notifyScrollFinished;
	}

	public void setOnScrollPageChangeListener(OnScrollPageChangeListener listener) {
		this.listener = listener;
	}

    private ArrayList<Bitmap> bitmaps;

    /**
     * Appends one full-size page per drawable id, plus the placeholder when end notification is
     * on.
     */
    public void addPageImages(int[] array) {
        for(int i=0,len=array.length; i<len; i++) {
            addView(createImageView(array[i]));
        }

        if(notifyScrollFinished) {
            // 末尾追加一张占位页
            addView(createImageView(R.drawable.tp_tab_unselected));
        }
    }
    
    private ImageView createImageView(int id) {
        ImageView view = new ImageView(context);
        try {
            // Falls back to the resource id when the loader gives no bitmap or throws. Pages are
            // stretched with FIT_XY and use MATCH_PARENT (-1) for both sizes.
            Bitmap bm = VolleyLoader.getInstance().get(getContext(), id);
            if (bm != null  && bitmaps!=null){
                view.setImageBitmap(bm);
                bitmaps.add(bm);
            } else {
                view.setImageResource(id);
            }
        }catch (Exception e){

            view.setImageResource(id);

        }
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return view;
    }

    public int getIndicatorLayoutCount() {
        // Counts the real pages only, leaving out the placeholder.
        return notifyScrollFinished ? getChildCount() - 1 : getChildCount();
    }


	public void cleanUpBitmaps(){
		try
		{
			// Removes every page first, then recycles any tracked bitmaps that are not yet
			// recycled. Exceptions are only logged.
			removeAllViews();
			if (null != bitmaps){
				for(Bitmap bmp : bitmaps){
					if(bmp != null && !bmp.isRecycled()){
						bmp.recycle();
					}
				}
				bitmaps = null;
			}
		}
		catch (Exception e)
		{
			LOG.I("LOG", "CleanUpBitmap Exception:" + e.getMessage());
		}
	}
}
