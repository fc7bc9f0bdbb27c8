/*
 * Pop-up strip of buttons, one per MenuItem, placed at the absolute position and size given to the
 * constructor. Each button carries its MenuItem as its tag and shares one click listener. contains
 * reports hits inside the strip's bounds.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

import java.util.ArrayList;

public class WindowHorizontal extends AbsWindow{

	private View.OnClickListener itemClickListener=new HorizontalItemClickListener(this);
	private int leftMargin;
	private int topMargin;
	private int width;
	private int height;
	private LinearLayout layout;
	private ArrayList<MenuItem> items;
	ListenerHorizontalMenu listener;
	
	
	public WindowHorizontal(Context context,  ArrayList<MenuItem> items,int leftMargin,int topMargin,int width,int height) {
		super(context);
		this.leftMargin=leftMargin;
		this.topMargin=topMargin;
		this.width=width;
		this.height=height;
		this.items=items;
	}

	public WindowHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WindowHorizontal(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void build(int name) {
		super.build(name);
		disableAnimation();
		// The size comes straight from the constructor, so the strip does not grow with its
		// content. The margins place it from the parent's top-left corner.
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width,height);
		lp.leftMargin=leftMargin;
		lp.topMargin=topMargin;
		Context context=getContext();
		this.layout=new LinearLayout(context);
		layout.setLayoutParams(lp);
		layout.setBackgroundResource(R.drawable.shape_toast_bg);
		// A null list builds an empty strip instead of failing.
		int count = items==null?0:items.size();
		LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// Every button gets weight 1 in a fill-parent row, so the buttons split the width equally:
		// four buttons in a 400 px strip get 100 px each.
		lp2.weight=1.0f;
		Button m;
		for(int i=0;i<count;i++){
			MenuItem item=items.get(i);
			m=new Button(context);
			m.setTextColor(context.getResources().getColor(R.color.color_font_box_Subject));
			m.setSingleLine();
			m.setGravity(Gravity.CENTER);
			m.setBackgroundResource(item.mImageId);
			m.setText(item.mName);
			layout.addView(m,lp2);
			m.setTag(item);
			m.setOnClickListener(itemClickListener);
		}
		addRoot(this.layout);
	}

	@Override
	public void onEnterAnimation() {
		AlphaAnimation anim=new AlphaAnimation(0.5f, 1.0f);
		anim.setDuration(100);
		layout.startAnimation(anim);
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onCloseAnimation() {
		AlphaAnimation anim=new AlphaAnimation(0.8f, 0.0f);
		anim.setDuration(100);
		// The base mAnimationListener is attached only to this close fade, which runs from 0.8 to
		// fully transparent in 100 ms.
		anim.setAnimationListener(mAnimationListener);
		layout.startAnimation(anim);
	}
	@Override
	protected boolean contains(float probeX, float probeY) {
		// The probe is truncated to int. Rect.contains includes the left and top edges but
		// excludes the right and bottom edges.
		Rect r=new Rect(layout.getLeft(),layout.getTop(),layout.getRight(),layout.getBottom());
		return r.contains((int)probeX,(int)probeY);
	}
	
	public void setListenerHorizontalMenu(ListenerHorizontalMenu listener){
		this.listener = listener;
	} 

}
