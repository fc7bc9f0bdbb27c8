/*
 * TTS failure kinds that are reported through ITtsPlayListener.onError.
 */
package com.torbedor.iReader.Plug.Tts;

public enum ErrorCode {
	/**
	 * 初始化失败
	 */
	init_Fail,
	/**
	 * 未初始化
	 */
	Uninited_Fail
}
