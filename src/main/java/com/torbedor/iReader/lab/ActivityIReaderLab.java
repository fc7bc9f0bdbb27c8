/*
 * Builds a settings screen for the shake features: three switches, a row that picks the sort mode,
 * and an about text whose tail is a feedback link. initViews fills every control from the shared
 * general config. The listener-attaching helper then wires all three switches to one
 * SwitchCheckListener and the mode row to SortModeSlideListener. Those listeners write changes
 * back to the config and call updateContentDesc so the accessibility descriptions match the switch
 * state. Closing the screen plays a slide-right transition.
 */
package com.torbedor.iReader.lab;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Line_SlideText;
import com.torbedor.iReader.View.box.Line_SwitchButton;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.Config_General;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.SettingGroupLinearLayout;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import link.LinkTextHelper;

/**
 * 实验室
 *
 */
public class ActivityIReaderLab extends ActivityBase {
    Line_SwitchButton openBookSwitch, sortBookSwitch, recoverBookSwitch;
    Line_SlideText sortModeSlide;
    private SettingGroupLinearLayout groupTitle;
    private TextView aboutText;
    private TextView aboutTipText;

    /**
     * Both listeners keep this activity and read its switch and slide fields, so they only work
     * once initViews has assigned those fields.
     */
    private ListenerViewToggle switchListener = new SwitchCheckListener(this);
    private ListenerSlideText slideListener = new SortModeSlideListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up every control by id. Listeners
        // are attached last, so the initial setChecked calls in initViews run while no listener is
        // set and write nothing back to the config.
        setContentView(R.layout.setting_system_abroad_lab_layout);
        initViews();
        clearCurrentActivity();
    }

    private void initViews() {
        ZYTitleBar mTitleBar = (ZYTitleBar) findViewById(R.id.public_top);
        Util.setContentDesc(mTitleBar.getLeftIconView(), "back_button");
        mTitleBar.setTitleRes(R.string.settings_lab);
        openBookSwitch = (Line_SwitchButton) findViewById(R.id.setting_shake_open_book);
        sortBookSwitch = (Line_SwitchButton) findViewById(R.id.setting_shake_sort_book);
        recoverBookSwitch = (Line_SwitchButton) findViewById(R.id.setting_shake_recover_book);
        sortModeSlide = (Line_SlideText) findViewById(R.id.setting_shake_recover_mode);

        groupTitle = (SettingGroupLinearLayout) findViewById(R.id.group_title_id_style);
        aboutText = (TextView) findViewById(R.id.setting_lab_about);
        aboutTipText = (TextView) findViewById(R.id.setting_lab_about_tip);

        groupTitle.setGroupTitle(R.string.settings_shake_title);

        Config_General config = ConfigMgr.getInstance().getGeneralConfig();

        openBookSwitch.setTitleAndValue(R.string.settings_shake_open_book, R.string.settings_shake_open_book_tip, true);
        sortBookSwitch.setTitleAndValue(R.string.settings_shake_sort_book, R.string.settings_shake_sort_book_tip, true);
        recoverBookSwitch.setTitleAndValue(R.string.settings_shake_recover_sort_book, R.string.settings_shake_recover_sort_book_tip, true);

        // Each switch starts from its stored flag, and its content description gets the matching
        // on or off suffix.
        openBookSwitch.setChecked(config.enableShakeOpenBook);
        updateContentDesc(openBookSwitch, config.enableShakeOpenBook);

        sortBookSwitch.setChecked(config.enableShakeSort);
        updateContentDesc(sortBookSwitch, config.enableShakeSort);

        recoverBookSwitch.setChecked(config.enableShakeRestore);
        updateContentDesc(recoverBookSwitch, config.enableShakeRestore);

        //Link on Suggestion and Feedback
        int mLinkColor = getResources().getColor(R.color.md_text_color);
        int mLongClickBgColor = getResources().getColor(R.color.md_text_color);
        int mBgColor = getResources().getColor(R.color.search_harf_transparent_bg);
        // The link text and its pressed background use the same color resource; the normal
        // background uses a half-transparent one.
        FeedbackLinkSpan span = new FeedbackLinkSpan(this,
                mLinkColor, mLongClickBgColor, mBgColor);

        // The about text is built from a head and a tail string with the span attached, so taps on
        // the link part run FeedbackLinkSpan.onLinkClick.
        LinkTextHelper.setLinkText(aboutTipText, this,
                R.string.settings_ireader_lab_about_content_head,
                R.string.settings_ireader_lab_about_content_tail,
                span);

        // Mode values 1, 2 and 3 pick the color, type and time labels; any other value, 0
        // included, keeps the default dialog string. Example: a stored mode of 2 shows the type
        // label and logs an "arrange_2" event. The event is logged each time this screen is built,
        // not when the mode changes.
        int aliquotSort = ConfigMgr.getInstance().getGeneralConfig().shakeSortMode;
        int modeValue = R.string.dialog_shake_sort_book_mode;
        switch (aliquotSort) {
            case 1:
                modeValue = R.string.settings_shake_sort_book_mode_color;
                BEvent.gaEvent("ActivityIReaderLab", "arrangesettings", "arrange_1", null);
                break;
            case 2:
                modeValue = R.string.settings_shake_sort_book_mode_type;
                BEvent.gaEvent("ActivityIReaderLab", "arrangesettings", "arrange_2", null);
                break;
            case 3:
                modeValue = R.string.settings_shake_sort_book_mode_time;
                BEvent.gaEvent("ActivityIReaderLab", "arrangesettings", "arrange_3", null);
                break;
        }
        // The row shows a fixed caption plus the current mode label; SortModeItemListener later
        // rewrites it the same way.
        sortModeSlide.setText(IreaderApplication.getInstance().getString(R.string.settings_shake_sort_book_mode), IreaderApplication.getInstance().getString(modeValue));
    }

    /**
     * 设置当前activity的特性:监听当前的switch按钮
     *
     */
    private void clearCurrentActivity() {
        // One listener instance serves all three switches and tells them apart by comparing view
        // references.
        openBookSwitch.setListenerCheck(switchListener);
        sortBookSwitch.setListenerCheck(switchListener);
        recoverBookSwitch.setListenerCheck(switchListener);
        sortModeSlide.setListenerSlideText(slideListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view on every resume, so coming back from another page counts again.
        BEvent.gaSendScreen("ActivityIReaderLab");
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide-right animation replaces the default exit
        // transition.
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Matches the view by reference against the three switch fields and sets a description of the
     * form name/on or name/off; any other view is left alone. Example:
     * updateContentDesc(sortBookSwitch, false) sets "setting_shake_sort_book/off".
     */
    void updateContentDesc(View targetView, boolean isOn) {
        if (openBookSwitch == targetView) {
            if (isOn) {
                Util.setContentDesc(openBookSwitch, "setting_shake_open_book/on");
            } else {
                Util.setContentDesc(openBookSwitch, "setting_shake_open_book/off");
            }
        } else if (targetView == sortBookSwitch) {
            if (isOn) {
                Util.setContentDesc(sortBookSwitch, "setting_shake_sort_book/on");
            } else {
                Util.setContentDesc(sortBookSwitch, "setting_shake_sort_book/off");
            }
        } else if (recoverBookSwitch == targetView) {
            if (isOn) {
                Util.setContentDesc(recoverBookSwitch, "setting_shake_recover_book/on");
            } else {
                Util.setContentDesc(recoverBookSwitch, "setting_shake_recover_book/off");
            }
        }
    }
}
