/*
 * Carries actions from the read-aloud window into the TTS controller and the saved config: exit,
 * timer, voice, speed and engine. Most actions write through configChanger, apply the same value
 * on ttsController, then send a BEvent event. Exit stops speech first and closes the window later
 * through TtsCloseTask. The timer setting opens a timeout window that reports back through
 * TtsTimeoutListener.
 */
package com.torbedor.iReader.read.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.ui.extension.view.listener.TtsListener;
import com.torbedor.iReader.ui.window.WindowReadTTS;
import com.torbedor.iReader.ui.window.WindowReadTTSTimeOut;
import com.torbedor.iReader.ui.window.WindowUtil;

import java.util.HashMap;

class TtsControlListener implements TtsListener {

	final Activity_BookBrowser_TXT activity;
	final WindowReadTTS tts;

	TtsControlListener(Activity_BookBrowser_TXT activity, WindowReadTTS tts) {
		this.activity = activity;
		this.tts = tts;
	}

	@Override
	public void onExit() { // 合上
		activity.ttsController.stopTts(BID.MenuBid.menu, true);
		// The close is posted to the second handler, so it runs after stopTts has returned.
		activity.getHandler2().post(new TtsCloseTask(this));
	}

	@Override
	public void onChangeTimeout(int iSec) {// 超时
		activity.ttsController.setRemainingTime(iSec);
		// resume runs only while ignoreChange is true. TtsTimeoutListener repeats these steps, so
		// a change here belongs there too.
		activity.ttsController.setIgnoreChange(true);
		activity.ttsController.resume();
		activity.ttsController.setIgnoreChange(false);
		tts.setTTSTimeout(iSec);
	}

	@Override
	public void onChangeVoice(EngineType engineType, String Engine) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("val", Engine);
		// An engine type other than local or online saves no voice and sends no event, yet the
		// controller still gets the voice.
		if (engineType == EngineType.local) {
			activity.configChanger.setLocalTtsVoice(Engine);
			BEvent.event("bkmu13020101", map);
		} else if (engineType == EngineType.online) {
			activity.configChanger.setOnlineTtsVoice(Engine);
			BEvent.event("bkmu13020201", map);
		}
		activity.ttsController.setVoice(Engine);
	}

	@Override
	public void onChangeSpeed(int iSpeed) {// 语速
		activity.configChanger.setTtsSpeed(iSpeed);
		activity.ttsController.setSpeed(iSpeed);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("val", String.valueOf(iSpeed));
		BEvent.event("bkmu13020102", map);
	}

	@Override
	public boolean onChangeEngine(EngineType engineType, String Engine) {
		boolean ret = false;
		// A net type of -1 blocks only switches to the online engine; local switches always go
		// through.
		if (engineType == EngineType.online && Device.getNetType() == -1) {
			APP.showToast(R.string.tts_tip_cannot_switch_online);
			ret = false;
		} else {
			// The enum ordinal is what gets stored, so reordering EngineType changes the meaning
			// of saved modes.
			activity.configChanger.setTtsMode(engineType.ordinal());
			activity.ttsController.setTtsMode(engineType.ordinal());
			activity.ttsController.setVoice(Engine);
			if (engineType == EngineType.local) {
				activity.configChanger.setLocalTtsVoice(Engine);
			} else if (engineType == EngineType.online) {
				activity.configChanger.setOnlineTtsVoice(Engine);
			}
			HashMap<String, String> map = new HashMap<String, String>();
			HashMap<String, String> map1 = new HashMap<String, String>();
			map.put("set", String.valueOf(0));
			map1.put("tg", Engine);
			BEvent.event(engineType == EngineType.local ? "bkmu130201"
					: "bkmu130202", map);
			BEvent.event(engineType == EngineType.local ? "bkmu13020101"
					: "bkmu13020201", map1);
			ret = true;
		}
		return ret;
	}

	@Override
	public void onShowTimeoutSetting() {// 设置定时
		WindowReadTTSTimeOut timeout = new WindowReadTTSTimeOut(activity);
		timeout.setTimeout(activity.ttsController.getRemainingTime());
		timeout.setListener(new TtsTimeoutListener(this));
		activity.mControl.show(WindowUtil.ID_WINDOW_THREE, timeout);
	}
}
