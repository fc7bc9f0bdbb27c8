package com.torbedor.iReader.Plug.Tts;

/**
 * Reported by ITtsPlay.getStatus and ITtsPlayListener.onStatusChange.
 */
public enum TTSStatus {
	Uninit, // 未初始化
	Inited, // 已初始化
	Play, // 正在播放
	Pause, // 暂停
	Stop, // 停止

}
