/*
 * Builds a tab strip with a sliding underline. setTabs or setTabsWithSelection inflates one
 * equally weighted cell per Aliquot into a horizontal container, then adds a thin ImageView below
 * it as the indicator. The indicator is one screen-width share wide and is pulled up by its own
 * height so it overlaps the bottom edge of the tabs. moveIndicator slides it with a
 * TranslateAnimation measured from its laid-out position, using selectedIndex and baseIndex as
 * shared state, and refreshes the first two tabs' content descriptions. One of the setup methods
 * must run before moveIndicator, because it uses the indicator and container they create.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.LineSwitchHLinearLayout;

import java.util.ArrayList;

/**
 * 带动画效果的水平切换
 */
public class HLineSwitchAnimation extends LinearLayout {

    private LinearLayout tabContainer;
    /**
     * Index the indicator currently shows; moveIndicator animates from it and then overwrites it.
     */
    int selectedIndex = 0;
    LineSwitchHLinearLayout.SwitchTabListener switchTabListener;
    /**
     * Tab index matching the indicator's leftMargin. Animation offsets are taken relative to it
     * because the layout position never changes after setup.
     */
    private int baseIndex;//记录开始状态indicator的位置
    /**
     * Field initializers run after the superclass constructor, so getContext is available here;
     * the default is 1dp in pixels.
     */
    private int lineHeight = Util.dipToPixel(getContext(), 1) ;
    private ImageView indicator;

    public HLineSwitchAnimation(Context context) {
        super(context);
    }

    public HLineSwitchAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Affects only setup calls made afterwards, since the indicator's height and negative margin
     * are read during setup.
     */
    public void setLineHeight(int lineHeight){
    	this.lineHeight =lineHeight;
    }

    /**
     * 设置Tabs
     */
    public void setTabs(ArrayList<Aliquot> textList,int lineColorID) {
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Util.dipToPixel(getContext(), 50));

        tabContainer = new LinearLayout(getContext());
        params.weight = 1;
        params.gravity = Gravity.CENTER;
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = 0;
        if (textList == null) {
            count = 0;
        } else {
            count = textList.size();
        }
        FrameLayout view = null;
        TextView tv = null;
        for (int i = 0; i < count; i++) {
        	Aliquot tab = textList.get(i);
            // Each cell is inflated without a parent, so the params passed to addView below decide
            // its size: weight 1 and a 50dp height.
            view = (FrameLayout) inflater.inflate( R.layout.h_scroll_animation, null);
            tv = (TextView)view.findViewById( R.id.scroll_h_item);
            if (!TextUtils.isEmpty(tab.mContent)) {
            	tv.setText(tab.mContent);
            }
            // A zero background or color keeps the inflated layout's value.
            if(tab.mBackgroundId!=0){
            	tv.setBackgroundResource(tab.mBackgroundId);
            }
            if(tab.mAliquotColor!=0){
                 tv.setTextColor(tab.mAliquotColor);
           }

            // The tab's position is stored as its tag for the shared click listener.
            view.setTag(i);
            view.setOnClickListener(tabClickListener);
            tabContainer.addView(view, params);
            // The initial descriptions mark the first tab as on, matching selectedIndex 0 and the
            // indicator starting at the left.
            if (i == 0) {
            	Util.setContentDesc(view, "bg_color_tab/on");
			}else{
				Util.setContentDesc(view, "font_color_tab/off");
			}
        }
        this.addView(tabContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        DisplayMetrics  screen = APP.getDisplayMetricsFor(getContext());
        
        indicator = new ImageView(getContext());
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                screen.widthPixels / count, lineHeight);
        // A negative margin equal to its height draws the line over the bottom of the tab row
        // instead of below it.
        p.topMargin = -lineHeight;//位置控制
        indicator.setLayoutParams(p);
        // setBackgroundColor takes a packed color, so lineColorID is used as a color value, not a
        // resource id.
        indicator.setBackgroundColor(lineColorID);

