/*
 * Reading-control settings screen with three switches. Volume-key page turning and full-screen
 * page turning are stored in the read config, and the soft open-book effect in the general config.
 * onCreate inflates the layout, finds and titles the views, and attaches one shared
 * ReadSettingSwitchListener to all three switches. Only then does it apply the stored states and
 * their matching content descriptions. updateContentDesc maps a switch and its state to a fixed
 * description tag and is package-private, so other classes in the package can call it.
 */
package com.torbedor.iReader.setting.ui;

import android.os.Bundle;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Line_SwitchButton;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

/**
 * 阅读设置
 */
public class ActivitySettingRead extends ActivityBase {
	private ZYTitleBar titleBar;
	/**
	 * Package-private. It is created in onCreate and set to null in onDestroy, so it only holds a
	 * changer between those two calls.
	 */
	ConfigChanger configChanger;
	Line_SwitchButton soundKeySwitch;
	Line_SwitchButton fullscreenSwitch;
	Line_SwitchButton softOpenSwitch;
	private ListenerViewToggle switchListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_system_read);
		configChanger = new ConfigChanger();
		initViews();
		bindListeners();
		initSwitchStates();
	}

	private void initViews() {
		titleBar = (ZYTitleBar) findViewById(R.id.setting_read_title);
		soundKeySwitch = (Line_SwitchButton) findViewById(R.id.setting_read_sound_key_id);
		fullscreenSwitch = (Line_SwitchButton) findViewById(R.id.setting_fullscreen_nextpage_id);
		softOpenSwitch = (Line_SwitchButton) findViewById(R.id.setting_soft_open_book_effect);

		titleBar.setTitleRes(R.string.setting_read_control);
		soundKeySwitch.setTitleId(R.string.setting_sound_effect);
		fullscreenSwitch.setTitleId(R.string.setting_fullscreen_nextpage);
		softOpenSwitch.setTitleId(R.string.setting_soft_open_effect);
	}

	private void initSwitchStates() {
		boolean isOpenBookEffect = ConfigMgr.getInstance().getGeneralConfig().mSoftOpenBookEffect;
		softOpenSwitch.setChecked(isOpenBookEffect);
		updateContentDesc(softOpenSwitch, isOpenBookEffect);
		// 音量键翻页
		boolean isSoundKey = ConfigMgr.getInstance().getReadConfig().mEnableVolumeKey;
		soundKeySwitch.setChecked(isSoundKey);
		updateContentDesc(soundKeySwitch, isSoundKey);
		// 全屏翻页
		boolean isFullScreenNextPage = ConfigMgr.getInstance().getReadConfig().mEnableFullScreenNextPage;
		fullscreenSwitch.setChecked(isFullScreenNextPage);
		updateContentDesc(fullscreenSwitch, isFullScreenNextPage);
	}

	private void bindListeners() {
		// One listener instance serves all three switches.
		switchListener = new ReadSettingSwitchListener(this);
		soundKeySwitch.setListenerCheck(switchListener);
		fullscreenSwitch.setListenerCheck(switchListener);
		softOpenSwitch.setListenerCheck(switchListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		configChanger = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sent on every resume, so coming back to this screen from another one records another
		// screen view.
		BEvent.gaSendScreen("ActivitySettingRead");
	}

	@Override
	public void finish() {
		super.finish();
		Util.overridePendingTransition(this, R.anim.push_right_in,
				R.anim.push_right_out);
	}

	/**
	 * 刷新contentDesc
	 */
	void updateContentDesc(View v, boolean isChecked) {
		// Views are matched by reference, and a view that is none of the three switches gets no
		// description. Example: soundKeySwitch with isChecked false gets
		// volume_key_navigation/off.
		if (soundKeySwitch == v) {
			if (isChecked) {
				Util.setContentDesc(soundKeySwitch, "volume_key_navigation/on");
			} else {
				Util.setContentDesc(soundKeySwitch, "volume_key_navigation/off");
			}
		} else if (fullscreenSwitch == v) {
			if (isChecked) {
				Util.setContentDesc(fullscreenSwitch, "fullscreen_nextpage/on");
			} else {
				Util.setContentDesc(fullscreenSwitch, "fullscreen_nextpage/off");
			}
		} else if (v == softOpenSwitch) {
			if (isChecked) {
				Util.setContentDesc(softOpenSwitch, "soft_open_book_effect/on");
			} else {
				Util.setContentDesc(softOpenSwitch, "soft_open_book_effect/off");
			}
		}
	}
}
