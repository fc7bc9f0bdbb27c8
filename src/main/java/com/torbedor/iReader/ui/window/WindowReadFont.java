/*
 * A reading-settings pop-up window that builds its panel from state supplied before build():
 * font-size level and callback, brightness slider range, theme/style/layout maps and the selected
 * ids. build() inflates the panel, wires the font-size seek bar, language and layout buttons,
 * brightness slider, and one clickable row per theme and style. It marks the current choices and
 * scrolls both strips to them. The click and change handlers are separate listener classes; they
 * reach back through the static accessors and selectStyle() to keep the highlights in sync.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import logging.ErrorLogger;
import app.image.StringUtils;
import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.View.box.Line_Aliquots_Seek;
import com.torbedor.iReader.View.box.listener.ListenerRangeChange;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.read.Book.BookFactory;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.ThemeItem;
import com.torbedor.iReader.read.Config.ThemeStyle;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ImageViewStyle;
import com.torbedor.iReader.ui.extension.view.Slider;
import com.torbedor.iReader.ui.extension.view.TextViewAutoSize;
import com.torbedor.iReader.ui.extension.view.listener.ItemSelectListener;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class WindowReadFont extends WindowBase {
	/**
	 * bookType value that puts the language button in its highlighted look in build(); any other
	 * value gets the grey look.
	 */
	public static final int TYPE_PRIMARY = 1;
	public static final int TYPE_SECONDARY = 2;
	private Line_Aliquots_Seek fontSizeSeek;
	private BookFactory book;
	private Map<String, ThemeItem> styleMap;
	private Map<String, ThemeItem> themeMap;
	private Map<String, ThemeItem> layoutMap;

	ListenerBright brightListener;

	/**
	 * Brightness slider state copied in by setSliderState() and only read when build() configures
	 * the slider, so it must be set first; sliderValue starts at -1 until then.
	 */
	protected int rangeMin, rangeMax, sliderValue = -1, step = 1;
	boolean isFirstMode = false;
	public boolean enabled;
	private float baseFontSize;
	private AlphaAnimation aa;
	private int bookType;
	private String selectedId, defaultId, layoutId;
	private int selectedThemeIndex, selectedStyleIndex;
	private LinearLayout themeView, styleView;
	private Slider mSlider;
	private ImageView moreTheme, moreStyle, brightLeftIcon;

	private FrameLayout rightButton, leftButton;
	private TextViewAutoSize percentText;
	TextView languageButton, layoutToggleButton;
	int fontSizeLevel;
	/**
	 * Layout toggle state from the constructor: 0, 1 or any other value, each giving the toggle
	 * button its own background, text colour and (for 1 and others) content description in
	 * build().
	 */
	int layoutMode = 1;
	FontSizeCallback fontSizeCallback;
	ItemSelectListener styleItemListener;

	// Accessors used by the listener classes
	static void selectThemeOf(WindowReadFont font, ThemeItem item) {
		font.selectTheme(item);
	}

	static void updatePercentTextOf(WindowReadFont font, int level) {
		font.updatePercentText(level);
	}

	public WindowReadFont(Context context, AttributeSet set) {
		super(context, set);
	}

	public WindowReadFont(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
	}

	/**
	 * layoutStyle becomes layoutMode; the other setters (setItemMaps, setSelectedIds,
	 * setSliderState, setFontSizeCallback) must still run before build(), which reads their
	 * fields.
	 */
	public WindowReadFont(Context context, BookFactory book, int bookType,
			int layoutStyle) {
		super(context);
		this.book = book;
		this.bookType = bookType;
		layoutMode = layoutStyle;
	}

	@Override
	public void build(int position) {
		super.build(position);
		enableAnimation();
		ViewGroup layout = (ViewGroup) mInflater.inflate(
				R.layout.pop_font_setting, null);

		// Seek-bar margin and length are sized in inches and converted to pixels, with larger
		// values on PAD screens; phones and unknown types keep the defaults.
		int margin = Util.inToPixel(APP.getAppContext(), 0.08F);
		int length = Util.inToPixel(APP.getAppContext(), 0.3F);
		switch (DeviceInfor.screenType) {
		case PHONE:
			break;
		case PAD:
			margin = Util.inToPixel(APP.getAppContext(), 0.15F);
			length = Util.inToPixel(APP.getAppContext(), 0.4F);
			break;
		default:
			break;
		}

		// 设置字号seekbar
		float fontSize = ConfigMgr.getInstance().getReadConfig().mDefaultFontSize;
		// Reference size for the percentage label: the configured default font size converted to
		// pixels, so a level equal to it reads 100%.
		baseFontSize = Util.inToPixel(APP.getAppContext(), fontSize);
		fontSizeSeek = (Line_Aliquots_Seek) layout
				.findViewById(R.id.font_size_id);
		// Shrinks the margin by 5 px but never below 5, e.g. 20 becomes 15 and 8 becomes 5 (8-5=3
		// is clamped).
		margin = (margin - 5 <= 0 ? 5 : margin - 5);
		// fontSizeLevel comes from setFontSizeCallback(); if that was not called it stays 0.
		int defaultIndex = fontSizeLevel;
		fontSizeSeek.showSeekAliquots(IMenu.initAliquotFont(), length, margin, defaultIndex);
		updatePercentText(defaultIndex);
		fontSizeSeek.setListenerAliquot_Seek(fontSizeChangeListener);
		isFirstMode = (bookType == TYPE_PRIMARY);
		languageButton = (TextView) layout
				.findViewById(R.id.read_style_language);
		languageButton.setOnClickListener(layoutClickListener);
		if (isFirstMode) {
			languageButton.setBackgroundResource(R.drawable.read_style_language_bg2);
			languageButton.setTextColor(this.getResources().getColor(R.color.color_font_Subject_Selector));
		} else {
			languageButton.setBackgroundResource(R.drawable.read_style_language_bg1);
			languageButton.setTextColor(Color.parseColor("#999999"));
		}
		layoutToggleButton = (TextView) layout
				.findViewById(R.id.read_style_h_v_layout);
		layoutToggleButton.setOnClickListener(layoutClickListener);
		if (layoutMode == 0) {
			layoutToggleButton
					.setBackgroundResource(R.drawable.read_style_language_bg3);
			layoutToggleButton.setTextColor(Color.parseColor("#2a2a2a"));
		} else if (layoutMode == 1) {
			layoutToggleButton
					.setBackgroundResource(R.drawable.read_style_language_bg1);
			layoutToggleButton.setTextColor(Color.parseColor("#999999"));
			Util.setContentDesc(layoutToggleButton, "close");
		} else {
			layoutToggleButton
					.setBackgroundResource(R.drawable.read_style_language_bg2);
			layoutToggleButton.setTextColor(this.getResources().getColor(R.color.color_font_Subject_Selector));
			Util.setContentDesc(layoutToggleButton, "open");
		}
		
		// The language and layout buttons are only shown when the default language is zh-cn or
		// zh-tw; otherwise both are removed from the layout (GONE).
		if(!"zh-cn".equals(LanguageUtil.getDefaultLanguage()) && !"zh-tw".equals(LanguageUtil.getDefaultLanguage())){
			languageButton.setVisibility(View.GONE);
			layoutToggleButton.setVisibility(View.GONE);
		}

		themeView = (LinearLayout) layout.findViewById(R.id.read_Theme);
		styleView = (LinearLayout) layout.findViewById(R.id.read_Style);
		moreTheme = (ImageView) layout
				.findViewById(R.id.read_Theme_more);
		moreStyle = (ImageView) layout
				.findViewById(R.id.read_style_more);

		mSlider = (Slider) layout.findViewById(R.id.read_bright_adjust_group_id);
		brightLeftIcon = (ImageView) layout.findViewById(R.id.bright_left_icon);
		// With auto brightness on, the manual slider is disabled and the icon changes;
		// setAutoBrightness() applies the same two states later.
		if (ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness) {
			brightLeftIcon.setImageResource(R.drawable.icon_adjust_bright_small);
			mSlider.setEnabled(false);
		} else {
			brightLeftIcon.setImageResource(R.drawable.menu_light_icon1);
			mSlider.setEnabled(true);
		}
		mSlider.setValueRange(rangeMin, rangeMax);
		mSlider.setValue(sliderValue, false);
		mSlider.setOnPositionChangeListener(brightChangeListener);
		brightLeftIcon.setOnClickListener(brightClickListener);
		themeView.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		Context context = getContext();
		llp.leftMargin = llp.rightMargin = Util.dipToPixel(context, 10);
		// Counts only the rows actually added to themeView, so selectedThemeIndex matches a child
		// index there; custom themes are skipped before the increment.
		int index = 0;
		// 动态添加Theme
		if (themeMap != null) {
			Iterator<Entry<String, ThemeItem>> entries = themeMap.entrySet()
					.iterator();
			while (entries.hasNext()) {
				Map.Entry<String, ThemeItem> entry = entries.next();
				ThemeItem theme = entry.getValue();
				LOG.I("LOG", "summary:" + theme.summary + " " + theme.id);
				boolean selected = theme.id.equals(selectedId);
				if (!TextUtils.isEmpty(theme.id)) {
					// Themes whose id starts with "theme_user" get no row; they are bound to the
					// single "more" button instead, and the last such entry wins.
					if (theme.id.startsWith("theme_user")) {
						// 自定义theme
						moreTheme.setTag(theme);
						moreTheme.setSelected(selected);
						moreTheme.setBackgroundResource(selected ? R.drawable.menu_read_style_bg2 : R.drawable.menu_read_style_bg1);
						moreTheme.setOnClickListener(themeClickListener);
						continue;
					} else {
						// 非自定义theme
						ImageViewStyle icon = new ImageViewStyle(context);
						ThemeStyle style = ThemeStyle.get(theme.id);
						Bitmap bm = null;
						Drawable drawable = null;
						// Icon source priority: the theme's iconUrl bitmap, then the style's
						// background image when useImageBg is set, and finally a plain
						// background-colour swatch when no bitmap could be loaded.
						if(!StringUtils.isEmpty(theme.iconUrl)){
							bm = VolleyLoader.getInstance().get(APP.getAppContext(), theme.iconUrl);
						}
						if (bm == null) {
							if (style.useImageBg) {
								bm = VolleyLoader.getInstance().get(APP.getAppContext(), style.bgImagePath);
								if (bm == null)
									drawable = new ColorDrawable(style.bgColor);
							} else
								drawable = new ColorDrawable(style.bgColor);
						}
						if (bm != null)
							drawable = new BitmapDrawable(bm);

						icon.setDrawable(drawable);
						icon.setSelectState(selected);
						if (selected) {
							selectedThemeIndex = index;
						}
						index++;
						ThemeStyle ts = ThemeStyle.get(theme.id);
						icon.setColors(APP.mITheme.loadColor(R.color.color_font_Subject_Selector),
								ts.fontColor, ts.borderColor);
						LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
								Util.dipToPixel(getContext(), 50),
								Util.dipToPixel(getContext(), 50));
						llp1.gravity = Gravity.CENTER;
						// Each icon is wrapped in its own LinearLayout carrying the ThemeItem as
						// tag; selectTheme() relies on this shape (tag on the wrapper, icon as
						// child 0).
						LinearLayout temp = new LinearLayout(context);
						temp.addView(icon, llp1);
						temp.setTag(theme);
						temp.setOnClickListener(themeClickListener);
						themeView.addView(temp, llp);
					}
				}
			}
		}
		index = 0;
		if (styleMap != null) {
			Iterator<Entry<String, ThemeItem>> entries = styleMap.entrySet()
					.iterator();
			while (entries.hasNext()) {
				Map.Entry<String, ThemeItem> entry = entries.next();
				ThemeItem theme = entry.getValue();
				// A style is current when its id equals defaultId (the style id from
				// setSelectedIds); isNonthemeid is true for every other style.
				boolean isNonthemeid = !(theme.id.equals(defaultId));
				LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
						Util.dipToPixel(getContext(), 45),
						Util.dipToPixel(getContext(), 45));
				llp1.gravity = Gravity.CENTER;

				String summary = theme.summary;
				// The summary is resolved to a display string (falling back to the "def" string),
				// then compared with four known strings to pick the icon.
				summary = APP.resolveStringRes(summary,
						APP.getString(R.string.def));
				if (theme.id.startsWith("theme_user")) {
					// 自定义theme
					moreStyle.setTag(theme);
					moreStyle.setSelected(!isNonthemeid);
					moreStyle.setBackgroundResource(!isNonthemeid ? R.drawable.menu_read_style_bg2 : R.drawable.menu_read_style_bg1);
					moreStyle.setOnClickListener(styleClickListener);
					continue;
				}
				// A summary matching none of the four strings still gets an empty, clickable
				// wrapper with the tag, but no icon.
				ImageViewStyle icon = null;
				if (summary.equals(APP.getString(R.string.publish))) {
					icon = new ImageViewStyle(getContext());
					icon.setImageResource(R.drawable.read_style_jingpin_selector);
				} else if (summary.equals(APP.getString(R.string.web))) {
					icon = new ImageViewStyle(getContext());
					icon.setImageResource(R.drawable.read_style_wangwen_selector);
				} else if (summary.equals(APP.getString(R.string.fresh))) {
					icon = new ImageViewStyle(getContext());
					icon.setImageResource(R.drawable.read_style_qingshuang_selector);
				} else if (summary.equals(APP.getString(R.string.def))) {
					icon = new ImageViewStyle(getContext());
					icon.setImageResource(R.drawable.read_style_def_selector);
				}
				LinearLayout temp = new LinearLayout(context);
				if (icon != null) {
					temp.addView(icon, llp1);
					// A disabled icon marks the current style; selectStyle() keeps the same
					// convention by disabling only the matching entry.
					icon.setEnabled(isNonthemeid);
				}
				if (!isNonthemeid) {
					selectedStyleIndex = index;
				}
				index++;
				temp.setOnClickListener(styleClickListener);
				temp.setTag(theme);
				LOG.I("LOG", "mStyleMap summary:" + theme.summary + " " + theme.id + "  "+summary);
				styleView.addView(temp, llp);
			}
		}
		
		// layoutMap is used here without a null check, so setItemMaps() must supply a non-null
		// layout map before build(); its entries are only logged.
		Iterator<Entry<String, ThemeItem>> entries = layoutMap.entrySet()
				.iterator();
		while (entries.hasNext()) {
			Map.Entry<String, ThemeItem> entry = entries.next();
			LOG.I("LOG", "mLayoutMap:" + entry.getValue().summary + " "+entry.getValue().id+" "+entry.getKey());
		}

		addButtom(layout);
		// Scrolling runs after all rows are added, so the stored indices point at existing
		// children.
		scrollThemeToSelected();
		scrollStyleToSelected();
	}

	/**
	 * Only stores values; they take effect on the next build(). The enabled flag is kept in the
	 * public field but not applied to the slider here.
	 */
	public void setSliderState(int max, int min, int value, int step,
			boolean enabled) {
		rangeMax = max;
		sliderValue = value;
		this.step = step;
		rangeMin = min;
		this.enabled = enabled;
	}

	/**
	 * Requires build() to have run, since it touches the icon and slider created there. The tip
	 * toast shows once: after the first time the "is_sys_bright_tip" flag is saved and later calls
	 * skip it.
	 */
	public void setAutoBrightness(boolean enable) {
		if (enable) {
			brightLeftIcon.setImageResource(R.drawable.icon_adjust_bright_small);
			mSlider.setEnabled(false);

			if (!SPHelperTemp.getInstance().getBoolean(
					"is_sys_bright_tip", false)) {
				APP.showToast(R.string.change_sys_bright_tip);
				SPHelperTemp.getInstance().setBoolean(
						"is_sys_bright_tip", true);
			}
		} else {
			brightLeftIcon.setImageResource(R.drawable.menu_light_icon1);
			mSlider.setEnabled(true);
		}
	}

	/**
	 * Listener fields are initialised before any constructor body runs, so they already exist when
	 * build() attaches them.
	 */
	private View.OnClickListener brightClickListener = new WindowReadFontBrightClickListener(this);

	private Slider.OnPositionChangeListener brightChangeListener = new WindowReadFontBrightListener(this);

	public void setListenerBright(ListenerBright listener) {
		this.brightListener = listener;
	}

	private ListenerRangeChange fontSizeChangeListener = new WindowReadFontSizeListener(this);

	@Override
	public void onEnterAnimation() {
		super.onEnterAnimation();
		// Fade-in over 200 ms that keeps its final alpha; the animation is kept in the aa field.
		aa = new AlphaAnimation(0, 1);
		aa.setFillAfter(true);
		aa.setDuration(200);
	}

	@Override
	public void onCloseAnimation() {
		super.onCloseAnimation();
		AlphaAnimation aa = new AlphaAnimation(1, 0);
		aa.setFillAfter(true);
		aa.setDuration(200);
	}

	/**
	 * font is a size from the seek bar; the label shows it as a whole percentage of baseFontSize.
	 */
	private void updatePercentText(int font) {
		try {
			if (fontSizeSeek != null) {
				// The seek bar's three children are looked up once and cached: left button at
				// index 0, label inside the middle group, right button at index 2.
				if (rightButton == null || leftButton == null
						|| percentText == null) {
					LinearLayout parent = fontSizeSeek.getBody();
					if (parent != null && parent.getChildCount() == 3) {
						leftButton = (FrameLayout) parent.getChildAt(0);
						rightButton = (FrameLayout) parent.getChildAt(2);
						percentText = (TextViewAutoSize) ((ViewGroup) parent.getChildAt(1)).getChildAt(0);
					}
				}
				// Not refreshed while both buttons are pressed
				if (!leftButton.isPressed() || !rightButton.isPressed()) {
					// Float division then truncation, e.g. font 30 with baseFontSize 40.0 gives
					// 3000/40.0 = 75.0, shown as "75%"; a value like 66.6 shows as "66%".
					String percent = (int) (font * 100 / baseFontSize) + "%";
					percentText.setAutoText(percent, 22);
				}
			}

		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * The level becomes the seek bar's default index in build(), so call this before build().
	 */
	public void setFontSizeCallback(int fontSizeLevel,
			FontSizeCallback fontSizeCallback) {
		this.fontSizeLevel = fontSizeLevel;
		this.fontSizeCallback = fontSizeCallback;
	}

	public void setItemMaps(Map<String, ThemeItem> themeMap, Map<String, ThemeItem> styleMap, Map<String, ThemeItem> layoutMap) {
		this.styleMap = styleMap;
		this.themeMap = themeMap;
		this.layoutMap = layoutMap;
	}

	/**
	 * 通过属性ID，返回所对应的 ThemeItem
	 */

	public ThemeItem findLayoutItem(String id) {
		// Linear scan returning the first layout item whose id equals the given id, or null if
		// none; id must not be null.
		ThemeItem themeItem = null;
		Iterator<Entry<String, ThemeItem>> entries = layoutMap.entrySet()
				.iterator();
		while (entries.hasNext()) {
			Map.Entry<String, ThemeItem> entry = entries.next();
			ThemeItem theme = entry.getValue();
			if (id.equals(theme.id)) {
				themeItem = theme;
				return themeItem;
			}
		}
		return themeItem;
	}

	/**
	 * Argument-to-field mapping is not by name: theme goes to selectedId, style to defaultId and
	 * layout to layoutId.
	 */
	public void setSelectedIds(String theme, String layout, String style) {
		defaultId = style;
		layoutId = layout;
		selectedId = theme;
	}

	public void setListenerStyleItem(ItemSelectListener styleItemListener) {
		this.styleItemListener = styleItemListener;
	}

	/**
	 * Re-marks which theme row is selected and records its index for scrollThemeToSelected(); the
	 * "more" button is highlighted only when the chosen theme is a custom "theme_user" one.
	 */
	private void selectTheme(ThemeItem theme) {
		if (theme == null)
			return;
		int size = themeView == null ? 0 : themeView.getChildCount();
		for (int k = 0; k < size; k++) {
			LinearLayout child = (LinearLayout) this.themeView.getChildAt(k);
			ThemeItem item = (ThemeItem) child.getTag();
			ImageViewStyle icon = (ImageViewStyle) child.getChildAt(0);
			boolean selected = theme.id.equals(item.id);
			icon.setSelectState(selected);
			if (selected) {
				selectedThemeIndex = k;
			}
			icon.postInvalidate();
		}

		moreTheme.setSelected(theme.id.startsWith("theme_user"));
		moreTheme.setBackgroundResource(theme.id.startsWith("theme_user") ? R.drawable.menu_read_style_bg2 : R.drawable.menu_read_style_bg1);
	}

	final void selectStyle(ThemeItem style) {
		if (style == null)
			return;
		// Rows with no icon child (unrecognised summaries) are skipped; the matching row's icon is
		// disabled to show it as current.
		int size = styleView == null ? 0 : styleView.getChildCount();
		for (int k = 0; k < size; k++) {
			LinearLayout child = (LinearLayout) this.styleView.getChildAt(k);
			ThemeItem item = (ThemeItem) child.getTag();
			View icon = child.getChildAt(0);
			if (icon == null)
				continue;
			boolean selected = style.id.equals(item.id);
			icon.setEnabled(!selected);
			icon.postInvalidate();
		}
		moreStyle.setSelected(style.id.startsWith("theme_user"));// 是否自定义
		moreStyle.setBackgroundResource(style.id.startsWith("theme_user") ? R.drawable.menu_read_style_bg2 : R.drawable.menu_read_style_bg1);
	}

	private View.OnClickListener layoutClickListener = new WindowReadFontLayoutClickListener(this);

	/**
	 * requestChildFocus on the enclosing HorizontalScrollView scrolls it so the selected child is
	 * visible; themeView's parent must be that scroll view.
	 */
	public void scrollThemeToSelected() {
		View view = themeView.getChildAt(selectedThemeIndex);
		HorizontalScrollView scroll = (HorizontalScrollView) themeView
				.getParent();
		scroll.requestChildFocus(themeView, view);
	}

	/**
	 * Same as scrollThemeToSelected(), for the style strip and selectedStyleIndex.
	 */
	public void scrollStyleToSelected() {
		View view = styleView.getChildAt(selectedStyleIndex);
		HorizontalScrollView scroll = (HorizontalScrollView) styleView
				.getParent();
		scroll.requestChildFocus(styleView, view);
	}

	private View.OnClickListener themeClickListener = new WindowReadFontThemeClickListener(this);
	private View.OnClickListener styleClickListener = new WindowReadFontStyleClickListener(this);

}
