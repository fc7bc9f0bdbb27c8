/*
 * Extends ViewPager so that edge swipes can be handed to the rest of the app and touch exceptions
 * are contained. During a move it works out whether the finger is pulling past the first page or
 * the last page, and publishes that through APP.setEnableScrollToLeft and setEnableScrollToRight;
 * a down event clears both flags. Each call into the superclass touch handling is wrapped, so an
 * exception is logged and the event counts as not handled. When intercepting is false the edge
 * tracking is skipped, and when enabled is false no interception happens.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import logging.ErrorLogger;
import com.torbedor.iReader.app.APP;

/**
 * 自定义viewpager,拦截父类view的消息
 * 在滑动左侧或者右侧边缘的时候,发出事件提示
 */
public class ZYViewPager extends ViewPager
{
    protected float lastTouchX;
    /**
     * The field is static, so every instance shares it; it is set on ACTION_DOWN, and the
     * superclass intercept check below runs only while it is true.
     */
    public static boolean touchActive = false;
    private boolean intercepting;
    private SlidingHelper pageListener ;
    /**
     * Set through setScrollIndex; only the value 0 enables the first-page edge check.
     */
    private int scrollIndex = 0;
    /**
     * The screen width in pixels, used as the page width in the last-page scroll check; it stays 0
     * if reading it fails.
     */
    private int screenWidth = 0;
    private boolean enabled = true;

    public ZYViewPager(Context context)
    {
        super(context);
        initView(context);
    }

    public ZYViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        try{
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }catch (Exception e) {
        	ErrorLogger.error(e);
        }
        intercepting = true;
    }

    public void setIntercept(boolean isintercept)
    {
        this.intercepting = isintercept;

    }

    public void setScrollIndex(int index){
        scrollIndex = index;
    }

    /**
     * This sets the same flag as setPagerIsEnable.
     */
    public void setEnable(boolean enable){
        this.enabled = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If an exception is thrown, result stays false and the event is reported as not handled.
        boolean result = false;
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        	ErrorLogger.error(e);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {

    	boolean result = false;

    	if (event.getAction() == MotionEvent.ACTION_DOWN){
    		touchActive = true;
    	}

    	// When the pager is disabled, result stays false, so this method never intercepts and the
    	// children receive the events.
    	if (enabled) {
    		if (!intercepting) {
    			
    			try {
    				result = super.onInterceptTouchEvent(event);
    			} catch (Exception e) {
    				// 规避崩溃
    				ErrorLogger.error(e);
    			}
    			return result;
    			
    		}
    		float curTouchX = event.getX();
    		switch (event.getAction()) {
    		case MotionEvent.ACTION_MOVE:
    			
    			// A positive movex means the finger moved left and a negative one means it moved
    			// right; for example, a last x of 100 and a current x of 130 give -30.
    			int movex = (int)(lastTouchX - curTouchX);
				lastTouchX = curTouchX;

				int left = getScrollX();
				boolean toright = false;
				boolean toleft = false;
				
				// 在边界上，往前就不处理了
				if (scrollIndex == 0 && (left == 0 || 
						(left < 0 && Math.abs(left) >= Math.abs(screenWidth)))) {
					if (movex < 0){
						toright = true;
						toleft = false;
					
					} else {
						toright = false;
					}
				} else {
					if (getAdapter() != null){

						// With a single page, a move in either direction sets toleft.
						if (getAdapter().getCount() == 1) {
							// 任何左右滑动都是去上一页
							toleft = true;
							
						} else if (getCurrentItem() != (getAdapter().getCount() - 1)){
							// 如果不是在最后一页，不能去下一页
							toleft = false;
							toright = false;
							
						} else {
							
							// 在边界上，往后就不处理了
							int count = getAdapter().getCount();
							// Last page check. The scroll must be (count - 1) screen widths, e.g.
							// 1080 with 2 pages and 2160 with 3 pages. The finger must also be
							// moving left.
							if (left == (count - 1) * screenWidth && movex > 0) {
								toleft = true;
							} else {
								toleft = false;
								toright = false;
							}
						}
					}
				}
    			APP.setEnableScrollToLeft(toleft);
    			APP.setEnableScrollToRight(toright);
    			break;
    			
    		// Each new gesture starts with both flags cleared and records its start x for the
    		// first move.
    		case MotionEvent.ACTION_DOWN:
    			APP.setEnableScrollToLeft(false);
    			APP.setEnableScrollToRight(false);
    			lastTouchX = curTouchX;
    			break;
    		}
    		
    		try {
    			if(touchActive){
    				result = super.onInterceptTouchEvent(event);
    			}
    		} catch (Exception e) {
    			// 规避崩溃
    			ErrorLogger.error(e);
    		}
    	}

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	boolean result = false;
    	// Unlike onInterceptTouchEvent, this path does not check the enabled flag.
    	if (!intercepting) {
    		
    		try {
    			result = super.onTouchEvent(event);
    		} catch (Exception e) {
    			// 规避崩溃
    			ErrorLogger.error(e);
    		}
    		
    		return result;
    		
    	}
    	float curTouchX = event.getX();
    	switch (event.getAction()) {
    	case MotionEvent.ACTION_MOVE:
    		int movex = (int)(lastTouchX - curTouchX);
			int left = getScrollX();
			boolean toright = false;
			boolean toleft = false;
			if (scrollIndex == 0 && (left == 0 || 
					(left < 0 && Math.abs(left) >= Math.abs(screenWidth)))) {
				if (movex < 0){
					toright = true;
					toleft = false;
				
				} else {
					toright = false;
				}
			} else {
				if (getAdapter() != null){

					if (getAdapter().getCount() == 1) {
						// 任何左右滑动都是去上一页
						toleft = true;
						
					} else if (getCurrentItem() != (getAdapter().getCount() - 1)){
						// 如果不是在最后一页，不能去下一页
						toleft = false;
						toright = false;
						
					} else {
						
						// 在边界上，往后就不处理了
						int count = getAdapter().getCount();
						if (left == (count - 1) * screenWidth && movex > 0) {
							toleft = true;
						} else {
							toleft = false;
							toright = false;
						}
					}
				}

			}
			APP.setEnableScrollToLeft(toleft);
			APP.setEnableScrollToRight(toright);
    		break;
    		
    	case MotionEvent.ACTION_DOWN:
    		APP.setEnableScrollToLeft(false);
    		APP.setEnableScrollToRight(false);
    		break;
    	}
    		// Unlike the intercept path, the last x is updated here after every action, including
    		// down and up.
    		lastTouchX = curTouchX;
    		try {
    			result = super.onTouchEvent(event);
    		} catch (Exception e) {
    			// 规避崩溃
    			ErrorLogger.error(e);
    		}
        return result;
    }
    
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
    	// A child that is not shown cannot claim a horizontal drag, so hidden scrollable views do
    	// not stop the pager from paging.
    	return super.canScroll(v, checkV, dx, x, y) && v.isShown();
    }
    
    /**
     * This sets the same flag as setEnable; it affects only onInterceptTouchEvent, not
     * onTouchEvent.
     */
    public void setPagerIsEnable(boolean b){
    	this.enabled = b;
    }
}
