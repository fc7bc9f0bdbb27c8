/*
 * Window that places one body view on an edge or in the centre according to bodyGravity, and picks
 * matching slide animations for the top and bottom cases. setBodyView and setBodyGravity must be
 * called before build. Animations given to setStartAnimation or setCloseAnimation replace the
 * default resources.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.jhq.fenai.R;

public class WindowGravity extends WindowBase {

	private Animation startAnimation;
    private Animation closeAnimation;
    private int bodyGravity;
    protected View bodyView;
    
	
	public WindowGravity(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WindowGravity(Context context) {
		super(context);
	}

	@Override
	public void build(int name) {
		super.build(name);
		enableAnimation();
		RelativeLayout.LayoutParams lp;
		// Only the five listed gravities are handled, and any other value leaves bodyView
		// unplaced. The CENTER case sets centred layout params on bodyView and adds it to the root.
		switch(bodyGravity){
		case Gravity.BOTTOM:
			addButtom(bodyView);				
			break;
		case Gravity.TOP:
			addTitleBar(bodyView);				
			break;
		case Gravity.CENTER:
			lp =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.bodyView.setLayoutParams(lp);
			addRoot(bodyView);
			break;
		// Left and right get params centred vertically, with right also aligned to the parent's
		// right edge, before the body goes to the root.
		case Gravity.CENTER_VERTICAL | Gravity.LEFT:
			lp =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			this.bodyView.setLayoutParams(lp);
			addRoot(bodyView);
			break;
		case Gravity.CENTER_VERTICAL | Gravity.RIGHT:
			lp =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			this.bodyView.setLayoutParams(lp);
			addRoot(bodyView);
			break;
		}
		
	}
	     
	@Override
	public void onEnterAnimation() {
		Animation animation;
		// Only BOTTOM and TOP start an enter animation. A stored startAnimation is used in place
		// of loading the default resource.
		switch(bodyGravity){
		case Gravity.BOTTOM:
			if(startAnimation == null){
				animation = AnimationUtils.loadAnimation(getContext(), R.anim.options_panel_enter);
			}else{
				animation = startAnimation;
			}
			onStartButtomAnimation(animation);				
			break;
		case Gravity.TOP:
			if(startAnimation == null){
				animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top);
			}else{
				animation = startAnimation;
			}
			onStartTitleAnimation(animation);				
			break;
		
		}
		 
	}
	@Override
	public void onCloseAnimation() {
		Animation animation;
		// Mirrors onEnterAnimation for closing: BOTTOM slides the panel out and TOP slides the
		// title bar up. Other gravities start nothing.
		switch(bodyGravity){
		case Gravity.BOTTOM:
			if(closeAnimation == null){
				animation = AnimationUtils.loadAnimation(getContext(), R.anim.options_panel_exit);
			}else{
				animation = closeAnimation;
			}
			onCloseButtomAnimation(animation);				
			break;
		case Gravity.TOP:
			if(closeAnimation == null){
				animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
			}else{
				animation = closeAnimation;
			}
			
			onCloseTitleAnimation(animation);				
			break;
	 
		}
	}

	public void setStartAnimation(Animation animation){
		this.startAnimation = animation;
	}
	public void setCloseAnimation(Animation animation){
		this.closeAnimation = animation;
	}
 
	/**
	 * Only build and the animation methods read this value, so changing it after build does not
	 * move a body that is already placed.
	 */
	public void setBodyGravity(int gravity) {
		this.bodyGravity=gravity;
	}

	/**
	 * @return the bodyView
	 */
	public View getBodyView() {
		return bodyView;
	}

	/**
	 * @param bodyView the bodyView to set
	 */
	public void setBodyView(View bodyView) {
		this.bodyView = bodyView;
	}
	
	

}
