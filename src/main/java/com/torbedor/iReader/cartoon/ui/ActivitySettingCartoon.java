/*
 * Shows the cartoon reading settings screen and keeps its rows in step with the stored settings.
 * onCreate inflates the layout, finds the title bar, two switch rows and three slide rows, and
 * attaches one shared slide listener and one shared switch listener. Each onResume calls
 * refreshView, which reads the read config and the CartoonHelper flags into every row's text,
 * checked state and accessibility description, so changes made elsewhere show when the screen
 * returns. showContextMenu opens a titled option menu for a row. onActivityResult handles the
 * overlay-permission result by applying the eye-protection change or showing a toast.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SlideText;
import com.torbedor.iReader.View.box.Line_SwitchButton;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.setting.ui.ActivityBaseSetting;
import com.torbedor.iReader.setting.ui.ProtectEyesController;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;
import com.torbedor.iReader.ui.extension.view.SettingGroupLinearLayout;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import java.util.ArrayList;

public class ActivitySettingCartoon extends ActivityBaseSetting
{
	private SettingGroupLinearLayout groupLayout;
	private ZYTitleBar titleBar;

	Line_SwitchButton networkWarningSwitch;

	Line_SlideText lightSlide;

	Line_SlideText sleepSlide;

	Line_SlideText protectEyesSlide;

	Line_SwitchButton rotateScreenSwitch;

	ConfigChanger configChanger;
	/**
	 * Null-checked before every use in this class, so the screen still works when no controller is
	 * present.
	 */
	ProtectEyesController protectEyesController;
	/**
	 * Both listeners are built during field initialisation and receive this activity; the slide
	 * listener serves three rows and the switch listener serves two.
	 */
	private ListenerSlideText slideListener = new SettingSlideListener(this);
	private ListenerViewToggle  switchListener   = new SwitchChangeListener(this);
	
	@Override
	protected void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cartoon_settings_layout);

		configChanger = new ConfigChanger();

		// Must run before the first refreshView, because it is the only place protectEyesSlide is
		// assigned and refreshView dereferences it.
		clearCurrentActivity();

		titleBar = (ZYTitleBar) findViewById(R.id.public_top);
		titleBar.setTitleRes(R.string.setting);
		Util.setContentDesc(titleBar.getLeftIconView(), "back_button");
		
		rotateScreenSwitch = (Line_SwitchButton) findViewById(R.id.setting_groupItem_read_h_book_cover);

		networkWarningSwitch = (Line_SwitchButton) findViewById(R.id.setting_progress_show_mode);

		lightSlide = (Line_SlideText) findViewById(R.id.setting_light_id);

		sleepSlide = (Line_SlideText) findViewById(R.id.setting_sleep_id);
		
		groupLayout = (SettingGroupLinearLayout) findViewById(R.id.group_title_id_style);
		groupLayout.setGroupTitle(R.string.read_setting_style);

		// Only listeners and titles are set here; checked states and summary texts are filled in
		// by refreshView during onResume.
		rotateScreenSwitch.setListenerCheck(switchListener);
		rotateScreenSwitch.setTitleId(R.string.cartoon_read_sensor);

		networkWarningSwitch.setListenerCheck(switchListener);
		networkWarningSwitch.setTitleId(R.string.cartoon_read_network_prompt);

		sleepSlide.setListenerSlideText(slideListener);
		lightSlide.setListenerSlideText(slideListener);
	}
	
	/**
	 * Sets the eye-protection group title, then gives that row its initial on/off summary from
	 * mProtectEyes, an arrow icon and the shared slide listener; refreshView later rewrites the
	 * same summary.
	 */
	private void clearCurrentActivity() {
		SettingGroupLinearLayout group4 = (SettingGroupLinearLayout) findViewById(R.id.group_title_id_protect_eyes);
		group4.setGroupTitle(R.string.setting_protect_eyes_model_setting);

		protectEyesSlide = (Line_SlideText) findViewById(R.id.setting_protect_eyes_id);
		boolean isEyeProtection = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
		protectEyesSlide.setText(APP.getString(R.string.setting_protect_eyes_model_text), isEyeProtection ? APP.getString(R.string.setting_protect_eyes_model_on) : APP.getString(R.string.setting_protect_eyes_model_off));
		protectEyesSlide.setRightIcon(R.drawable.arrow_next);
		protectEyesSlide.setListenerSlideText(slideListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshView();
		// Reports a screen view under this class name on every resume, not only on first creation.
		BEvent.gaSendScreen("ActivitySettingCartoon");
	}
	
	/**
	 * The view argument is not read; the menu shows the tmp options under titleID, and its
	 * listener receives both this activity and the menu.
	 */
	final void showContextMenu(View view, ArrayList<Aliquot> tmp, int titleID) {
		ZYContextMenu menu = new ZYContextMenu(ActivitySettingCartoon.this);
		menu.setTitle(titleID);
		menu.build(tmp, 19, new ScreenCloseSlideListener(ActivitySettingCartoon.this, menu));
	}

	/**
	 * Each row's state is read fresh from config or CartoonHelper on every call, so this can run
	 * any number of times without drift.
	 */
	public void refreshView() {
		boolean isEyesProtect = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
		boolean lCartRotateScreen = CartoonHelper.isSensorEnable();
		boolean lCartNetworkPrompt = CartoonHelper.isNetworkPromptEnable();

		protectEyesSlide.setText(APP.getString(R.string.setting_protect_eyes_model_text), isEyesProtect ? APP.getString(R.string.setting_protect_eyes_model_on) : APP.getString(R.string.setting_protect_eyes_model_off));
		// initSetLightMode and initSetSleepMode receive the row itself and return the summary text
		// shown next to its title.
		lightSlide.setText(APP.getString(R.string.setting_title_group_screenClose), IMenu.initSetLightMode(lightSlide));
		sleepSlide.setText(APP.getString(R.string.setting_title_group_sleep), IMenu.initSetSleepMode(sleepSlide));
		rotateScreenSwitch.setChecked(lCartRotateScreen);
		networkWarningSwitch.setChecked(lCartNetworkPrompt);

		// Content descriptions carry the current on/off state, so they must be reset on each
		// refresh together with the visible state.
		if (isEyesProtect) {
			Util.setContentDesc(protectEyesSlide, "eye_protect/on");
		}else {
			Util.setContentDesc(protectEyesSlide, "eye_protect/off");
		}
		
		if (lCartRotateScreen) {
			Util.setContentDesc(rotateScreenSwitch, "rotate_screen_cross_mode/on");
		}else {
			Util.setContentDesc(rotateScreenSwitch, "rotate_screen_cross_mode/off");
		}
		
		if (lCartNetworkPrompt) {
			Util.setContentDesc(networkWarningSwitch, "mobile_network_warning/on");
		}else {
			Util.setContentDesc(networkWarningSwitch, "mobile_network_warning/off");
		}
		
		if (protectEyesController != null) {
			protectEyesController.refresh();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// result of the overlay permission request
		case 21:
			// canDrawOverlays exists only from API 23, so on older versions this always falls
			// through to the toast.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
				if (protectEyesController != null) {
					protectEyesController.applyChange();
				}
			} else {
				APP.showToast(R.string.not_grant_protect_eyes_system_alert);
			}
			break;
		default:
			break;
		}
	}
}
