/*
 * Builds the cartoon reader's settings panel as a two-tab pager. The first page holds the
 * brightness, double-scale and more-info controls kept in AutoBrightnessState; the second holds
 * the screen-adjust, immersive and menu-paging checkboxes kept in PageModeState. Both state
 * objects exist from construction, but each creates its views only in createView, which reads
 * values and listeners that callers must set beforehand. Tab icons come as one flat list of normal
 * icons followed by selected ones, indexed by the TAB_ constants. A nested dialog edits the top
 * and bottom info-bar options, and refreshes re-sync the immersive checkbox from the read config.
 */
package com.torbedor.iReader.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.View.box.Line_CheckBox;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.ReadConfigHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.Slider;

import java.util.ArrayList;
import java.util.List;

public class WindowCartoonSettingView extends BaseReadTabWindow {
    List<Integer> currentTabIcons;
    ArrayList<Integer> tabIcons;
    private ListenerWindowStatus windowStatusListener;
    WindowCartoonSettingView.PageModeState screenSettingBuilder;
    WindowCartoonSettingView.AutoBrightnessState readSettingBuilder;
    /**
     * Indices into the list returned by getTabsResource: 0 and 1 are the normal light and style
     * icons, and 2 and 3 their selected forms, so a tab's selected icon sits two places after its
     * normal one.
     */
    public static final int TAB_READ = 0;
    public static final int TAB_SCREEN = 1;
    public static final int TAB_READ_SELECTED = 2;
    public static final int TAB_SCREEN_SELECTED = 3;

    public WindowCartoonSettingView(Context context) {
        super(context);
        setupTabs ();
    }

    /**
     * Both state holders are created in the constructor, so their getters and setters work before
     * any view exists; their views come later from getViewpagerViews.
     */
    private void setupTabs() {
        this.readSettingBuilder = new WindowCartoonSettingView.AutoBrightnessState();
        this.screenSettingBuilder = new WindowCartoonSettingView.PageModeState();
    }

    /**
     * Applies the current read style to contentView only after the base build has run.
     */
    @Override
    public void build(int height) {
        super.build(height);
        ReadConfigHelper.applyStyle(this.contentView, ReadConfigHelper.getStyle());
    }

    /**
     * Returns a new, empty list on every call, so this panel supplies no entries here.
     */
    @Override
    public List<Integer> getTabResource() {
        this.currentTabIcons = new ArrayList<>();
        return this.currentTabIcons;
    }

    /**
     * Order matters: normal icons first and selected icons second, matching TAB_READ through
     * TAB_SCREEN_SELECTED.
     */
    @Override
    public List<Integer> getTabsResource() {
        this.tabIcons = new ArrayList<>();
        this.tabIcons.add(R.drawable.icon_setting_tab_light);
        this.tabIcons.add(R.drawable.icon_setting_tab_style);
        this.tabIcons.add(R.drawable.icon_setting_tab_light_select);
        this.tabIcons.add(R.drawable.icon_setting_tab_style_select);
        return this.tabIcons;
    }

    /**
     * Creates fresh page views on every call, in tab order: the read page at index 0 and the
     * screen page at 1. The state objects keep references to the latest views only.
     */
    @Override
    public List<View> getViewpagerViews() {
        View readView = this.readSettingBuilder.createView();
        View screenView = this.screenSettingBuilder.createView();
        ArrayList<View> titleViews = new ArrayList<>();
        titleViews.add(readView);
        titleViews.add(screenView);
        return titleViews;
    }

    /**
     * When it opens, it reads the read config's top system-bar and bottom info flags into its
     * checkboxes. Both checkboxes share one toggle listener, and the confirm and cancel buttons
     * share one click listener; each listener receives the dialog.
     */
    class CartoonMoreInfoDialog extends Dialog {
        boolean topInfoEnabled;
        boolean bottomInfoEnabled;
        ConfigChanger configChanger = new ConfigChanger ();
        private ListenerViewToggle checkListener = new CartoonSettingSwitchListener(this);
        private View.OnClickListener buttonListener = new CartoonSettingDismissListener(this);
        Line_CheckBox topInfoCheck;
        Line_CheckBox bottomInfoCheck;
        View confirmView;
        private View cancelView;

