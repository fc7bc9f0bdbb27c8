/*
 * Builds a horizontal row of equally weighted CompoundButton_EX toggles directly from a list of
 * TextLayout items, with no wrapper views, so each button is both the click target and a direct
 * child. An item's end field is its id, italic its checked state, and bold the flag that
 * onNotify acts on. Each button's tag is the caller's TextLayout object, so state changes are
 * written back into that list. Margins come from the paddingGroupTop dimension, and setTextSize
 * must precede setItems to take effect.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import app.bookmodel.TextLayout;
import com.torbedor.iReader.ui.extension.pop.item.SelectableItem;
import com.torbedor.iReader.ui.extension.view.CompoundButton_EX;
import com.torbedor.iReader.ui.extension.view.ThemeLinearLayout;
import com.torbedor.iReader.ui.extension.view.listener.ModuleListener;

import java.util.List;

/*******************************************************************************
     * 选项，互斥选择，且不需选中 
     */
		 
    public class AliquotLinearLayout_EX extends ThemeLinearLayout implements SelectableItem {
    	ModuleListener listener;
    	/**
    	 * Attached to every button; it is created with a reference to this row.
    	 */
    	private View.OnClickListener itemClickListener = new AliquotClickListener(this);
    	private List<TextLayout> items = null;
    	private float textSize;
    	public AliquotLinearLayout_EX(Context context) {
            super(context);
        }
    	
    	public AliquotLinearLayout_EX(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    	
    	/**
    	 * 设置按钮文本
    	 */
    	public void setItems(List<TextLayout> items, int selectItemBackgroundID, boolean isOutSide) {
    		if(selectItemBackgroundID != 0){
	    		setBackgroundID(selectItemBackgroundID);//设置背景
    		}
	    	this.items = items;//加内容
	    	setOrientation(LinearLayout.HORIZONTAL);
		    setGravity(Gravity.CENTER_VERTICAL);
    		int count = 0;
    		if(items != null && (count = items.size()) > 0){
    			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
    					LinearLayout.LayoutParams.MATCH_PARENT,
    					LinearLayout.LayoutParams.WRAP_CONTENT);
    			linearParams.weight = 1;
    			// Top and bottom margins share one dimension value. With isOutSide the same value
    			// is also used left and right, giving an even gap on all four sides.
    			linearParams.topMargin = //paddingGroupTop
    		               (int) getResources().getDimension(R.dimen.paddingGroupTop);
    			linearParams.bottomMargin = linearParams.topMargin;
    			if(isOutSide){
    				//上下左右需要统一距离
    		        linearParams.leftMargin = linearParams.topMargin;
    		        linearParams.rightMargin = linearParams.topMargin;
    			}
    			linearParams.gravity = Gravity.CENTER;
    			Context context = this.getContext();
    			TextLayout tl = null;
    			CompoundButton_EX flipview = null;
    			for(int i = 0; i < count; i++){
    				tl = this.items.get(i);
    				if(tl != null){
    					flipview = new CompoundButton_EX(context);
    					flipview.setGravity(Gravity.CENTER);
    					// Items with empty text skip sizing, color, single-line and ellipsizing;
    					// long labels are cut in the middle.
    					if(tl.text != null && !tl.text.equals("")){
    						if (textSize == 0) {
								textSize = getResources().getDimension(R.dimen.font_size_medium);
							}
							flipview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		    				// The text color is read straight from resources, not from
		    				// APP.mITheme.
		    				flipview.setTextColor(getResources().getColor(R.color.color_font_box_Subject));
		    				flipview.setSingleLine();
							flipview.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
    					}
    					flipview.setOnClickListener(itemClickListener);
    					bindItem(tl, flipview);
    					this.addView(flipview, linearParams);
    				}
    			}
    		}
    	}
    	
    	
    	/**
    	 * 对于加框类型的，主动设置文字大小
    	 * @param size
    	 */
    	public void setTextSize(float size){
    		textSize = size;
    	}
    	
    	/**
    	 * 根据ID获取单个控件
    	 */
    	public TextLayout getItemById(int id){
    		// Searches the stored list in order and returns the first item whose end equals id, or
    		// null when there is no list or no match.
    		int count = (items == null) ? 0 : items.size();
    		TextLayout tl = null;
    		for(int i=0; i<count; i++){
    			tl = items.get(i);
    			if(id == tl.end){
    				return tl;
    			}
    		}
    		tl = null;
    		return tl;
    	}
    	
    	/**
         * 绑定数据
         */
        private void bindItem(TextLayout tl, CompoundButton_EX flipview){
			
			// A nonzero start sets the button background here, so updateItem, which copies start,
			// also refreshes the background.
			if(tl.start != 0){
				flipview.setBackgroundResourceId(tl.start);
			}
			
			flipview.setChecked(tl.italic);
			flipview.setTag(tl);// 赋值
			if(tl.text != null && !tl.text.equals("")){
				flipview.setText(tl.text);
			}
			// Icons are applied only when height and width are both nonzero: a height of 17 makes
			// width the button drawable, and any other height passes both to setDrawableAt.
			if(tl.height != 0 && tl.width != 0){
				if(tl.height == 17){
					flipview.setButtonDrawable(tl.width);
				} else {
					flipview.setDrawableAt(tl.height, tl.width);
				}
			}
        }
        
        public void setListener_Module(ModuleListener listener){
        	this.listener = listener;
        }
    
    	/**
        * 选择选项
        */
    	public void checkItem(int id){
			int count= this.getChildCount();
			CompoundButton_EX flipview = null;
    		for(int i=0; i<count; i++){
    			// Every child must be a CompoundButton_EX added by setItems; any other child type
    			// makes the cast fail.
    			flipview = (CompoundButton_EX)this.getChildAt(i);
    			TextLayout tl = (TextLayout)flipview.getTag();
				// Exactly one item ends up checked when id matches a child, and none when it
				// matches nothing. The flag is stored in the shared TextLayout before the button
				// is updated.
				if(tl.end == id){
					tl.italic = true;
				} else {
					tl.italic = false;
				}
				flipview.setChecked(tl.italic);
    		}
        }
    	
    	/**
    	 * 根据ID值，更新选项
    	 */
    	public void updateItem(TextLayout tl){
	    		int count= this.getChildCount();
				CompoundButton_EX flipview = null;
	    		for(int i=0; i<count; i++){
	    			flipview = (CompoundButton_EX)this.getChildAt(i);
	    			TextLayout itl = (TextLayout)flipview.getTag();
					// Copies only text and start; checked state and icon fields keep their values,
					// then bindItem redraws the button.
					if(itl.end == tl.end){
						itl.end = tl.end;
						itl.text = tl.text;
						itl.start = tl.start;
						bindItem(itl, flipview);
						break;
					}
	    		}
	    	}
       
        /**
         * 根据数值启用或禁用相关选项
         */
        @Override
        public synchronized void onNotify(Object beyound) {
        	if(beyound != null){
        		// Null is ignored; a non-Integer argument throws ClassCastException.
        		int value = ((Integer)beyound).intValue();
        		int count = this.getChildCount();
        		CompoundButton_EX flipview = null;
    			boolean hasFont = value > 0; 
        		for(int i=0; i<count; i++){
        			flipview = (CompoundButton_EX)this.getChildAt(i);
        			TextLayout itl = (TextLayout)flipview.getTag();
    				// Items without the bold flag are never touched. The rest follow the sign of
    				// value: 0 disables them and 2 enables them.
    				if(!itl.bold){
    					continue;
    				}
    				if (hasFont) {
    					flipview.setEnabled(true);
    		        } else {
    		        	flipview.setEnabled(false);
    		        }
        		}
        	}
        }
        
        /**************************隐藏和禁用***********************************/
        /**
         * 隐藏选项，根据ID值
         */
        public void hideItem(int id){
        	int count= this.getChildCount();
			CompoundButton_EX flipview = null;
    		for(int i=0; i<count; i++){
    			flipview = (CompoundButton_EX)this.getChildAt(i);
    			TextLayout itl = (TextLayout)flipview.getTag();
				if(itl.end == id){
					// GONE removes the button from layout, so the remaining weighted buttons share
					// its width.
					flipview.setVisibility(View.GONE);
					break;
				}
    		}
        }
        
        /**
         * 禁用选项，根据ID值
         */
        public void disableItem(int id){
        	int count= this.getChildCount();
			CompoundButton_EX flipview = null;
    		for(int i=0; i<count; i++){
    			flipview = (CompoundButton_EX)this.getChildAt(i);
    			TextLayout itl = (TextLayout)flipview.getTag();
				// Acts on the first match only; the isEnabled check skips a redundant setEnabled
				// call.
				if(itl.end == id){
					boolean enable = flipview.isEnabled();
					if(enable){
    					flipview.setEnabled(false);
					}
					break;
				}
    		}
        }
        
        /**
         * 恢复选项，根据ID值
         */
        public void enableItem(int id){
        	int count= this.getChildCount();
			CompoundButton_EX flipview = null;
    		for(int i=0; i<count; i++){
    			flipview = (CompoundButton_EX)this.getChildAt(i);
    			TextLayout itl = (TextLayout)flipview.getTag();
				// Acts on the first match only; an unknown id changes nothing.
				if(itl.end == id){
					boolean enable = flipview.isEnabled();
					if(!enable){
    					flipview.setEnabled(true);
					}
					break;
				}
    		}
        }
    }
