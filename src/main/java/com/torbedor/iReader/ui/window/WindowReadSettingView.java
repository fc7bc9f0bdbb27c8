/*
 * Builds a reading-settings panel with three swipeable pages: brightness and background themes,
 * font size and style, and auto paging with screen direction. The caller hands in the theme maps
 * and the selected style names, creates the three page objects and sets their starting values.
 * Each page's createView then reads that outer state and those fields, so all of it must be in
 * place before the views are built. The pages keep the views they create and later update them in
 * place through updateThemeSelection, updateStyleSelection, updateMargins and setSystemBrightMode.
 * Click, slider and layout events are handed to listener classes that each receive the page or
 * panel instance.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.read.Book.BookFactory;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.ReadConfigHelper;
import com.torbedor.iReader.read.Config.ThemeItem;
import com.torbedor.iReader.read.Config.ThemeStyle;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ImageViewStyle;
import com.torbedor.iReader.ui.extension.view.Slider;
import com.torbedor.iReader.ui.extension.view.listener.ItemSelectListener;
import app.image.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Tabbed settings window for one open book; its inner page classes share the outer theme maps and
 * selected names.
 */
public class WindowReadSettingView extends BaseReadTabWindow {

	/**
	 * Read only by AutoPageSettings to decide whether the screen direction checkbox is restored
	 * from the config.
	 */
	BookFactory book;

	/**
	 * Tab positions match the page order returned by getViewpagerViews: light, then font, then the
	 * auto-page settings at position 2.
	 */
	public static final int TAB_LIGHT = 0;
	public static final int TAB_FONT = 1;
	public static final int TAB_STYLE = 2;

	/**
	 * Selected variants are offset by 3, matching positions 3 to 5 of the icon list built in
	 * getTabsResource.
	 */
	public static final int TAB_LIGHT_SELECTED = 3;
	public static final int TAB_FONT_SELECTED = 4;
	public static final int TAB_STYLE_SELECTED = 5;

	private Map<String, ThemeItem> lightThemeMap;
	private Map<String, ThemeItem> fontStyleMap;
	/**
	 * Holds both light themes and font styles; findStyle searches it by name.
	 */
	private Map<String, ThemeItem> allStyleMap;// light theme map and font map

	private FontSettingPage fontPage;
	private LightSettingPage lightPage;
	private AutoPageSettings autoPage;
	List<Integer> tabIcons;
	List<Integer> tabTitles;

	public boolean enabled = true;

	public WindowReadSettingView(Context c, BookFactory book) {
		super(c);
		this.book = book;
	}

	@Override
	public List<Integer> getTabsResource() {
		tabIcons = new ArrayList<Integer>();
		tabIcons.add(R.drawable.icon_setting_tab_light);
		tabIcons.add(R.drawable.icon_setting_tab_font);
		tabIcons.add(R.drawable.icon_setting_tab_style);
		tabIcons.add(R.drawable.icon_setting_tab_light_select);
		tabIcons.add(R.drawable.icon_setting_tab_font_select);
		tabIcons.add(R.drawable.icon_setting_tab_style_select);

		return tabIcons;
	}

	@Override
	public List<Integer> getTabResource() {
		tabTitles = new ArrayList<Integer>();
		return tabTitles;
	}

	@Override
	public List<View> getViewpagerViews() {
		View fontView = fontPage.createView();
		View lightView = lightPage.createView();
		View autoView = autoPage.createView();
		ArrayList<View> list = new ArrayList<View>();
		list.add(lightView);
		list.add(fontView);
		list.add(autoView);
		return list;
	}

	@Override
	public void build(int whichTab) {
		super.build(whichTab);
		ReadConfigHelper.apply(getContext(), ReadConfigHelper.current());
	}