        this.addView(indicator, p);
    }
    
    

    /**
	 * 设置带选择功能的Tabs
	 */
	public void setTabsWithSelection(ArrayList<Aliquot> textList,
			int lineColorID, int selection) {
		this.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(getContext());

		// Builds the same strip as setTabs, but with 45dp cells, an indicator start position, and
		// no initial content descriptions.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Util.dipToPixel(
						getContext(), 45));

		tabContainer = new LinearLayout(getContext());
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		int count = 0;
		if (textList == null) {
			count = 0;
		} else {
			count = textList.size();
		}
		FrameLayout view = null;
		TextView tv = null;
		for (int i = 0; i < count; i++) {
			Aliquot tab = textList.get(i);
			view = (FrameLayout) inflater.inflate(
					R.layout.h_scroll_animation, null);
			tv = (TextView) view
					.findViewById(R.id.scroll_h_item);
			if (!TextUtils.isEmpty(tab.mContent)) {
				tv.setText(tab.mContent);
			}
            if(tab.mBackgroundId!=0){
            	tv.setBackgroundResource(tab.mBackgroundId);
            }
            if(tab.mAliquotColor!=0){
                 tv.setTextColor(tab.mAliquotColor);
           }

			view.setTag(i);
			view.setOnClickListener(tabClickListener);
			tabContainer.addView(view, params);
		}
		this.addView(tabContainer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		DisplayMetrics screen = APP.getDisplayMetricsFor(getContext());

		indicator = new ImageView(getContext());
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(screen.widthPixels
						/ count, lineHeight);
		p.topMargin = -lineHeight;// 位置控制
		if (selection > count) {
			selection = count - 1;//容错性
		}
		// The left margin places the line under the selected tab: with 360px cells and selection 2
		// it starts at 720px. selectedIndex and baseIndex both start at this tab.
		p.leftMargin = screen.widthPixels / count * selection;//位置控制
		selectedIndex = selection;//更新
		baseIndex = selection;
		indicator.setLayoutParams(p);
		indicator.setBackgroundColor(lineColorID);

		this.addView(indicator, p);
	}
    
    
    /**
     * 点击监听器
     */
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    
    /**
     * 设置监听器
     * @param listener
     */
    public void setListenerSwitchTab(LineSwitchHLinearLayout.SwitchTabListener listener) {
        this.switchTabListener = listener;
    }
    
    private void updateTabDescriptions(){
		// Only the first two tabs carry descriptions; any index other than 1 marks the first tab
		// as on.
		if(tabContainer.getChildCount()>=2){
			if(selectedIndex == 1 ){
				Util.setContentDesc(tabContainer.getChildAt(0), "bg_color_tab/off");
				Util.setContentDesc(tabContainer.getChildAt(1), "font_color_tab/on");
			}else{
				Util.setContentDesc(tabContainer.getChildAt(0), "bg_color_tab/on");
				Util.setContentDesc(tabContainer.getChildAt(1), "font_color_tab/off");
			}
		}
	}

    /**
     * 移动指示器
     */
    public synchronized void moveIndicator(int newSelectedIndex) {
        
        // Uses the measured width, so it needs a completed layout pass; before that the width is 0
        // and the line does not move.
        int indicatorWidth = indicator.getMeasuredWidth();
        // Offsets are relative to baseIndex because the layout margin stays fixed: with base 2 and
        // width 360, moving from 2 to 0 runs from 0 to -720px.
        Animation animation = new TranslateAnimation((selectedIndex-baseIndex)*indicatorWidth, (newSelectedIndex-baseIndex)*indicatorWidth, 0, 0);
        selectedIndex = newSelectedIndex;
        // fillAfter keeps the line at its end position, since its layout params are never changed.
        animation.setFillAfter(true);
        animation.setDuration(300);
        indicator.startAnimation(animation);
        // Runs after selectedIndex is updated, so the descriptions reflect the new tab.
        updateTabDescriptions();
    }
}