        protected CartoonMoreInfoDialog(Context context) {
            super(context, R.style.Theme_Base_Dialog);
            this.setContentView(R.layout.cartoon_setting_more_info_dialog);
            this.topInfoCheck = (Line_CheckBox) this.findViewById(R.id.setting_read_show_topinfobar_id);
            this.bottomInfoCheck = (Line_CheckBox) this.findViewById(R.id.setting_read_show_bottominfobar_id);
            Util.setContentDesc(this.findViewById(R.id.cartoon_rootview), "show_info_items");
            this.confirmView = this.findViewById(R.id.confirm);
            this.cancelView = this.findViewById(R.id.cancel);
            this.confirmView.setOnClickListener(this.buttonListener);
            this.cancelView.setOnClickListener(this.buttonListener);
            this.topInfoCheck.setTitle(R.string.setting_showState);
            this.bottomInfoCheck.setTitle(R.string.setting_showbottombar);
            this.topInfoCheck.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar);
            this.bottomInfoCheck.setChecked(ConfigMgr.getInstance().getReadConfig().mCartoonBottomInfoEnable);
            this.topInfoCheck.setListenerCheck(this.checkListener);
            this.bottomInfoCheck.setListenerCheck(this.checkListener);
            // These fields hold the flags as they were when the dialog opened, and the
            // accessibility descriptions below are chosen from them as on or off.
            this.topInfoEnabled = ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar;
            this.bottomInfoEnabled = ConfigMgr.getInstance().getReadConfig().mCartoonBottomInfoEnable;
            if (this.topInfoEnabled) {
                Util.setContentDesc(this.topInfoCheck, "read_show_topinfobar/on");
            } else {
                Util.setContentDesc(this.topInfoCheck, "read_show_topinfobar/off");
            }

            if (this.bottomInfoEnabled) {
                Util.setContentDesc(this.bottomInfoCheck, "read_show_bottominfobar/on");
            } else {
                Util.setContentDesc(this.bottomInfoCheck, "read_show_bottominfobar/off");
            }

