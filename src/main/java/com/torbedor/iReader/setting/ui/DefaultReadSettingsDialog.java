/*
 * Builds and shows a dialog of five reading display checkboxes, each one mirroring a flag in the
 * read config. show creates a fresh instance. createDialog inflates the layout, binds every box to
 * one shared DefaultSettingsSwitchListener, loads each checked state from the config and shows the
 * dialog. Later changes go back through that listener to the ConfigChanger created here. When the
 * device can go immersive, immersive mode is off and the guide counter is 4, a delayed runnable
 * shakes the immersive box.
 */
package com.torbedor.iReader.setting.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.View.box.Line_CheckBox;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.dialog.CustomDialog;

public class DefaultReadSettingsDialog {
	/**
	 * These fields are package-visible so the switch listener and the guide runnable can reach the
	 * boxes and configChanger directly.
	 */
	Line_CheckBox showStateCheckBox;
	Line_CheckBox immersiveCheckBox;
	Line_CheckBox topInfoBarCheckBox;
	Line_CheckBox bottomInfoBarCheckBox;
	Line_CheckBox batteryCheckBox;
	ConfigChanger configChanger;
	private CustomDialog dialog;
	/**
	 * The listener is created with the field, before createDialog runs, so bindViews gives all
	 * five boxes the same instance.
	 */
	private ListenerViewToggle listener = new DefaultSettingsSwitchListener(this);

	public static CustomDialog show(Context context) {
		// The instance is not returned; it stays reachable only through the dialog's listeners and
		// the posted runnable.
		return new DefaultReadSettingsDialog().createDialog(context);
	}

	private CustomDialog createDialog(Context context) {
		this.dialog = new CustomDialog(context, R.style.DialogYesDimEnabled);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.setting_system_default_group_display, null);
		// configChanger must exist before the dialog is shown, because any checkbox toggle calls
		// it through the listener.
		this.configChanger = new ConfigChanger();
		this.dialog.setContentView(v);
		bindViews(v);
		syncCheckBoxes();
		this.dialog.show();
		// The guide needs all three conditions: immersive not enabled, the device able to go
		// immersive, and guideImmersive equal to 4. The runnable writes 5 to guideImmersive, so
		// the shake happens at most once, 300 ms after the dialog is shown.
		if ((!ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive) && DeviceInfor.isCanImmersive(APP.getAppContext())
				&& SPHelperTemp.getInstance().getInt("guideImmersive", 0) == 4) {
			APP.getCurrHandler().postDelayed(new ImmersiveGuideRunnable(this), 300L);
		}
		return this.dialog;
	}

	private void bindViews(View v) {
		this.showStateCheckBox = (Line_CheckBox) v.findViewById(R.id.setting_read_show_state_id);
		this.immersiveCheckBox = (Line_CheckBox) v.findViewById(R.id.setting_read_show_immersive_id);
		this.topInfoBarCheckBox = (Line_CheckBox) v.findViewById(R.id.setting_read_show_topinfobar_id);
		this.bottomInfoBarCheckBox = (Line_CheckBox) v.findViewById(R.id.setting_read_show_bottominfobar_id);
		this.batteryCheckBox = (Line_CheckBox) v.findViewById(R.id.setting_read_show_battarytype_id);
		// The immersive box is hidden on devices that cannot go immersive, which is the same check
		// that gates the guide.
		if (DeviceInfor.isCanImmersive(APP.getAppContext())) {
			this.immersiveCheckBox.setVisibility(View.VISIBLE);
		} else {
			this.immersiveCheckBox.setVisibility(View.GONE);
		}
		this.showStateCheckBox.setTitle(R.string.setting_showState);
		this.immersiveCheckBox.setTitle(R.string.setting_show_immersive);
		this.topInfoBarCheckBox.setTitle(R.string.setting_showtopbar);
		this.bottomInfoBarCheckBox.setTitle(R.string.setting_showbottombar);
		this.batteryCheckBox.setTitle(R.string.setting_showpercentBattery);
		this.showStateCheckBox.setListenerCheck(this.listener);
		this.immersiveCheckBox.setListenerCheck(this.listener);
		this.topInfoBarCheckBox.setListenerCheck(this.listener);
		this.bottomInfoBarCheckBox.setListenerCheck(this.listener);
		this.batteryCheckBox.setListenerCheck(this.listener);
	}

	private void syncCheckBoxes() {
		this.topInfoBarCheckBox.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableShowTopInfobar);
		this.bottomInfoBarCheckBox.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableShowBottomInfobar);
		this.batteryCheckBox.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableShowBatteryNumber);
		this.showStateCheckBox.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar);
		this.immersiveCheckBox.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive);
	}
}
