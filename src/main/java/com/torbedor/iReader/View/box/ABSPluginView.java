/*
 * Builds the base horizontal, vertically centered LinearLayout for custom setting controls. It
 * reads a background resource and a subject color from the plugin_attr styleable, and keeps the
 * view's left and right padding across background changes. setBackgroundResource is overridden so
 * every later background change re-applies the saved horizontal padding.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.jhq.fenai.R;

/**
 * 所有定制类型控件的基础类
 * 
 */

public abstract class ABSPluginView extends LinearLayout {
	protected int mBackgroundId;
	protected int mSubjectColor; //节名颜色
	protected int mValueColor; //值颜色
	private int mPaddingLeft;
	private int mPaddingRight;
	
	/**
	 * Does not call init, so a view built in code keeps a zero background id and color and the
	 * default LinearLayout orientation and gravity.
	 */
	public ABSPluginView(Context context) {
		super(context);
	}
	
	public ABSPluginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}
	
	protected void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
        		R.styleable.plugin_attr);
        //背景
        if (typedArray.hasValue(R.styleable.plugin_attr_pluginA_background)) {
            mBackgroundId = typedArray.getResourceId(R.styleable.plugin_attr_pluginA_background, 0);
        }
        //节名颜色
        if (typedArray.hasValue(R.styleable.plugin_attr_pluginB_subjectColor)) {
        	mSubjectColor = typedArray.getColor(R.styleable.plugin_attr_pluginB_subjectColor, 0);
        }
        //背景边距
    	mPaddingLeft = this.getPaddingLeft();
        mPaddingRight = this.getPaddingRight();
        
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        typedArray.recycle();
        
        if (mBackgroundId != 0) {
        	this.setBackgroundResource(mBackgroundId);
        	if (mPaddingLeft != 0 && mPaddingRight != 0) this.setPadding(mPaddingLeft, this.getPaddingTop(), mPaddingRight, this.getPaddingBottom());
        }
    }
	
	/**
	 * 设置背景样式
	 */
	@Override
	public void setBackgroundResource(int resid) {
		mBackgroundId = resid;
		super.setBackgroundResource(resid);
		
    	if (mPaddingLeft != 0 && mPaddingRight != 0) this.setPadding(mPaddingLeft, this.getPaddingTop(), mPaddingRight, this.getPaddingBottom());
	}
	
	/**
	 * 设置”节“颜色
	 * @param color
	 */
	public void setSubjectColor(int color) {
		mSubjectColor = color;
	}
	
	/**
	 * 把dp转化为px
	 * @param dp
	 * @return
	 */
	public int dpToPx(int dp) {
		// Rounds to the nearest pixel: at density 1.5, 3dp gives 4.5 + 0.5 = 5px; at density 2,
		// 10dp gives 20px.
		return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
	}
}
