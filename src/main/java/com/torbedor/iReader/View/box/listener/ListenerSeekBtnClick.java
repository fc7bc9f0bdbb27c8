package com.torbedor.iReader.View.box.listener;

/**
 * Callback for previous/next presses, receiving current position, track count and loop flag.
 */
public interface ListenerSeekBtnClick {
	/**
	 * 用以控制播放时，点击上下首的事件监听
	 * @param pos 当前播放到第pos首
	 * @param total 需要播放total首
	 * @param isPrevious 是否点击上一首
	 * @param isLoop 是否循环播放
	 */
	void onClick(int pos, int total, boolean isPrevious, boolean isLoop);
}
