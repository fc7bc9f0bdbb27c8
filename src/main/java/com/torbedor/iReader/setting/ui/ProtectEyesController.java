/*
 * Drives the protect-eyes dialog. create builds a controller, stores the callback and calls
 * showDialog. showDialog inflates the layout, sizes the dialog to the display width minus 50 dp,
 * binds the switch, the intro row, the three seekbars and the default and cancel buttons, sets
 * accessibility descriptions and shows the dialog. The separate listener classes work on the
 * package-visible fields, so the controller holds the shared state: the wanted switch state, a
 * flag that keeps the permission prompt single, and an overlay result cached by the seekbar
 * listener.
 */
package com.torbedor.iReader.setting.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Line_SwitchButton;
import com.torbedor.iReader.View.box.Setting_Seekbar;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.CustomDialog;
import permission.DialogUtil;
import permission.OverlayPermission;

import java.util.HashMap;

public class ProtectEyesController {
	/**
	 * Receives the new state after applyChange, and receives true when a finished seekbar drag
	 * turns protect-eyes on.
	 */
	public interface ProtectEyesCallback {
		void onStateChanged(boolean enabled);
	}

	CustomDialog dialog;
	Line_SwitchButton switchButton;
	Setting_Seekbar colorSeekbar;
	Setting_Seekbar alphaSeekbar;
	Setting_Seekbar brightnessSeekbar;
	private TextView defaultButton;
	private View cancelButton;

	private LinearLayout introLayout;
	LinearLayout switchRootLayout;

	ProtectEyesCallback listener;
	/**
	 * Mirrors the switch. It is loaded from mProtectEyes on bind and on refresh, and the switch
	 * and seekbar listeners set it before onSwitchToggled reads it.
	 */
	boolean protectEyesEnabled;
	/**
	 * Set when the permission prompt is shown and cleared by either button of that prompt, so
	 * repeated toggles without permission open only one prompt.
	 */
	boolean permissionRequesting = false;
	/**
	 * Starts false, so the first finished seekbar drag in each dialog checks overlay permission;
	 * once a check succeeds, later drags skip it.
	 */
	boolean overlayGranted = false;
	/**
	 * One listener is shared by all three seekbars, which it tells apart by reference.
	 */
	private Setting_Seekbar.SeekbarChangeListener seekbarListener = new ProtectEyesSeekbarChangeListener(
			this);

	/**
	 * The callback is stored before showDialog runs, so it is already in place when the dialog
	 * appears.
	 */
	public static ProtectEyesController create(Context context,
			ProtectEyesCallback callback) {
		ProtectEyesController controller = new ProtectEyesController();
		controller.setListener(callback);
		controller.showDialog(context);
		return controller;
	}

	public void setListener(ProtectEyesCallback callback) {
		this.listener = callback;
	}

