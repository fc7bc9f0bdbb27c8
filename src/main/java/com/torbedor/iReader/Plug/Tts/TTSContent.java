/*
 * Speakable text together with its position in the book; the constructor leaves mId null.
 */
package com.torbedor.iReader.Plug.Tts;

public class TTSContent {
	public String mId; // 播放内容Id
	public Object mPos; // 播放内容在书籍中的具体位置
	public String mContent; // 播放内容(为null时，客户端需调用IChannel获取章节内容)

	public TTSContent(Object position, String content) {
		mPos = position;
		mContent = content;
	}
}