            this.topInfoCheck.setChecked(this.topInfoEnabled);
            this.bottomInfoCheck.setChecked(this.bottomInfoEnabled);
            this.topInfoCheck.setListenerCheck(this.checkListener);
            this.bottomInfoCheck.setListenerCheck(this.checkListener);
        }
    }


    /**
     * Tab selection is handed to CartoonSettingTabListener, which receives this panel.
     */
    @Override
    protected void onSetupTabs() {
        this.tabLayout.setOnTabSelectedListener(new CartoonSettingTabListener(this));
    }

    public AutoBrightnessState getReadSettingBuild() {
        return this.readSettingBuilder;
    }

    public PageModeState getScreenSettingBuild() {
        return this.screenSettingBuilder;
    }

    /**
     * Only the immersive checkbox is re-synced on refresh. The screen page must already exist,
     * because immersiveCheck is assigned only in createView.
     */
    @Override
    protected void onRefresh() {
        this.screenSettingBuilder.refreshImmersive();
    }

    /**
     * Holds the screen page's checkboxes and rows. createView reads the adjust-screen and
     * menu-paging listeners, so their setters must be called before it.
     */
    public
    class PageModeState {
        final ConfigChanger configChanger = new ConfigChanger();
        CheckBox immersiveCheck;
        private CheckBox adjustScreenCheck;
        private CheckBox menuPageCheck;
        private View adjustScreenView;
        private View menuPageView;
        private View.OnClickListener adjustClickListener;
        private View.OnClickListener menuPageClickListener;
        private View immersiveContentView;
        private CompoundButton.OnCheckedChangeListener immersiveCheckListener = new CartoonImmersiveCheckedListener(this);
        private View.OnClickListener immersiveContentListener = new CartoonToggleClickListener(this);

        /**
         * The listener is removed during setChecked, so copying the config value into the checkbox
         * does not fire the handler, and is then restored.
         */
        public void refreshImmersive() {
            this.immersiveCheck.setOnCheckedChangeListener(null);
            this.immersiveCheck.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive);
            this.immersiveCheck.setOnCheckedChangeListener(this.immersiveCheckListener);
        }

        public PageModeState() {

        }

        /**
         * Binds each row and checkbox to the listener held at this moment, and loads the immersive
         * state from mEnableShowImmersive.
         */
        public View createView() {
            ViewGroup v = (ViewGroup) mInflater.inflate(R.layout.cartoon_read_page_style, null);
            adjustScreenView = v.findViewById(R.id.adjust_screen_rl);
            adjustScreenCheck = (CheckBox) v.findViewById(R.id.adjust_screen_check);
            this.immersiveContentView = v.findViewById(R.id.cartoon_immersive_content);
            this.immersiveCheck = (CheckBox) v.findViewById(R.id.cartoon_immersive_check);
            menuPageView = v.findViewById(R.id.cartoon_menu_page_h);
            this.menuPageCheck = (CheckBox) v.findViewById(R.id.cartoon_menu_page_check);
            this.immersiveCheck.setOnCheckedChangeListener(this.immersiveCheckListener);
            this.immersiveContentView.setOnClickListener(this.immersiveContentListener);
            adjustScreenView.setOnClickListener(adjustClickListener);
            menuPageView.setOnClickListener(menuPageClickListener);
            this.immersiveCheck.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive);
            return v;
        }

        /**
         * The menu-page row is shown and enabled when pointingPagingDefault supports the mode
         * picked by the flag (mode 1 when screenPagingDefault is true, mode 4 when false);
         * otherwise it is hidden and disabled. The adjust-screen box is checked exactly when the
         * flag is false.
         */
        public void updateMenuPageState(boolean screenPagingDefault, int pointingPagingDefault) {
            if(screenPagingDefault && CartoonHelper.supportsPagingMode(pointingPagingDefault, 1) || !screenPagingDefault && CartoonHelper.supportsPagingMode(pointingPagingDefault, 4)) {
                menuPageView.setEnabled(true);
                menuPageView.setVisibility(View.VISIBLE);
            } else {
                menuPageView.setEnabled(false);
                menuPageView.setVisibility(View.GONE);
            }

            if(screenPagingDefault) {
                adjustScreenCheck.setChecked(false);
            } else {
                adjustScreenCheck.setChecked(true);
            }

            // The box is checked when the paging mode derived from the value is 1 or 4, regardless
            // of screenPagingDefault. For example, getPagingMode returning 4 checks it even with
            // the flag true, while the row itself may be hidden.
            boolean checked = 1 == CartoonHelper.getPagingMode(pointingPagingDefault) || 4 == CartoonHelper.getPagingMode(pointingPagingDefault);
            this.setMenuPageChecked(checked);
        }

        /**
         * Passes the flag straight to the menu-page checkbox, so createView must have run first.
         */
        public void setMenuPageChecked(boolean pointingPagingDefault) {
            if(pointingPagingDefault) {
                menuPageCheck.setChecked(true);
            } else {
                menuPageCheck.setChecked(false);
            }

        }

        public void setAdjustClickListener(View.OnClickListener listener) {
            adjustClickListener = listener;
        }

        public void setMenuPageClickListener(View.OnClickListener listener) {
            menuPageClickListener = listener;
        }
    }

    /**
     * Brightness page state. setBrightValues and setBrightListener fill the fields that createView
     * reads, so they must be called first. brightSlider and brightIcon exist only after
     * createView.
     */
    public class AutoBrightnessState {
        final WindowCartoonSettingView settingView = WindowCartoonSettingView.this;
        ListenerBright brightListener;
        int currentBright;
        private int maxBright;
        private int brightStep;
        private int minBright;
        public boolean autoBrightness;
        private ImageView brightIcon;
        private Slider brightSlider;
        /**
         * Shared by the double-scale row and the more-info entry.
         */
        private View.OnClickListener contentClickListener = new CartoonSettingClickListener(this);
        private View.OnClickListener iconClickListener = new CartoonSysBarClickListener(this);
        private Slider.OnPositionChangeListener sliderListener = new CartoonBrightSliderListener(this);
        CheckBox doubleScaleCheck;
        View doubleScaleContent;
        View moreInfoView;

        public AutoBrightnessState() {
        }

        public View createView() {
            ViewGroup v = (ViewGroup) mInflater.inflate(R.layout.cartoon_tab_setting_read, null);
            brightSlider = (Slider) v.findViewById(R.id.read_bright_adjust_group_id);
            brightIcon = (ImageView) v.findViewById(R.id.bright_left_icon);
            doubleScaleContent = v.findViewById(R.id.cartoon_setting_double_scale_content);
            doubleScaleCheck = (CheckBox) v.findViewById(R.id.cartoon_setting_double_scale_cb);
            moreInfoView = v.findViewById(R.id.tv_read_more_info);
            this.doubleScaleCheck.setChecked(CartoonHelper.isDoubleScaleEnabled());
            // The double-scale box is loaded from CartoonHelper before its listener is attached,
            // so loading it does not trigger the listener.
            this.doubleScaleCheck.setOnCheckedChangeListener(new CartoonSettingCheckedListener(this));
            this.doubleScaleContent.setOnClickListener(this.contentClickListener);
            this.moreInfoView.setOnClickListener(this.contentClickListener);
            // Icon and slider are first set from the config's auto-brightness flag.
            // updateBrightMode below then redoes them from the autoBrightness field, so the field
            // decides the final state when the two differ.
            if (ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness) {
                this.brightIcon.setImageResource(R.drawable.icon_adjust_bright_small);
                Util.setContentDesc(this.brightIcon, "system_lightness_icon");
                this.brightSlider.setEnabled(false);
            } else {
                this.brightIcon.setImageResource(R.drawable.menu_light_icon1);
                Util.setContentDesc(this.brightIcon, "adjust_lightness_icon");
                this.brightSlider.setEnabled(true);
            }

            // Range and position come from setBrightValues; if it was never called, all three are
            // zero.
            this.brightSlider.setValueRange(this.minBright, this.maxBright);
            this.brightSlider.setValue(this.currentBright, false);
            this.brightSlider.setOnPositionChangeListener(this.sliderListener);
            this.brightIcon.setOnClickListener(this.iconClickListener);
            this.updateBrightMode(this.autoBrightness);
            return v;
        }

        /**
         * Parameter order differs from field order: max, min, current, step, auto. The values take
         * effect at the next createView, not on a slider that already exists.
         */
        public void setBrightValues(int mMaxBright, int mMinBright, int mCurrentBright, int mStepBright, boolean mIsAutoBright) {
            this.maxBright = mMaxBright;
            this.currentBright = mCurrentBright;
            this.brightStep = mStepBright;
            this.minBright = mMinBright;
            this.autoBrightness = mIsAutoBright;
        }

        public void setBrightListener(ListenerBright listener) {
            this.brightListener = listener;
        }

        /**
         * Auto mode disables the slider and shows the system-brightness icon. The first time it
         * runs in auto mode it shows a toast and sets the is_sys_bright_tip preference, so the tip
         * does not repeat while that flag stays set. Manual mode re-enables the slider.
         */
        public void updateBrightMode(boolean autoBright) {
            if (autoBright) {
                this.brightIcon.setImageResource(R.drawable.icon_adjust_bright_small);
                Util.setContentDesc(this.brightIcon, "system_lightness_icon");
                this.brightSlider.setEnabled(false);
                if (!SPHelperTemp.getInstance().getBoolean("is_sys_bright_tip", false)) {
                    APP.showToast(R.string.change_sys_bright_tip);
                    SPHelperTemp.getInstance().setBoolean("is_sys_bright_tip", true);
                }
            } else {
                this.brightIcon.setImageResource(R.drawable.menu_light_icon1);
                Util.setContentDesc(this.brightIcon, "adjust_lightness_icon");
                this.brightSlider.setEnabled(true);
            }

        }
    }

}