	private void showDialog(Context context) {
		this.dialog = new CustomDialog(context, R.style.DialogYesDimEnabled);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.setting_protect_eyes_layout, null);
		this.dialog.setWidth(DeviceInfor.DisplayWidth()
				- Util.dipToPixel(APP.getAppContext(), 50));
		this.dialog.setContentView(v);
		bindSwitch(v);
		bindIntro(v);
		bindColorSeekbar(v);
		bindAlphaSeekbar(v);
		bindBrightnessSeekbar(v);
		bindDefaultButton(v);
		this.cancelButton = v.findViewById(R.id.cancel);
		this.cancelButton.setOnClickListener(new ProtectEyesCancelClickListener(
				this));
		// This call must come after every bind call, because it reads switchRootLayout, the
		// seekbars and defaultButton.
		setContentDescriptions(v);
		this.dialog.show();
	}

	private void setContentDescriptions(View v) {
		Util.setContentDesc(v.findViewById(R.id.sv_root),
				"protect_eyes_setting_items");
		// Re-reads the config flag, replacing the value bindSwitch loaded, and picks the on or off
		// description from it.
		this.protectEyesEnabled = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
		if (this.protectEyesEnabled) {
			Util.setContentDesc(this.switchRootLayout, "eye_protect/on");
		} else {
			Util.setContentDesc(this.switchRootLayout, "eye_protect/off");
		}
		Util.setContentDesc(this.colorSeekbar.getSettingSeekbarBoxSlider(),
				"filter_color_seekbar");
		Util.setContentDesc(this.alphaSeekbar.getSettingSeekbarBoxSlider(),
				"filter_blue_seekbar");
		Util.setContentDesc(this.brightnessSeekbar.getSettingSeekbarBoxSlider(),
				"backlight_weaken_seekbar");
		Util.setContentDesc(this.defaultButton, "setting_default_button");
		Util.setContentDesc(this.cancelButton, "cancel_button");
	}

	private void bindSwitch(View v) {
		this.switchRootLayout = (LinearLayout) v
				.findViewById(R.id.setting_protect_eyes_switch_rootview);
		this.switchButton = (Line_SwitchButton) v
				.findViewById(R.id.setting_protect_eyes_switch);
		this.switchButton.setTitle(APP
				.getString(R.string.setting_protect_eyes_model_text));
		this.protectEyesEnabled = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
		this.switchButton.setChecked(this.protectEyesEnabled);
		this.switchButton
				.setListenerCheck(new ProtectEyesSwitchListener(this));
	}

	/**
	 * Without overlay permission the switch is forced back off whatever the user chose. The prompt
	 * opens only while no other prompt is pending. With permission the change goes through
	 * applyChange.
	 */
	final void onSwitchToggled() {
		if (!OverlayPermission.hasPermission(APP.getCurrActivity())) {
			this.switchButton.setChecked(false);
			// 防止多次点出多个对话框
			if (!this.permissionRequesting) {
				DialogUtil.showDialog(APP.getCurrActivity(), R.string.protect_eyes_system_alert, new ProtectEyesPermissionDialogListener(this), null);
				this.permissionRequesting = true;
			}
		} else {
			applyChange();
		}
	}

	/**
	 * Reports protectEyesEnabled as it is now. It records an event with "tg" set to "1" or "0" and
	 * "pos" set to "3", calls the MIUI helper, calls the callback when one is set, and sends a
	 * gaEvent only when enabling.
	 */
	public void applyChange() {
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("tg", protectEyesEnabled ? "1" : "0");
		maps.put("pos", "3");
		BEvent.event("mu05080101", maps);
		Util.changeProtectEyesMIUI(protectEyesEnabled);
		if (this.listener != null) {
			this.listener.onStateChanged(protectEyesEnabled);
		}
		if (this.protectEyesEnabled) {
			BEvent.gaEvent("ActivitySettingDefault",
					"button_press", "read_icare_click", null);
		}
	}

	private void bindIntro(View v) {
		this.introLayout = (LinearLayout) v
				.findViewById(R.id.setting_protect_eyes_introduction_line);
		this.introLayout
				.setOnClickListener(new ProtectEyesIntroClickListener(this));
	}

	private void bindColorSeekbar(View v) {
		this.colorSeekbar = (Setting_Seekbar) v
				.findViewById(R.id.setting_protect_eyes_color);
		// Each bar starts at the value stored in the config; later changes reach the config only
		// through seekbarListener.
		this.colorSeekbar
				.setUp(R.string.setting_protect_eyes_color, 3500, 1000,
						ConfigMgr.getInstance().getReadConfig().mProtectEyesColor,
						this.seekbarListener);
		this.colorSeekbar.getRightTextView().setPadding(0, 0, 0, 0);
	}

	private void bindAlphaSeekbar(View v) {
		this.alphaSeekbar = (Setting_Seekbar) v
				.findViewById(R.id.setting_protect_eyes_alpha);
		this.alphaSeekbar
				.setUp(R.string.setting_protect_eyes_alpha, 100, 1,
						ConfigMgr.getInstance().getReadConfig().mProtectEyesIntensity,
						this.seekbarListener);
		this.alphaSeekbar.getRightTextView().setPadding(0, 0, 0, 0);
	}

	private void bindBrightnessSeekbar(View v) {
		this.brightnessSeekbar = (Setting_Seekbar) v
				.findViewById(R.id.setting_protect_eyes_screenBrightness);
		this.brightnessSeekbar.setUp(
				R.string.setting_protect_eyes_screenBrightness, 80, 0,
				ConfigMgr.getInstance().getReadConfig().mProtectEyesDim,
				this.seekbarListener);
		this.brightnessSeekbar.getRightTextView().setPadding(0, 0, 0, 0);
	}

	private void bindDefaultButton(View v) {
		this.defaultButton = (TextView) v.findViewById(R.id.setting_default);
		this.defaultButton
				.setOnClickListener(new ProtectEyesClickListener(this));
	}

	/**
	 * Call this after the config flag changes outside the dialog; it resyncs only the switch and
	 * leaves the seekbar positions unchanged.
	 */
	public void refresh() {
		this.protectEyesEnabled = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
		this.switchButton.setChecked(this.protectEyesEnabled);
	}
}
