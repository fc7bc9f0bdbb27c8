/*
 * Grid menu of icon items laid out row by row in the bottom area, with `columns` items per row.
 * setMenus must be called before build, and setCol, if used, needs a positive count. Each item
 * view gets its list index as id, its MenuItem as tag, and one shared click listener.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.extension.view.ImageView_TH;

import java.util.ArrayList;

/**
 * 菜单类
 *
 */
public class WindowMenu extends WindowBase {
	private ArrayList<MenuItem> items;
	MenuItemActionListener menuListener ;
	private int columns=4;
	private View.OnClickListener itemClickListener=new MenuItemClickListener(this);

	public WindowMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public WindowMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public WindowMenu(Context context) {
		super(context);
	}

	@Override
	public void build(int name) {
		super.build(name);		
		enableAnimation();
		LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Util.dipToPixel(getContext(), 80));
		mainParam.weight=1.0f;
		final int margin= Util.dipToPixel(getContext(), 5);
		final int listCount = items.size();
		// Rows round up: 10 items in 4 columns give 2 full rows plus 1 row for the remaining 2, so
		// 3 rows. A column count of 0 makes this division throw ArithmeticException.
		int rows=items.size()/columns;
		if(items.size()%columns!=0){
			rows++;
		}
		for(int i=0;i<rows;i++){
			LinearLayout layout=new LinearLayout(getContext());
			layout.setLayoutParams(mainParam);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			// Every row gets 5 dp of top padding, and only the last row also gets bottom padding,
			// so the gap between rows stays 5 dp.
			layout.setPadding(0, margin, 0, i==rows-1?margin:0);
			// The loop covers a full row of indexes but skips those past the list end. The last
			// row can therefore hold fewer items, which share the row width equally.
			for(int j=i*columns;j<(i+1)*columns;j++){
				if(j<listCount){
					View menuitem = createMenuItemView(items.get(j));
					// The list index doubles as the view id.
					menuitem.setId(j);
					menuitem.setOnClickListener(itemClickListener);
					layout.addView(menuitem, mainParam);
				}
			}
			addButtom(layout,i);
		}
	}
	public void setCol(int col){
		this.columns=col;
	}
	public void setMenus(ArrayList<MenuItem> items) {
		this.items=items;
	}
	/**
	 * 设置菜单事件
	 */
	public void setIWindowMenu(MenuItemActionListener listener){
		this.menuListener=listener;
	}
	
 	/**
 	 * A null MenuItem yields null. The label is hidden, so only the icon shows. Visibility comes
 	 * from mVISIBLE, and a content description is set only for the listed icon resources.
 	 */
 	private View createMenuItemView(MenuItem mi) {
		LinearLayout view = null;
		if (mi != null) {
			LayoutInflater inflater = mInflater;
			view = (LinearLayout) inflater.inflate(R.layout.menu_item, null);
			TextView textView = (TextView) view
					.findViewById(R.id.menu_item_text);
			ImageView_TH imageView = (ImageView_TH) view
					.findViewById(R.id.menu_item_image);
			textView.setText(mi.mName);
			textView.setVisibility(View.GONE);
			imageView.setBackgroundResource(mi.mImageId);
			view.setTag(mi);
			view.setVisibility(mi.mVISIBLE);
			if (mi.mImageId == R.drawable.icon_html_home)
				Util.setContentDesc(view, "back_home_button");
			else if (mi.mImageId == R.drawable.icon_html_pre)
				Util.setContentDesc(view, "pre_chapter_button");
			else if (mi.mImageId == R.drawable.icon_html_next)
				Util.setContentDesc(view, "next_chapter_button");
			else if (mi.mImageId == R.drawable.icon_html_zoom)
				Util.setContentDesc(view, "scale_button");
			else if (mi.mImageId == R.drawable.icon_item_directory)
				Util.setContentDesc(view, "catalogue_button");
			else if (mi.mImageId == R.drawable.icon_adjust_bright_large)
				Util.setContentDesc(view, "brightness_button");
			else if (mi.mImageId == R.drawable.icon_item_horizontal_screen)
				Util.setContentDesc(view, "hor_screen_button");
			else if (mi.mImageId == R.drawable.icon_item_vertical_screen)
				Util.setContentDesc(view, "ver_screen_button");
			else if (mi.mImageId == R.drawable.icon_bookshelf_set_up)
				Util.setContentDesc(view, "settings_button");
		}

		return view;
	}

}
