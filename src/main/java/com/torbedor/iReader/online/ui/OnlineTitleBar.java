/*
 * Title bar for online pages, built on ZYTitleBar. The title is left-aligned, single-line text,
 * and icon buttons are appended to the inherited right container with a shared selector
 * background. RedPointIcon lays a badge over the top-right corner of an image and shows the badge
 * only while its count is positive. The width overloads fall back to the static itemWidth, which
 * every constructor sets to 50 dp converted to pixels. The bar consumes all touches, so they never
 * reach the views behind it.
 */
package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.point.UIPointFrameLayout;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

public class OnlineTitleBar extends ZYTitleBar {
	
	/**
	 * Shared by all instances; it stays 0 until a constructor runs, and the most recently
	 * constructed bar sets its value.
	 */
	private static int itemWidth = 0;
	
	/**
	 * Image with a count badge: the icon fills the layout and the badge sits on top of it, pinned
	 * to the top-right corner.
	 */
	static class RedPointIcon extends RelativeLayout{
		
		private ImageView icon;
		private UIPointFrameLayout pointView;
		private Context context;
		
		public RedPointIcon(Context context) {
			super(context);
			init(context);
		}
		
		public RedPointIcon(Context context,AttributeSet attributes) {
			super(context, attributes);
			init(context);
		}
		
		public RedPointIcon(Context context,AttributeSet attributes, int defStyle) {
			super(context, attributes,defStyle);
			init(context);
		}
		
		private void init(Context context){
			this.context = context;
			
			// The icon fills the whole item.
			RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			icon = new ImageView(context);
			addView(icon,iconLayoutParams);
			 
			// The badge is anchored to the top and right. Because the badge is added after the icon,
			// it draws on top.
			RelativeLayout.LayoutParams pointLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			pointLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			pointLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			pointView = new UIPointFrameLayout(context);
			pointView.setMoreShowing("99+");
			addView(pointView,pointLayoutParams);
		}
		
		/**
		 * Sets visibility directly, whatever the count is; the next setPointCount call overrides
		 * it again.
		 */
		public void setPointVisibility(int visibility){
			pointView.setVisibility(visibility);
		}
		
		/**
		 * A count of 3 shows the badge. A count of 0 or a negative count hides it with GONE.
		 */
		public void setPointCount(int count){
			pointView.setPoint(count);
			
			if(count > 0){
				pointView.setVisibility(View.VISIBLE);
			}else{
				pointView.setVisibility(View.GONE);
			}
		}
		
		public void setIconResource(int resid){
			icon.setImageResource(resid);
		}
	}
	
	public OnlineTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTitleView();
	}

	public OnlineTitleBar(Context context) {
		super(context);
		initTitleView();
	}
	
	/**
	 * The icon is added to the right container and also returned, so the caller can update its
	 * badge later.
	 */
	public RedPointIcon createRedPointIcon(int width,int leftMargin,int rightMargin,int resId){
		RedPointIcon imageView = new RedPointIcon(getContext());
		imageView.setBackgroundResource(R.drawable.online_title_bar_item_bg_sel);
		imageView.setIconResource(resId);
		
		// The item takes the full height of the bar and the width passed in.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,LayoutParams.MATCH_PARENT);
		layoutParams.leftMargin = leftMargin;
		layoutParams.rightMargin = rightMargin;
		addItemWithParams(imageView, layoutParams);
		return imageView;
	}
	
	/**
	 * Uses the shared itemWidth, which is 0 if no title bar has been constructed yet.
	 */
	public RedPointIcon createRedPointIcon(int leftMargin,int rightMargin,int resId){
		return createRedPointIcon(itemWidth,leftMargin,rightMargin,resId);
	}
	
	
	public View createIconView(int width,int leftMargin,int rightMargin,int imageResId){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The root of iv_top_right_md must be an ImageView, or this cast throws
		// ClassCastException.
		ImageView imageView = (ImageView) inflater.inflate(R.layout.iv_top_right_md, null);
		imageView.setBackgroundResource(R.drawable.online_title_bar_item_bg_sel);
		imageView.setImageResource(imageResId);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,LayoutParams.MATCH_PARENT);
		layoutParams.leftMargin = leftMargin;
		layoutParams.rightMargin = rightMargin;
		addItemWithParams(imageView, layoutParams);
		return imageView;
	}
	
	public View addRightIcon(int leftMargin,int rightMargin,int imageResId){
		return createIconView(itemWidth,leftMargin,rightMargin,imageResId);
	}
	
	@Override
	public void setIcon(Drawable iconDrawable) {
		// Resizes the left icon to itemWidth by full height and makes it visible with the same
		// selector background as the right-hand items.
		LinearLayout.LayoutParams layoutParams = new  LinearLayout.LayoutParams(itemWidth,LayoutParams.MATCH_PARENT);
		leftIconView.setLayoutParams(layoutParams);
		leftIconView.setVisibility(View.VISIBLE);
		leftIconView.setBackgroundResource(R.drawable.online_title_bar_item_bg_sel);
		leftIconView.setImageDrawable(iconDrawable);
	}
	
	public void setIconVisiable(int viewVisiable){
		leftIconView.setVisibility(viewVisiable);
	}
	
	@Override
	public void setIcon(int iconId) {
		LinearLayout.LayoutParams layoutParams = new  LinearLayout.LayoutParams(itemWidth,LayoutParams.MATCH_PARENT);
		leftIconView.setLayoutParams(layoutParams);
		leftIconView.setVisibility(View.VISIBLE);
		leftIconView.setBackgroundResource(R.drawable.online_title_bar_item_bg_sel);
		leftIconView.setImageResource(iconId);
	}
	
	
	public void setTitleTextVisiable(int visibility){
		titleView.setVisibility(visibility);
	}
	
	/**
	 * Unlike the icon creators, this adds the view to the bar itself, not to the right container,
	 * and gives it wrap-content width.
	 */
	public void addRightView(View view){
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		addView(view,layoutParams);
	}
	
	private void addItemWithParams(View view,LinearLayout.LayoutParams layoutParams){
		// The right container is made visible on every add, in case it starts out hidden.
		rightContainer.setVisibility(VISIBLE);
		rightContainer.addView(view,layoutParams);
	}
	
	private void initTitleView(){
		itemWidth = Util.dipToPixel(getContext(), 50);
		// The default title colour is applied only when the inherited textColor is still 0, so a
		// colour set earlier is kept.
		if(textColor == 0){
			titleView.setTextColor(getResources().getColor(R.color.book_store_top_title_color));	
		}
		// TextView.setTextSize(float) reads the value in scaled pixels.
		titleView.setTextSize(20);
		titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleView.setBackgroundDrawable(null);
		titleView.setSingleLine();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch event, so taps on empty bar space do not pass
		// through to content underneath.
		return true;
	}
	
	
}
