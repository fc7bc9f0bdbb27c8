/*
 * Builds a horizontal row of equally weighted toggle buttons from a list of TextLayout items, with
 * each CompoundButton_EX wrapped in its own LinearLayout that receives the click. An item's end
 * field acts as its id, italic as its checked state, and bold as the flag that onNotify acts
 * on. The same TextLayout object is stored as the tag of both the wrapper and the button, so
 * checkItem and updateItem change the caller's list entries directly. Lookups by id walk the
 * children in order and act on the first match. setTextSize must be called before setItems to
 * change the button font.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import app.bookmodel.TextLayout;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.pop.item.SelectableItem;
import com.torbedor.iReader.ui.extension.view.CompoundButton_EX;
import com.torbedor.iReader.ui.extension.view.ThemeLinearLayout;
import com.torbedor.iReader.ui.extension.view.listener.ModuleListener;

import java.util.List;

/*******************************************************************************
     * 选项，互斥选择，且不需选中 
     */
		 
    public class AliquotGroupLinearLayout_EX extends ThemeLinearLayout implements SelectableItem {
    	/**
    	 * Package-visible, so other classes in this package can read the listener stored by
    	 * setListener_Module; nothing in this class invokes it.
    	 */
    	ModuleListener listener;
    	/**
    	 * One click handler is shared by every wrapper; it is created with a reference to this
    	 * row.
    	 */
    	private View.OnClickListener itemClickListener = new GroupClickListener(this);
    	private List<TextLayout> items = null;
    	/**
    	 * Zero means not yet chosen; setItems then loads font_size_medium once and reuses it for
    	 * every later item.
    	 */
    	private float textSize;
    	public AliquotGroupLinearLayout_EX(Context context) {
            super(context);
        }
    	
    	public AliquotGroupLinearLayout_EX(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    	
    	/**
    	 * 设置CompoundButton文本
    	 */
    	public void setItems(List<TextLayout> items, int selectItemBackgroundID) {
    		// A zero id leaves the current background untouched.
    		if(selectItemBackgroundID != 0){
	    		setBackgroundID(selectItemBackgroundID);// 设置背景
    		}
    		this.items = items;// 加内容
    		setOrientation(LinearLayout.HORIZONTAL);
    		setGravity(Gravity.CENTER_VERTICAL);
    		int count = 0;
    		// count is assigned inside the condition. A null or empty list adds no children, but
    		// the list is still stored and the orientation still set.
    		if(items != null && (count = items.size()) > 0){
    			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
    					LinearLayout.LayoutParams.FILL_PARENT,
    					LinearLayout.LayoutParams.WRAP_CONTENT);
    			// Every wrapper gets weight 1, so the row's width is split into equal shares among
    			// the non-null items.
    			linearParams.weight = 1;
    			linearParams.gravity = Gravity.CENTER;
    			Context context = this.getContext();
    			TextLayout tl = null;
    			LinearLayout view  = null;
    			CompoundButton_EX flipview = null;
    			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    					LinearLayout.LayoutParams.WRAP_CONTENT,
    					LinearLayout.LayoutParams.WRAP_CONTENT);
    			params.gravity = Gravity.CENTER;
    			
    			for(int i = 0; i < count; i++){
    				tl = this.items.get(i);
    				
    				// Null entries are skipped, so child positions can differ from list positions;
    				// later lookups therefore match on the end field, not on index.
    				if(tl != null){
    					view = new LinearLayout(this.getContext());
    					flipview = new CompoundButton_EX(context);
    					flipview.setGravity(Gravity.CENTER);
    					if(tl.text != null && !tl.text.equals("")){
    						// Text styling is applied only to items with non-empty text; icon-only
    						// items keep the button's defaults.
    						if (textSize == 0) {
								textSize = getResources().getDimension(R.dimen.font_size_medium);
							}
							flipview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    						flipview.setTextColor(APP.mITheme.loadColor(R.color.color_font_box_Subject));
    						flipview.setSingleLine();
    					}
    					
    					bindItem(tl, flipview);
    					// The listener goes on the wrapper rather than the button, so the whole
    					// weighted cell is clickable.
    					view.setOnClickListener(itemClickListener);
    					// A nonzero start field is used as the wrapper's background resource.
    					if(tl.start != 0){
    						view.setBackgroundResource(tl.start);
    					}
    					view.setTag(tl);
    					view.setGravity(Gravity.CENTER);
    					view.setLayoutParams(params);
    					view.addView(flipview);
    					this.addView(view, linearParams);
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
    		// Searches the stored list rather than the child views. Returns the first item whose
    		// end equals id, or null when no list is set or nothing matches.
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
			// Runs both at creation and from updateItem, so it must bring the button fully in line
			// with the item's current fields.
			flipview.setChecked(tl.italic);
			flipview.setTag(tl);// 赋值
			if(tl.text != null && !tl.text.equals("")){
				flipview.setText(tl.text);
			}
			// Both height and width must be nonzero. width is first set as the button background;
			// a height of 17 then swaps in the themed drawable for width when the theme supplies
			// one. Any other height passes both values to setDrawableAt, and the background set
			// here stays.
			if(tl.height != 0 && tl.width != 0){
				flipview.setBackgroundResource(tl.width);
				if(tl.height == 17){
					Drawable drawable = APP.mITheme.theme(tl.width);
					if(drawable != null){
						flipview.setBackgroundDrawable(drawable);
					} else {
						flipview.setBackgroundResource(tl.width);
					}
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
			// Every child is assumed to be a wrapper whose first child is the button built by
			// setItems; any other child layout makes these casts fail.
			int count= this.getChildCount();
			LinearLayout flipGroup = null;
			View flipView = null;
			CompoundButton_EX flipview = null;
    		for(int i=0; i<count; i++){
    			flipGroup = (LinearLayout)this.getChildAt(i);
    			flipView = flipGroup.getChildAt(0);
    			flipview = (CompoundButton_EX)flipView;
    			TextLayout tl = (TextLayout)flipview.getTag();
    			// Keeps one item checked: the match is set true and all others false. With ids 3,
    			// 5 and 7, checkItem(5) leaves only the middle item checked; an id with no match
    			// unchecks all of them.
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
				LinearLayout flipGroup = null;
				View flipView = null;
				CompoundButton_EX flipview = null;
	    		for(int i=0; i<count; i++){
	    			flipGroup = (LinearLayout)this.getChildAt(i);
	    			flipView = flipGroup.getChildAt(0);
	    			flipview = (CompoundButton_EX)flipView;
	    			TextLayout itl = (TextLayout)flipview.getTag();
	    			// Only text and start are copied from the argument, since end already matches;
	    			// italic and the icon fields keep their current values before rebinding.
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
        		// The argument must be an Integer, or the cast throws ClassCastException; a null
        		// argument is ignored.
        		int value = ((Integer)beyound).intValue();
        		int count = this.getChildCount();
        		LinearLayout flipGroup = null;
    			View flipView = null;
    			CompoundButton_EX flipview = null;
    			boolean hasFont = value > 0; 
        		for(int i=0; i<count; i++){
        			flipGroup = (LinearLayout)this.getChildAt(i);
        			flipView = flipGroup.getChildAt(0);
        			flipview = (CompoundButton_EX)flipView;
        			TextLayout itl = (TextLayout)flipview.getTag();
        			// Only items whose bold field is true are affected: they are enabled when the
        			// value is positive and disabled at zero or below.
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
			LinearLayout flipGroup = null;
			View flipView = null;
			CompoundButton_EX flipview = null;
    		for(int i=0; i<count; i++){
    			flipGroup = (LinearLayout)this.getChildAt(i);
    			flipView = flipGroup.getChildAt(0);
    			flipview = (CompoundButton_EX)flipView;
    			TextLayout itl = (TextLayout)flipview.getTag();
    			if(itl.end == id){
    				// Hides the button only; its wrapper stays in the row with its weight, so the
    				// cell keeps its share of the width.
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
			LinearLayout flipGroup = null;
			View flipView = null;
			CompoundButton_EX flipview = null;
    		for(int i=0; i<count; i++){
    			flipGroup = (LinearLayout)this.getChildAt(i);
    			flipView = flipGroup.getChildAt(0);
    			flipview = (CompoundButton_EX)flipView;
    			TextLayout itl = (TextLayout)flipview.getTag();
    			// Only the first child with this end value is changed; later duplicates are left
    			// as they are.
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
			LinearLayout flipGroup = null;
			View flipView = null;
			CompoundButton_EX flipview = null;
    		for(int i=0; i<count; i++){
    			flipGroup = (LinearLayout)this.getChildAt(i);
    			flipView = flipGroup.getChildAt(0);
    			flipview = (CompoundButton_EX)flipView;
    			TextLayout itl = (TextLayout)flipview.getTag();
    			if(itl.end == id){
    				// Mirrors disableItem: only the first match is re-enabled, and an unknown id
    				// changes nothing.
    				boolean enable = flipview.isEnabled();
    				if(!enable){
    					flipview.setEnabled(true);
    				}
    				break;
    			}
    		}
        }
    }
