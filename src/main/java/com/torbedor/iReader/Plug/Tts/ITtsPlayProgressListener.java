package com.torbedor.iReader.Plug.Tts;

/**
 * progress is a percent in [0,100], where 1 means 1%. Check for -1, the error value, before use.
 */
public interface ITtsPlayProgressListener {
	/**
	 * 
	 * TTS播放当前进度
	 * 
	 * 
	 * @param content
	 *            push进来的TTS内容
	 * @param progress
	 *            当前进度,[0,100], 1代表1%, -1为异常值
	 */
	public void onSpeakProgress(TTSContent content, float progress);
}
