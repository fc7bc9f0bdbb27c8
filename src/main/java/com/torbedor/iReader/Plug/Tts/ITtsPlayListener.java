package com.torbedor.iReader.Plug.Tts;

/**
 * The flags are separate bits combined into onInitComplete's flag argument. For example, 1 | 4 = 5
 * enables the volume and speed controls. Without FLAG_SUPPORT_SPEED the reset-speed button stays
 * hidden.
 */
public interface ITtsPlayListener {
	/** 界面上的音量可使用 */
	public static final int FLAG_SUPPORT_VOLUME = 1;
	/** 界面上的音调可使用 */
	public static final int FLAG_SUPPORT_VOICE = 2;
	/**
	 * 界面上的音速可使用,并且默认为50,界面上有个恢复默认音速的按钮，点击后音速恢复到默认的50，如果此参数没设置，界面上恢复默认的按钮也不显示
	 */
	public static final int FLAG_SUPPORT_SPEED = 4;
	/** 语音引擎选择（在线，离线） */
	public static final int FLAG_SUPPORT_ONLINE = 8;

	/**
	 * 
	 * TTS状态通知
	 * 
	 * 
	 * @param status
	 *            当前播放状态
	 */
	public void onStatusChange(TTSStatus status);

	/**
	 * 初始化完成后监听通知
	 * 
	 * 
	 * @param result
	 *            是否成功
	 * @param flag
	 *            参数信息
	 * @param voiceNames[]
	 *            音色串数组
	 * @param volumes
	 *            音量字符串数组
	 * @param speeds
	 *            音速字符串数组
	 * @param ttsNames
	 *            语音引擎字符串数组
	 * 
	 */
	public void onInitComplete(boolean result, int flag, String[] voiceNames,
			String[] volumes, String[] speeds, String[] ttsNames);

	/**
	 * 播放内容变化通知
	 * 
	 * 
	 * @param content
	 *            播放的内容
	 */
	public void onContentChange(TTSContent content);

	/**
	 * 一段播放结束后通知界面内容播放完成通知
	 * 
	 * 
	 * @param content
	 *            播放的内容
	 */
	public void onContentComplete(TTSContent content);

	/**
	 * 需要请求更多内容，播放句进度以后的内容，前面的内容直接放入队列。请求内容后立即播放，不等待队列播放完成
	 * 
	 * 上下文键值
	 * 
	 */
	public void onNeedMoreContent(LoadDirction direcation, TTSContent item);

	/**
	 * 发生错误后告知客户端
	 * 
	 */
	public void onError(ErrorCode error);
}
