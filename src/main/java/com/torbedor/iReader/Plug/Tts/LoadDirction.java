package com.torbedor.iReader.Plug.Tts;

/**
 * The _here variants also play from the current position; plain next and pre only load.
 */
public enum LoadDirction {
	/** 加载后面内容 */
	next,
	/** 加载前面内容 */
	pre,
	/** 加载后面内容，并从当前位置播放 */
	next_here,
	/** 加载前面内容，并从当前位置播放*/
	pre_here
}
