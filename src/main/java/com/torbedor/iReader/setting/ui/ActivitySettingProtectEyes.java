/*
 * Shows and edits the eye-protection settings of the read config. onCreate inflates the layout and
 * wires the title back button, the on/off switch, the introduction row and the cancel button.
 * onPostCreate then sets up the color, intensity and brightness seekbars from mProtectEyesColor,
 * mProtectEyesIntensity and mProtectEyesDim, and adds the default button. The three seekbars share
 * one listener instance, and each click listener is handed this activity. finish adds a
 * right-slide exit animation.
 */
package com.torbedor.iReader.setting.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.Line_SwitchButton;
import com.torbedor.iReader.View.box.Setting_Seekbar;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ImageView_EX_TH;
import com.torbedor.iReader.ui.extension.view.TitleTextView;

/**
 * eyes protect activity
 */
public class ActivitySettingProtectEyes extends ActivityBase {
    /**
     * Package-private, unlike the title and button fields, so other classes in this package can
     * reach the switch and the seekbars through the activity.
     */
    Line_SwitchButton protectEyesSwitch;

    Setting_Seekbar colorSeekbar;

    Setting_Seekbar alphaSeekbar;

    Setting_Seekbar brightnessSeekbar;

    private ImageView_EX_TH backButton;

    private TitleTextView titleText;

    private TextView defaultButton;

    private LinearLayout introLine;

    /**
     * Built during field initialisation with this activity, and the same instance is registered on
     * all three seekbars.
     */
    private Setting_Seekbar.SeekbarChangeListener seekbarListener = new ProtectEyesSeekbarListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_protect_eyes_layout);
        initTitle();
        initSwitch();
        initIntroduction();
        findViewById(R.id.cancel).setOnClickListener(new ProtectEyesExitClickListener(this));
    }

    /**
     * Android calls this after onStart and onRestoreInstanceState, so the seekbars are filled from
     * config after any saved view state has been restored.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initColorSeekbar();
        initAlphaSeekbar();
        initBrightnessSeekbar();
        initDefaultButton();
    }

    private void initTitle() {
        titleText = (TitleTextView) findViewById(R.id.public_top_text_Id);
        titleText.setText(R.string.setting_protect_eyes_model_text);

        // The shared top bar's right button is hidden, and only the left back button is wired
        // here.
        findViewById(R.id.public_top_right).setVisibility(View.GONE);
        backButton = (ImageView_EX_TH) findViewById(R.id.public_top_btn_l);
        backButton.setOnClickListener(new ProtectEyesBackClickListener(this));
    }

    private void initSwitch() {
        // The switch starts from the stored mProtectEyes flag, and later changes go to
        // ProtectEyesMiuiSwitchListener.
        protectEyesSwitch = (Line_SwitchButton) findViewById(R.id.setting_protect_eyes_switch);
        protectEyesSwitch.setTitle(IreaderApplication.getInstance().getString(R.string.setting_protect_eyes_model_text));
        protectEyesSwitch.setChecked(ConfigMgr.getInstance().getReadConfig().mProtectEyes);
        protectEyesSwitch.setListenerCheck(new ProtectEyesMiuiSwitchListener(this));
    }

    private void initIntroduction() {
        introLine = (LinearLayout) findViewById(R.id.setting_protect_eyes_introduction_line);
        introLine.setOnClickListener(new ProtectEyesHelpClickListener(this));
    }

    private void initColorSeekbar() {
        this.colorSeekbar = (Setting_Seekbar) findViewById(R.id.setting_protect_eyes_color);
        // Each setUp call passes a title, two bounds, the current stored value and the shared
        // listener. The bounds are 3500 and 1000 here, 100 and 1 for intensity, and 80 and 0 for
        // brightness.
        this.colorSeekbar.setUp(R.string.setting_protect_eyes_color, 3500, 1000,
                ConfigMgr.getInstance().getReadConfig().mProtectEyesColor, seekbarListener);
    }

    private void initAlphaSeekbar() {
        this.alphaSeekbar = (Setting_Seekbar) findViewById(R.id.setting_protect_eyes_alpha);
        this.alphaSeekbar.setUp(R.string.setting_protect_eyes_alpha, 100, 1,
                ConfigMgr.getInstance().getReadConfig().mProtectEyesIntensity, seekbarListener);
    }

    private void initBrightnessSeekbar() {
        this.brightnessSeekbar = (Setting_Seekbar) findViewById(R.id.setting_protect_eyes_screenBrightness);
        this.brightnessSeekbar.setUp(R.string.setting_protect_eyes_screenBrightness, 80, 0,
                ConfigMgr.getInstance().getReadConfig().mProtectEyesDim, seekbarListener);
    }

    private void initDefaultButton() {
        defaultButton = (TextView) findViewById(R.id.setting_default);
        defaultButton.setOnClickListener(new ProtectEyesResetClickListener(this));
        defaultButton.setText(IreaderApplication.getInstance().getString(R.string.eyes_protect_default));
    }

    @Override
    public void finish() {
        super.finish();
        // Because this is in finish, any path that closes the activity through finish gets the
        // push-right animation.
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }
}
