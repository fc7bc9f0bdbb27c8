package com.torbedor.iReader.Plug.Tts;

import java.util.List;

/**
 * Volume and speed use a 0 to 100 scale, and 50 is the default speed per FLAG_SUPPORT_SPEED.
 * init() reports back through onInitComplete. cancel() releases resources, while clear() drops
 * only cached ones.
 */
public interface ITtsPlay {
	/**
	 * 
	 * 初始化TTS
	 * 
	 * 
	 * @param listener
	 *            设置监听
	 */
	public void init(ITtsPlayListener listener);

	/**
	 * 
	 * 设置语音播放音量(0~100)
	 * 
	 * 
	 * @param volume
	 */
	public void setVolume(int volume);

	/** <br>
	 * 
	 * 设置语音播放音速(0~100)
	 * 
	 * 
	 * @param speed
	 */
	public void setSpeed(int speed);

	/**
	 * 
	 * 选择合成引擎
	 * 
	 * 
	 * @param ttsMode
	 */
	public void setTTSMode(boolean ttsMode);

	/**
	 * 
	 * 设置语音音色
	 * 
	 * 
	 * @param voice
	 */
	public void setVoice(String voice);

	/**
	 * Tts播放内容
	 * 
	 * 
	 * @param list
	 */
	public void pushContent(List<TTSContent> list);

	/**
	 * 监听来自SDK的语音播放进度
	 * 
	 * 
	 * @param listener
	 */
	public void setPlayProgressListener(ITtsPlayProgressListener listener);

	/**
	 * 开始播放
	 */
	public void play();

	/**
	 * 停止播放
	 */
	public void stop();

	/**
	 * 播放上一句
	 */
	public void preSentence();

	/**
	 * 播放下一句
	 */
	public void nextSentence();

	/**
	 * 暂停播放
	 */
	public void pause();

	/**
	 * 恢复播放
	 */
	public void resume();

	/**
	 * TTS状态
	 * 
	 * 
	 * @return
	 */
	public TTSStatus getStatus();

	/**
	 * 清除或释放资源
	 * 
	 * 
	 * @param bManualStop
	 */
	public void cancel(boolean bManualStop);

	/**
	 * 清除缓存资源
	 */
	public void clear();

	/**
	 * 主动从监听器检索内容，对对应PushContent
	 */
	public void notifyPlay();
}
