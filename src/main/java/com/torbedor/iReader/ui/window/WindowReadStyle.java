/*
 * Builds the reading-style panel: one horizontal row of theme thumbnails and one row of style
 * icons, taken from the maps passed to setConfigMaps, with the current choices from
 * setSelectedKeys marked. Both setters must be called before build; build also reads layoutMap, so
 * it must not be null. Entries whose name starts with "theme_user" are not put in a row but bound
 * to the matching "more" text view. Each row cell is a LinearLayout tagged with its ThemeItem; the
 * update methods walk those children to move the highlight, and the scroll methods bring the
 * remembered selected index into view.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.read.Config.ThemeItem;
import com.torbedor.iReader.read.Config.ThemeStyle;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ImageViewStyle;
import com.torbedor.iReader.ui.extension.view.listener.ItemSelectListener;

import java.util.Map;

public class WindowReadStyle extends WindowBase {
	private LinearLayout themeContainer, styleContainer;
	private TextView themeMoreView, styleMoreView;
	private Map<String, ThemeItem> themeMap, styleMap, layoutMap;

	private View.OnClickListener themeClickListener = new StyleTagClickListener(this);
	private View.OnClickListener styleClickListener = new StyleSecondClickListener(this);

	/**
	 * Names set by setSelectedKeys; build compares them with each ThemeItem.name to decide which
	 * cell starts highlighted.
	 */
	private String selectedTheme, selectedStyle, selectedLayout;
	ItemSelectListener styleListener;

	public static final int TYPE_THEME = 1, TYPE_STYLE = 2;

	/**
	 * Child indexes within the two rows, both 0 until build or updateThemeSelection finds a match;
	 * the scroll methods read them.
	 */
	private int selectedThemeIndex, selectedStyleIndex;

	public WindowReadStyle(Context context) {
		super(context);
	}

	public WindowReadStyle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WindowReadStyle(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void build(int height) {
		super.build(height);
		enableAnimation();
		ViewGroup root = (ViewGroup) this.mInflater.inflate(R.layout.pop_read_style, null);
		themeContainer = (LinearLayout) root.findViewById(R.id.read_Theme);
		styleContainer = (LinearLayout) root.findViewById(R.id.read_Style);
		themeMoreView = (TextView) root.findViewById(R.id.read_Theme_more);
		styleMoreView = (TextView) root.findViewById(R.id.read_style_more);
		themeContainer.setOrientation(LinearLayout.HORIZONTAL);
		// With 10dp on each side, neighbouring cells end up 20dp apart.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.leftMargin = Util.dipToPixel(getContext(), 10);
		params.rightMargin = params.leftMargin;
		final Context context = getContext();
		// The counter grows only when a cell is added to the row, so it matches the child index;
		// for map order A, theme_user_1, B with B selected, B is child 1.
		int i = 0;
		if (themeMap != null) {
			for (Map.Entry<String, ThemeItem> entry : themeMap.entrySet()) {
				ThemeItem item = entry.getValue();

				LOG.I("LOG", "summary:" + item.summary + " " + item.name);
				boolean selected = item.name.equals(this.selectedTheme);
				if (!TextUtils.isEmpty(item.name)) {
					if (item.name.startsWith("theme_user")) {
						themeMoreView.setTag(item);
						themeMoreView.setSelected(selected);
						themeMoreView.setOnClickListener(this.themeClickListener);
					} else {
						ImageViewStyle v = new ImageViewStyle(context);
						ThemeStyle style = ThemeStyle.load(item.name);
						// Background choice: the cached thumbnail first, then the style's
						// background image if it uses one, otherwise a flat colour of
						// style.bgColor.
						Bitmap bitmap = VolleyLoader.getInstance().get(APP.getAppContext(), item.thumbPath);
						Drawable bg = null;
						if (bitmap == null) {
							if (style.useBgImage) {
								bitmap = VolleyLoader.getInstance().get(APP.getAppContext(), style.bgImagePath);
								if (bitmap == null)
									bg = new ColorDrawable(style.bgColor);
							} else {
								bg = new ColorDrawable(style.bgColor);
							}
						}
						if (bitmap != null)
							bg = new BitmapDrawable(bitmap);
						v.setDrawable(bg);
						v.setSelectState(selected);
						if (selected)
							this.selectedThemeIndex = i;
						i++;
						style = ThemeStyle.load(item.name);
						v.setLabel(APP.mITheme.loadColor(R.color.color_font_Subject_Selector), style.label,
								style.labelColor);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.dipToPixel(getContext(), 50),
								Util.dipToPixel(getContext(), 50));
						lp.gravity = Gravity.CENTER;
						LinearLayout lay = new LinearLayout(context);
						lay.addView(v, lp);
						lay.setTag(item);
						lay.setOnClickListener(this.themeClickListener);
						themeContainer.addView(lay, params);
					}
				}
			}
		}
		if (this.styleMap != null) {
			i = 0;
			for (Map.Entry<String, ThemeItem> entry : styleMap.entrySet()) {
				ThemeItem item = entry.getValue();
				boolean selected = false;
				// Here the chosen style is the one whose image is disabled, so selected is true
				// for every other item; for a chosen item it is false and setEnabled(false) marks
				// it.
				if (!item.name.equals(this.selectedStyle))
					selected = true;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.dipToPixel(getContext(), 45),
						Util.dipToPixel(getContext(), 45));
				lp.gravity = Gravity.CENTER;
				// A missing summary resolves to the default label, so it gets the default icon; a
				// summary matching none of the four labels leaves an empty cell.
				String summary = APP.resolveStringRes(item.summary,
						APP.getString(R.string.def));
				ImageViewStyle v = null;
				if (item.name.startsWith("theme_user")) {
					styleMoreView.setTag(item);
					styleMoreView.setSelected(!selected);
					styleMoreView.setOnClickListener(this.styleClickListener);
				} else {
					if (summary.equals(APP.getString(R.string.publish))) {
						v = new ImageViewStyle(getContext());
						v.setImageResource(R.drawable.read_style_jingpin_selector);
					} else if (summary.equals(APP.getString(R.string.web))) {
						v = new ImageViewStyle(getContext());
						v.setImageResource(R.drawable.read_style_wangwen_selector);
					} else if (summary.equals(APP.getString(R.string.fresh))) {
						v = new ImageViewStyle(getContext());
						v.setImageResource(R.drawable.read_style_qingshuang_selector);
					} else if (summary.equals(APP.getString(R.string.def))) {
						v = new ImageViewStyle(getContext());
						v.setImageResource(R.drawable.read_style_def_selector);
					}
					LinearLayout lay = new LinearLayout(context);
					if (v != null) {
						lay.addView(v, lp);
						v.setEnabled(selected);
					}
					// The index still advances for empty cells because the cell itself is added to
					// the row, keeping it equal to the child index.
					if (!selected)
						this.selectedStyleIndex = i;
					i++;

					lay.setOnClickListener(this.styleClickListener);
					lay.setTag(item);
					LOG.I("LOG", "mStyleMap summary:" + item.summary + " " + item.name + "  " + summary);
					this.styleContainer.addView(lay, params);
				}
			}
		}
		// Only logs each layout entry; a null layoutMap would throw here.
		for (Map.Entry<String, ThemeItem> entry : this.layoutMap.entrySet()) {
			LOG.I("LOG",
					"mLayoutMap:" + entry.getValue().summary + " " + entry.getValue().name + " " + entry.getKey());
		}
		addButtom(root);
		scrollToSelectedTheme();
		scrollToSelectedStyle();
	}
	
	public void setConfigMaps(Map<String, ThemeItem> theme, Map<String, ThemeItem> style, Map<String, ThemeItem> layout)
	{
		this.styleMap = style;
		this.themeMap = theme;
		this.layoutMap = layout;
	}
	
	/**
	 * Returns the first layout entry whose name equals currentLayout, or null when none does; a
	 * null argument throws on the first entry.
	 */
	public ThemeItem findLayoutConfig(String currentLayout)
	{
		ThemeItem layout = null;
		for(Map.Entry<String, ThemeItem> entry : this.layoutMap.entrySet()) 
		{
			layout = entry.getValue();
			if(currentLayout.equals(layout.name))
				return layout;
		}
		return null;
	}	
	
	public void setSelectedKeys(String theme, String layout, String style)
	{
		this.selectedStyle = style;
		this.selectedLayout = layout;
		this.selectedTheme = theme;
	}
	
	public void setListenerStyleItem(ItemSelectListener listener)
	{
		this.styleListener = listener;
	}
	
	/**
	 * Every child of the theme row was built as a LinearLayout tagged with a ThemeItem whose first
	 * child is an ImageViewStyle, and the casts rely on that.
	 */
	void updateThemeSelection(ThemeItem item)
	{
		if(item!=null)
		{
			int count = this.themeContainer == null ? 0 : this.themeContainer.getChildCount();
			for(int i=0; i<count; i++)
			{
				LinearLayout child = (LinearLayout)this.themeContainer.getChildAt(i);
				ThemeItem life = (ThemeItem) child.getTag();
				ImageViewStyle view = (ImageViewStyle) child.getChildAt(0);
				boolean selected = item.name.equals(life.name);
				view.setSelectState(selected);
				if(selected)
					this.selectedThemeIndex = i;
				view.postInvalidate();
			}
			// The "more" view is highlighted whenever the chosen item is a user theme, since such
			// items never get a cell in the row.
			this.themeMoreView.setSelected(item.name.startsWith("theme_user"));
		}
	}
	
	/**
	 * Uses the same inverted enabled state as build: the chosen style's image is disabled; cells
	 * without an image are skipped.
	 */
	final void updateStyleSelection(ThemeItem item)
	{
		if(item!=null)
		{
			int count = this.styleContainer == null ? 0 : this.styleContainer.getChildCount();
			for(int i=0; i<count; i++)
			{
				LinearLayout child = (LinearLayout)this.styleContainer.getChildAt(i);
				ThemeItem life = (ThemeItem) child.getTag();
				View view = child.getChildAt(0);
				boolean selected = item.name.equals(life.name);
				if(view!=null)
				{
					view.setEnabled(!selected);
					view.postInvalidate();
				}
			}
			this.styleMoreView.setSelected(item.name.startsWith("theme_user"));
		}
	}
	
	public void scrollToSelectedTheme()
	{
		// The row's parent must be a HorizontalScrollView; asking it to focus the child scrolls
		// until that cell is visible.
		LinearLayout layout = (LinearLayout)this.themeContainer.getChildAt(this.selectedThemeIndex);
		HorizontalScrollView scroll = (HorizontalScrollView)this.themeContainer.getParent();
		scroll.requestChildFocus(this.themeContainer, layout);
	}
	
	public void scrollToSelectedStyle()
	{
		LinearLayout layout = (LinearLayout)this.styleContainer.getChildAt(this.selectedStyleIndex);
		HorizontalScrollView scroll = (HorizontalScrollView)this.styleContainer.getParent();
		scroll.requestChildFocus(this.styleContainer, layout);
	}

}