	/**
	 * Needs the auto and font page views to exist already, because both calls below touch views
	 * that createView stores. It unchecks auto paging each time tabs are set up and recomputes
	 * style margins for the current orientation.
	 */
	private void initViewState() {
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new SettingViewLayoutListener(this));
		autoPage.uncheck();
		fontPage.updateMargins();
	}

	@Override
	public void close() {
		super.close();
	}

	/**
	 * Brightness slider and background theme tiles; setBrightnessState and setSelectedTheme feed
	 * values that createView reads.
	 */
	public class LightSettingPage {
		private ImageView moreButton;

		int brightness;
		public boolean autoBrightness;
		private Slider brightSlider;
		public static final int SYSTEM_BRIGHT_MODE = 1;
		private ImageView leftIcon;
		private ImageView rightIcon;
		private int maxBrightness;
		private int minBrightness;
		private int defaultBrightness;

		/**
		 * Each listener is built with this page, so clicks and slider moves act on this instance's
		 * fields.
		 */
		private View.OnClickListener themeClickListener = new SettingThemeClickListener(this);
		private View.OnClickListener moreClickListener = new SystemBrightnessClickListener(this);
		private Slider.OnPositionChangeListener sliderListener = new BrightnessSliderListener(this);
		private LinearLayout themeContainer;
		/**
		 * Zero-based position of the selected built-in theme tile among the tiles added to
		 * themeContainer.
		 */
		private int selectedThemeIndex;
		ListenerBright brightListener;
		ItemSelectListener positionListener;

		public View createView() {
			ViewGroup container = (ViewGroup) mInflater.inflate(R.layout.window_read_setting_light, null);
			moreButton = (ImageView) container.findViewById(R.id.read_Theme_more);
			themeContainer = (LinearLayout) container.findViewById(R.id.read_Theme);
			brightSlider = (Slider) container.findViewById(R.id.read_bright_adjust_group_id);
			leftIcon = (ImageView) container.findViewById(R.id.bright_left_icon);
			rightIcon = (ImageView) container.findViewById(R.id.bright_right_icon);
			View mTvMoreBright = container.findViewById(R.id.tv_read_more_info);
			
			// The slider's enabled state comes from the stored read config, not from the
			// autoBrightness field.
			if (ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness) {
				leftIcon.setImageResource(R.drawable.icon_adjust_bright_small);
				Util.setContentDesc(leftIcon, "system_lightness_icon");
				brightSlider.setEnabled(false);
			}else{
				leftIcon.setImageResource(R.drawable.menu_light_icon1);
				Util.setContentDesc(leftIcon, "adjust_lightness_icon");
				brightSlider.setEnabled(true);
			}
			// The range and value come from setBrightnessState, so that call must come first or
			// all of them are zero.
			brightSlider.setValueRange(defaultBrightness, maxBrightness);
			brightSlider.setValue(brightness, false);
			brightSlider.setOnPositionChangeListener(sliderListener);

			leftIcon.setOnClickListener(moreClickListener);
			themeContainer.setOrientation(LinearLayout.HORIZONTAL);
			// One params object shared by every tile wrapper: centered vertically with 10 dp on
			// each side.
			LinearLayout.LayoutParams mParams = 
					new LinearLayout.LayoutParams
					(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
			mParams.gravity = Gravity.CENTER_VERTICAL;
			Context maContext  = getContext();
			mParams.leftMargin= Util.dipToPixel(maContext, 10);
			
			mParams.rightMargin = mParams.leftMargin;

			// With no light map, no tiles are added and the display-settings link gets no click
			// listener.
			if (lightThemeMap != null) {
				int index = 0;
				for (Iterator<Map.Entry<String, ThemeItem>> iter = lightThemeMap.entrySet().iterator(); iter.hasNext();) {
					Map.Entry<String, ThemeItem> entry = iter.next();
					ThemeItem item = entry.getValue();
					LOG.I("LOG", "summary:" + item.summary + " " + item.name);
					// Selection is matched by theme name against the outer selectedLightStyle.
					boolean selected = item.name.equals(selectedLightStyle);
					if (!TextUtils.isEmpty(item.name)) {
						// user-defined themes are reached through the "more" button
						if (item.name.startsWith("theme_user")) {
							// The tag carries the theme item, so the shared click listener can
							// tell which theme was chosen.
							moreButton.setTag(item);
							moreButton.setSelected(selected);
							moreButton.setBackgroundResource(selected ? R.drawable.menu_read_style_bg2 : R.drawable.menu_read_style_bg1);
							moreButton.setOnClickListener(themeClickListener);
							if (selected) {
								
								Util.setContentDesc(moreButton, "bgcolor_" + index);
							} else {
								Util.setContentDesc(moreButton, "bgcolor_" + index);
							}
						} else {
							ImageViewStyle iv = new ImageViewStyle(maContext);
							ThemeStyle theme = ThemeStyle.load(item.name);
							Bitmap bitmap = null;
							// A remote image from the item's URL is tried first, and it is fetched
							// only when a URL is given.
							if (!StringUtils.isEmpty(item.imageUrl))
								bitmap = VolleyLoader.getInstance().get(APP.getAppContext(), item.imageUrl);
							Drawable dr = null;
							// fall back to the theme background image, then to its plain color
							if (bitmap == null) {
								if (theme.useBgImage) {
									bitmap = VolleyLoader.getInstance().get(APP.getAppContext(), theme.bgImagePath);
									if (bitmap == null) {
										dr = new ColorDrawable(theme.bgColor);
									}
								} else {
									dr = new ColorDrawable(theme.bgColor);
								}
							}

							// Any bitmap found, remote or theme background, wins over the plain
							// color.
							if (bitmap != null) {
								dr = new BitmapDrawable(bitmap);
							}

							iv.setDrawable(dr);
							iv.setSelectState(selected);
							if (selected) {
								// Recorded before the increment, so it is zero-based, while the
								// label below uses the incremented value: the first tile gets
								// index 0 but is labelled "bgcolor_1".
								selectedThemeIndex = index;
							}

							++index;
							if (selected) {
								
								Util.setContentDesc(iv, "bgcolor_" + index);
							} else {
								Util.setContentDesc(iv, "bgcolor_" + index);
							}
							// The theme is loaded a second time here to get the primary and
							// secondary colors that draw the tile's selection state.
							ThemeStyle selectedStyle = ThemeStyle.load(item.name);
							iv.setColors(APP.mITheme.loadColor(R.color.color_font_Subject_Selector), selectedStyle.primaryColor, selectedStyle.secondaryColor);

							// The 50 dp square image sits inside a wrapper LinearLayout that holds
							// the tag and the click handling. updateThemeSelection relies on this
							// shape: the wrapper as container child, the image as its child 0.
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dipToPixel(getContext(),50), Util.dipToPixel(getContext(),50));
							params.gravity = Gravity.CENTER;
							LinearLayout layout = new LinearLayout(maContext);
							layout.addView(iv, params);
							layout.setTag(item);
							layout.setOnClickListener(themeClickListener);
							themeContainer.addView(layout, mParams);
						}

					}
				}
				mTvMoreBright.setOnClickListener(new DisplaySettingsClickListener(this));
			}
			Util.setContentDesc(mTvMoreBright, "show_info");
			Util.setContentDesc(brightSlider, "read_bright_seekbar");
			Util.setContentDesc(rightIcon, "enhance_lightness_button");
			Util.setContentDesc(moreButton, "more_color_settings");
			return container;
		}

		/**
		 * Must run before createView; minBrightness is stored but the slider range set in
		 * createView does not use it.
		 */
		public void setBrightnessState(int max, int def, int current, int minBrightness, boolean auto) {
			this.maxBrightness = max;
			this.brightness = current;
			this.minBrightness = minBrightness;
			this.defaultBrightness = def;
			this.autoBrightness = auto;
		}

		public void setPositionListener(ItemSelectListener l) {
			positionListener = l;
		}

		/**
		 * Repaints every tile for a new selection; a null selection changes nothing. It assumes
		 * each child of themeContainer is a wrapper built by createView, with the item as its tag.
		 * The more button is marked selected when the chosen name starts with "theme_user".
		 */
		void updateThemeSelection(ThemeItem selection) {
			int count = 0;
			if (selection != null) {
				if (themeContainer != null) {
					count = themeContainer.getChildCount();
				}

				for (int i = 0; i < count; i++) {
					LinearLayout layout = (LinearLayout) themeContainer.getChildAt(i);
					ThemeItem item = (ThemeItem) layout.getTag();
					ImageViewStyle v = (ImageViewStyle) layout.getChildAt(0);
					boolean selected = selection.name.equals(item.name);
					v.setSelectState(selected);
					
					if (selected) {
						// Labels here use the zero-based loop index, unlike createView, which
						// labels from 1.
						Util.setContentDesc(v, "bgcolor_" + i);
					} else {
						Util.setContentDesc(v, "bgcolor_" + i);
					}
					if (selected) {
						selectedThemeIndex = i;
					}
					v.postInvalidate();
				}
				moreButton.setSelected(selection.name.startsWith("theme_user"));
				moreButton
						.setBackgroundResource(selection.name.startsWith("theme_user") ? R.drawable.menu_read_style_bg2
								: R.drawable.menu_read_style_bg1);
			}
		}

		/**
		 * Writes the outer selectedLightStyle, which createView reads; existing tiles are not
		 * repainted until updateThemeSelection runs.
		 */
		public void setSelectedTheme(String selection) {
			WindowReadSettingView.this.selectedLightStyle = selection;
		}

		public void setBrightListener(ListenerBright listener) {
			brightListener = listener;
		}

		/**
		 * Uses leftIcon and brightSlider, so it must be called after createView.
		 */
		public void setSystemBrightMode(boolean isSystemBright) {
			if (isSystemBright == true) {
				leftIcon.setImageResource(R.drawable.icon_adjust_bright_small);
				brightSlider.setEnabled(false);
				// the tip is shown only once
				if (!SPHelperTemp.getInstance().getBoolean("is_sys_bright_tip", false)) {
					APP.showToast(R.string.change_sys_bright_tip);
					SPHelperTemp.getInstance().setBoolean("is_sys_bright_tip", true);
				}
				Util.setContentDesc(leftIcon, "system_lightness_icon");
			} else {
				leftIcon.setImageResource(R.drawable.menu_light_icon1);
				brightSlider.setEnabled(true);
				Util.setContentDesc(leftIcon, "adjust_lightness_icon");
			}
		}
	}

	/**
	 * Font size slider, Traditional Chinese and vertical layout toggles, and the row of
	 * reading-style buttons.
	 */
	public class FontSettingPage {
		final WindowReadSettingView settingView = WindowReadSettingView.this;
		private Slider fontSlider;
		private LinearLayout styleContainer;
		private View.OnClickListener styleClickListener = new SettingTagClickListener(
				this);
		private View.OnClickListener actionClickListener = new SettingStyleClickListener(
				this);
		int fontSize;
		/**
		 * Values 0 and 1 show the vertical-layout button as off; any other value shows it as on.
		 */
		int layoutMode = 1;
		FontSizeCallback fontInfo;
		ImageView languageButton;
		ImageView layoutButton;
		private float fontScale;

		public static final int DEFAULT_MODE = 2;
		private int currentStyleIndex;
		/**
		 * Value 1 turns on the Traditional Chinese toggle; any other value leaves it off.
		 */
		private int traditionalMode;
		ItemSelectListener positionListener;
		private View fontView;
		boolean traditional = false;
		Handler handler = new SettingValueHandler(this);

		/**
		 * mode becomes traditionalMode and layoutMode picks the layout button's state; both are
		 * read in createView.
		 */
		public FontSettingPage(int mode, int layoutMode) {
			super();
			this.traditionalMode = mode;
			this.layoutMode = layoutMode;
		}

		public void setFontInfo(int size, FontSizeCallback cb) {
			fontSize = size;
			fontInfo = cb;
		}

		public View createView() {
			ViewGroup container = (ViewGroup) mInflater.inflate(R.layout.window_read_setting_font, null);
			int min = 0;
			int max = 0;
			// The size range is given in inches and converted to pixels: 0.15 to 0.4 on pads, and
			// 0.08 to 0.3 on phones and any other screen type.
			switch (DeviceInfor.screenType) {
			case PHONE:
				min = Util.inToPixel(APP.getAppContext(), 0.08f);
				max = Util.inToPixel(APP.getAppContext(), 0.3f);
				break;
			case PAD:
				min = Util.inToPixel(APP.getAppContext(), 0.15f);
				max = Util.inToPixel(APP.getAppContext(), 0.4f);
				break;
			default:
				min = Util.inToPixel(APP.getAppContext(), 0.08f);
				max = Util.inToPixel(APP.getAppContext(), 0.3f);
				break;
			}

			fontSlider = (Slider) container.findViewById(R.id.slider_font_size);

			fontSlider.setValueRange(min, max, false);
			// fontSize comes from setFontInfo, which must be called before this view is built.
			fontSlider.setValue(fontSize, false);
			fontSlider.setOnPositionChangeListener(new SettingSliderChangeListener(this));

			ImageView sub = (ImageView) container.findViewById(R.id.slider_font_sub);
			ImageView add = (ImageView) container.findViewById(R.id.slider_font_add);
			
			OptionUtils.initSeekBarIcon(sub, add, fontSlider);
			traditional = traditionalMode == 1;
			languageButton = (ImageView) container.findViewById(R.id.read_style_language);
			languageButton.setOnClickListener(actionClickListener);
			if (traditional) {
				languageButton.setImageResource(R.drawable.icon_fan_select);
				Util.setContentDesc(languageButton, "traditional_chinese/on");
			} else {
				languageButton.setImageResource(R.drawable.icon_fan);
				Util.setContentDesc(languageButton, "traditional_chinese/off");
			}
			layoutButton = (ImageView) container.findViewById(R.id.read_style_h_v_layout);
			layoutButton.setOnClickListener(actionClickListener);
			if (layoutMode == 0) {
				layoutButton.setImageResource(R.drawable.icon_shu);
				Util.setContentDesc(layoutButton, "vertical_layout/off");
			} else if (layoutMode == 1) {
				layoutButton.setImageResource(R.drawable.icon_shu);
				Util.setContentDesc(layoutButton, "vertical_layout/off");
			} else {
				layoutButton.setImageResource(R.drawable.icon_shu_select);
				Util.setContentDesc(layoutButton, "vertical_layout/on");
			}

			// language and layout switches only apply to Chinese
			if (!"zh-cn".equals(LanguageUtil.getDefaultLanguage())
					&& !"zh-tw".equals(LanguageUtil.getDefaultLanguage())) {
				languageButton.setVisibility(View.GONE);
				layoutButton.setVisibility(View.GONE);
			}

			styleContainer = (LinearLayout) container.findViewById(R.id.read_Style);

			// Only styles that survive the filter below take a position; index counts them, so
			// skipped entries leave no gap.
			if (fontStyleMap != null) {
				int index = 0;
				for (Iterator<Map.Entry<String, ThemeItem>> iter = fontStyleMap.entrySet().iterator(); iter.hasNext();) {
					Map.Entry<String, ThemeItem> entry = iter.next();
					ThemeItem item = entry.getValue();
					// 0 means this entry is the currently selected font style and 1 means it is
					// not.
					int selected = item.name.equals(selectedFontStyle) ? 0 : 1;
					// The display name is resolved from the summary, falling back to the "def"
					// string, and chooses both the filter and the image.
					String name = APP.resolveStringRes(item.summary,
							APP.getString(R.string.def));
					if (name.equals(APP.getString(R.string.web)) || item.name.startsWith("theme_user")) {
						continue;
					}

					{
						// Zero width with weight 1 splits the row equally; the first item gets no
						// left margin, and updateMargins keeps that rule.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,Util.dipToPixel(getContext(),35));
						params.weight = 1;
						params.gravity = Gravity.CENTER_VERTICAL;
						if (index != 0) {
							params.leftMargin = getItemMargin();
						}
						ImageViewStyle styleImg = null;
						// Only the publish, fresh and default names get an image. Any other name
						// leaves styleImg null, so no view is added, yet index still advances and
						// may still be recorded as currentStyleIndex.
						if (name.equals(APP.getString(R.string.publish))) {
							styleImg = new ImageViewStyle(getContext());
							styleImg.setImageResource(R.drawable.read_style_jingpin_selector);
						} else if (name.equals(APP.getString(R.string.fresh))) {
							styleImg = new ImageViewStyle(getContext());
							styleImg.setImageResource(R.drawable.read_style_qingshuang_selector);
						} else if (name.equals(APP.getString(R.string.def))) {
							styleImg = new ImageViewStyle(getContext());
							styleImg.setImageResource(R.drawable.read_style_def_selector);
						}
						// the selected style is marked by its disabled state
						if (selected == 0) {
							currentStyleIndex = index;
							if (styleImg != null) {
								styleImg.setEnabled(false);
							}
						}
						index++;

						LOG.I("LOG", "mStyleMap summary:" + item.summary + " " + item.name + "  " + name);

						if (styleImg != null) {
							styleImg.setBackgroundResource(R.drawable.read_style_bg_selector);
							styleImg.setOnClickListener(styleClickListener);
							styleImg.setTag(item);
							if (selected != 0) {
								// The label uses index after the increment, so the first style is
								// "horizontal_spacing_1".
								Util.setContentDesc(styleImg, "horizontal_spacing_"+ index + "/off");
							} else {
								Util.setContentDesc(styleImg, "horizontal_spacing_"+ index + "/on");
							}
							styleContainer.addView(styleImg, params);
						}
					}

				}
			}
			
			fontView = container.findViewById(R.id.read_setting_font);
			fontView.setOnClickListener(actionClickListener);
			
			// The listener goes on the outer window's contentView, so that view must already exist
			// when this page is built.
			contentView.getViewTreeObserver().addOnGlobalLayoutListener(new SettingPanelLayoutListener(this));
			Util.setContentDesc(fontSlider, "font_size_seekbar");
			Util.setContentDesc(sub, "smaller_font_button");
			Util.setContentDesc(add, "bigger_font_button");
			Util.setContentDesc(fontView, "read_setting_font");
			return container;

		}

		/**
		 * Starts at 1 so the first style keeps its zero left margin; needs createView to have set
		 * styleContainer.
		 */
		public void updateMargins() {
			for (int i = 1; i < styleContainer.getChildCount(); i++) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) styleContainer
						.getChildAt(i).getLayoutParams();
				params.leftMargin = getItemMargin();
				styleContainer.getChildAt(i).setLayoutParams(params);

			}
		}

		// wider spacing between the style items in landscape
		private int getItemMargin() {
			if (APP.getCurrActivity() != null) {
				if (APP.getCurrActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					return (DeviceInfor.DisplayWidth() - Util
							.dipToPixel(getContext(), 40)) / 3;
				}else{
					return Util.dipToPixel(getContext(), 20);
				}
			} else {
				return Util.dipToPixel(getContext(), 20);
			}
		}

		/**
		 * Linear search of allStyleMap by name; it returns the first match or null. style must not
		 * be null, because equals is called on it.
		 */
		public ThemeItem findStyle(String style) {
			for (Iterator<Map.Entry<String, ThemeItem>> iter = allStyleMap.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<String, ThemeItem> entry = iter.next();
				ThemeItem item = entry.getValue();
				if (style.equals(item.name)) {
					return item;
				}
			}
			return null;
		}

		/**
		 * A null selection changes nothing. The matching button is disabled, which marks it as
		 * selected, and every other button is enabled. Each child's tag must be a ThemeItem, as
		 * createView sets.
		 */
		void updateStyleSelection(ThemeItem selection) {
			int count = 0;
			if (selection != null) {
				if (styleContainer != null) {
					count = styleContainer.getChildCount();
				}

				for (int i = 0; i < count; i++) {
					View styleImg = styleContainer.getChildAt(i);
					ThemeItem item = (ThemeItem) styleImg.getTag();
					boolean selected = selection.name.equals(item.name);
					styleImg.setEnabled(selected ? false : true);
					if (selected) {
						Util.setContentDesc(styleImg, "horizontal_spacing_"+ i + "/on");
					} else {
						Util.setContentDesc(styleImg, "horizontal_spacing_"+ i + "/off");
					}
					styleImg.postInvalidate();
				}

			}
		}

		public void setFontChangeListener( ItemSelectListener l) {
			this.positionListener = l;
		}

	}

	/**
	 * Auto page turning and screen direction toggles; the click listeners set below are kept for
	 * the listener classes that receive this page.
	 */
	public class AutoPageSettings {
		final WindowReadSettingView settingView = WindowReadSettingView.this;
		View.OnClickListener screenClickListener;
		View.OnClickListener pageClickListener;

		CheckBox autoCheckBox;

		public View createView() {
			ViewGroup container = (ViewGroup) mInflater.inflate(R.layout.window_read_setting_auto, null);

			View autoSt = container.findViewById(R.id.window_read_setting_auto_screen_check_content);
			View smLayout = container.findViewById(R.id.window_read_setting_screen_mode_content);
			CheckBox sm = (CheckBox) container.findViewById(R.id.window_read_setting_screen_mode);
			View rm = container.findViewById(R.id.window_read_setting_read_mode);
			autoCheckBox = (CheckBox) container.findViewById(R.id.window_read_setting_auto_screen_check);
			// The auto-turn box starts from the stored read config; initViewState later unchecks
			// it.
			autoCheckBox.setChecked(ConfigMgr.getInstance().getReadConfig().mAutoTurnPage);

			// For books where isFineBook is true, the screen-mode box keeps its layout default
			// instead of the stored direction; direction 1 means checked.
			if (!book.isFineBook()) {
				sm.setChecked(ConfigMgr.getInstance().getReadConfig().mScreenDirection == 1);
			}

			
			Util.setContentDesc(autoSt, "auto_paging");
			// The label is chosen from the box state after that restore.
			if (sm.isChecked()) {
				Util.setContentDesc(smLayout, "horizontal_screen_button/on");
			} else {
				Util.setContentDesc(smLayout, "horizontal_screen_button/off");
			}
			Util.setContentDesc(rm, "paging_mode");

			// One changer is shared by both checkbox listeners, and one click listener is shared
			// by all three rows.
			ConfigChanger changer = new ConfigChanger();
			ScreenDirectionClickListener onClickListener = new ScreenDirectionClickListener(this,
					autoSt, smLayout, sm);
			OrientationCheckedListener checkListener = new OrientationCheckedListener(this, changer);
			autoSt.setOnClickListener(onClickListener);
			smLayout.setOnClickListener(onClickListener);
			rm.setOnClickListener(onClickListener);
			autoCheckBox.setOnCheckedChangeListener(checkListener);
			sm.setOnCheckedChangeListener(checkListener);
			return container;
		}

		/**
		 * Requires createView first, since autoCheckBox is only set there.
		 */
		public void uncheck() {
			autoCheckBox.setChecked(false);
		}

		public void setScreenClickListener(View.OnClickListener listener) {
			this.screenClickListener = listener;
		}

		public void setPageClickListener(View.OnClickListener listener) {
			this.pageClickListener = listener;
		}
	}

	@Override
	protected void onSetupTabs() {
		tabLayout.setOnTabSelectedListener(new SettingTabSelectedListener(this));
		initViewState();
	}
	

	/**
	 * Each call replaces the stored font page, so getViewpagerViews and initViewState use the most
	 * recently created one.
	 */
	public FontSettingPage createFontPage(int mode, int layoutMode) {
		fontPage = new FontSettingPage(mode, layoutMode);
		return fontPage;
	}

	public LightSettingPage createLightPage() {
		lightPage = new LightSettingPage();
		return lightPage;
	}

	public AutoPageSettings createAutoPage() {
		autoPage = new AutoPageSettings();
		return autoPage;
	}

	/**
	 * The parameter order is light, font, all, and createView on the light and font pages reads
	 * these maps.
	 */
	public void setThemeMaps(Map<String, ThemeItem> light,
			Map<String, ThemeItem> font, Map<String, ThemeItem> all) {
		this.fontStyleMap = font;
		this.lightThemeMap = light;
		this.allStyleMap = all;
	}

	private String selectedFontStyle;
	private String selectedTheme;
	private String selectedLightStyle;

	/**
	 * The parameter order is light, theme, font; these names must be set before the pages'
	 * createView, which compares against them.
	 */
	public void setCurrentStyles(String light, String theme, String font) {
		this.selectedFontStyle = font;
		this.selectedTheme = theme;
		this.selectedLightStyle = light;
	}

}
